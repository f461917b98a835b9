/*
 * Connects a Flutter plugin to the Tencent IM SDK. Method calls send messages or page through
 * history, and an event stream pushes send results, incoming messages and media download progress
 * back to Dart. The constructor registers the instance as the SDK message listener, so incoming
 * messages reach onNewMessages for the object's whole life. messageCache maps SDK message ids to
 * messages that were fetched, received or sent successfully, and getMessages uses it to turn a
 * msgId from Dart back into a paging anchor. eventSink is set by onListen and cleared by onCancel,
 * and every emitter checks it for null, so events raised while nobody listens are dropped.
 */
package com.landerio.ftxim.message;

import com.landerio.ftxim.message.FTxImElem.FTIMConversation;
import com.landerio.ftxim.message.FTxImElem.FTIMImageElem;
import com.landerio.ftxim.message.FTxImElem.FTIMSoundElem;
import com.landerio.ftxim.message.FTxImElem.FTIMTextElem;
import com.landerio.ftxim.message.FTxImElem.FTIMVideoElem;
import com.landerio.ftxim.message.FTxImElem.FTimLocationElem;
import com.landerio.ftxim.message.FTxImElem.MessageType;
import com.landerio.ftxim.utils.PlatFormParam;
import com.landerio.ftxim.utils.TypeUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.conversation.ProgressInfo;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//消息管理器
public class MessageManager implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler, TIMMessageListener {

    /**
     * Keyed by SDK message id and filled by getMessage, onNewMessages and a successful send.
     * Nothing in this class removes entries. It turns a msgId sent from Dart back into the
     * TIMMessage that the SDK needs as a paging anchor.
     */
    private HashMap<String, TIMMessage> messageCache = new HashMap<>();
    /**
     * Null until onListen and again after onCancel, which is why every event emission checks it
     * first.
     */
    private EventChannel.EventSink eventSink;


    /**
     * sendMessage reads conversations through this field, while the other methods call
     * TIMManager.getInstance() directly.
     */
    private TIMManager timManager = TIMManager.getInstance();

    public MessageManager(){
        // Registering here means new messages are converted and cached even before Dart listens,
        // although no event is emitted until a sink exists.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        System.out.println("call arguments:" + call.arguments);
        // Dispatches on the channel method name; sendMessage reads the whole argument map itself.
        switch (call.method){
            case "sendMessage":
                sendMessage(call, result);
                break;
            case "getMessages":
                // msgId is optional. If it is not an id cached by this manager, messageCache.get
                // returns null and paging starts from the newest messages, exactly as when no id
                // is given.
                String msgId = call.argument("msgId");
                HashMap conversationMap = call.argument("conversation");

                // The conversation map supplies type and id, and TypeUtils maps the type to the
                // SDK's conversation type.
                FTIMConversation conversation = FTIMConversation.create(conversationMap);
                TIMConversation timConversation = TIMManager.getInstance().getConversation(TypeUtils.typeOfTIMConversationType(conversation.getType()), conversation.getId());
                // The number of messages requested for one page, unboxed to int.
                int size = call.argument("size");
                if (msgId != null) {
                    getMessage(timConversation, messageCache.get(msgId), size, result);
                } else {
                    getMessage(timConversation, null, size, result);
                }
                break;
        }

    }


    /**
     * Pages up to size messages older than timMessage, or the newest ones when it is null. Each
     * message is returned as its map.
     */
    private  void getMessage(TIMConversation conversation, TIMMessage timMessage, final  int size, final MethodChannel.Result result){
        conversation.getMessage(size, timMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // Result.error takes a String code, so the SDK's int code is concatenated, for
                // example 42 becomes "42".
                result.error(code + "",desc, null);

            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                List<HashMap<String, Object>> messages = new ArrayList<>();
                for (TIMMessage message: timMessages) {
                    // Each sound or video element starts a download before the message is
                    // converted. The conversion does not wait for it, so completion arrives later
                    // as separate download events.
                    for (int i = 0; i < message.getElementCount(); i++) {
                        if (message.getElement(i).getType() == TIMElemType.Sound) {
                            getSoundFile(message, i);
                        } else if (message.getElement(i).getType() == TIMElemType.Video) {
                            getThumbImage(message, i);
                        }
                    }
                    messages.add(FTIMMessage.createMessage(message).toJson());
                    // Each returned message is cached so Dart can pass its id as msgId on the next
                    // getMessages call.
                    messageCache.put(message.getMsgId(), message);
                }
                // The Dart result is answered once, with every converted message in SDK order.
                result.success(messages);
            }
        });
    }


    /**
     * Only the first element of the Dart message is sent. Its elemType picks the builder, and the
     * element is cast to the matching FT class. A type matching none of the five kinds leaves
     * timMessage null.
     */
    private void sendMessage(MethodCall call, final MethodChannel.Result result){
        FTIMMessage message = FTIMMessage.createMessage((HashMap) call.arguments);
        TIMConversation conversation = timManager.getConversation(TypeUtils.typeOfTIMConversationType(message.getConversation().getType()), message.getConversation().getId());
        int type = message.getElemList().get(0).getElemType();
        System.out.println("图片类型：" + type);

        TIMMessage timMessage = null;
        if (type == MessageType.TEXT.value()) {
            timMessage = createTextMessage((FTIMTextElem) message.getElemList().get(0));
        } else if (type == MessageType.IMAGE.value()) {
            System.out.println("创建图片消息");
            timMessage = createImageMessage((FTIMImageElem) message.getElemList().get(0));
        } else if (type == MessageType.VIDEO.value()) {
            timMessage = createVideoMessage((FTIMVideoElem) message.getElemList().get(0));
        } else if (type == MessageType.SOUND.value()) {
            timMessage = createSoundMessage((FTIMSoundElem) message.getElemList().get(0));

        } else if (type == MessageType.LOCATION.value()) {
            timMessage = createLocationMessage((FTimLocationElem) message.getElemList().get(0));
        }


        // Builders also return null when addElement reports a non-zero code, so an unknown type
        // and a rejected element both end with error "500".
        if (timMessage == null) {
            result.error("500","消息不能为空",null);
            return;
        }
        System.out.println("发送前的id:" + timMessage.getMsgId());
        // The caller receives the id assigned before sending, without waiting. A send failure
        // comes later as a sendError event with that id.
        final String msgId = timMessage.getMsgId();
        result.success(msgId);
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                System.out.println("send error:" + code +"," + desc);
                if (eventSink != null) {
                    eventSink.success(new PlatFormParam()
                            .addParam("eventType","sendError")
                            .addParam("msgId",msgId)
                            .addParam("code",code)
                            .addParam("msg",desc)
                            .build());
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                System.out.println("发送成功");
                if (eventSink != null) {
                    eventSink.success(new PlatFormParam()
                            .addParam("eventType","sendSuccess")
                            .addParam("message",FTIMMessage.createMessage(timMessage).toJson())
                            .build());
                }
                // Caching happens only on success and uses the id the returned message reports;
                // failed sends are never cached.
                messageCache.put(timMessage.getMsgId(), timMessage);
            }
        });

    }



    /**
     * Builds a single-element location message from latitude, longitude and description, or
     * returns null if the SDK rejects the element.
     */
    private TIMMessage createLocationMessage(FTimLocationElem location){
        TIMMessage message = new TIMMessage();
        TIMLocationElem timLocationElem = new TIMLocationElem();
        timLocationElem.setLatitude(location.getLatitude());
        timLocationElem.setLongitude(location.getLongitude());
        timLocationElem.setDesc(location.getDesc());
        if (message.addElement(timLocationElem) != 0) {
            return null;
        }
        return message;
    }

    /**
     * Builds a sound message from a local file path and a duration, or returns null if the element
     * is rejected.
     */
    private TIMMessage createSoundMessage(FTIMSoundElem sound){
        TIMMessage message = new TIMMessage();
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setPath(sound.getPath());
        soundElem.setDuration(sound.getDuration());
        if (message.addElement(soundElem) != 0) {
            return null;
        }
        return message;
    }

    /**
     * Copies video duration and type, snapshot width and height, and both local file paths onto
     * the SDK element. The Dart side must supply video and snapshot objects, since their getters
     * are dereferenced without checks.
     */
    private TIMMessage createVideoMessage(FTIMVideoElem video){
        TIMMessage message = new TIMMessage();
        TIMVideoElem videoElem = new TIMVideoElem();
        TIMVideo timVideo = new TIMVideo();
        timVideo.setDuaration(video.getVideo().getDuration());
        timVideo.setType(video.getVideo().getType());

        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setWidth(video.getSnapshot().getWidth());
        snapshot.setHeight(video.getSnapshot().getHeight());

        videoElem.setSnapshot(snapshot);
        videoElem.setVideo(timVideo);
        videoElem.setSnapshotPath(video.getSnapshotPath());
        videoElem.setVideoPath(video.getVideoPath());
        if (message.addElement(videoElem) != 0) {
            return null;
        }
        return message;
    }

    /**
     * Image messages carry only the local file path.
     */
    private TIMMessage createImageMessage(FTIMImageElem image){
        TIMMessage message = new TIMMessage();
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(image.getPath());
        if (message.addElement(imageElem) != 0) {
            System.out.println("添加图片失败");
            return null;
        }
        System.out.println("添加图片成功");
        return message;
    }

    /**
     * Text messages carry only the text.
     */
    private TIMMessage createTextMessage(FTIMTextElem text){
            TIMMessage message = new TIMMessage();
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(text.getText());
            if (message.addElement(textElem) != 0) {
                return null;
            }
        return message;
    }








    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        // Only one sink is kept, so a later onListen replaces the earlier one.
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    /**
     * Repeats getMessage's per-message work: starting downloads, converting and caching. It then
     * sends a single onNewMessages event holding all the maps in one list, and returns false in
     * every case.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        List<HashMap<String, Object>> messages = new ArrayList<>();
        for (TIMMessage message: list) {
            for (int i = 0; i < message.getElementCount(); i++) {
                if (message.getElement(i).getType() == TIMElemType.Sound) {
                    getSoundFile(message, i);
                } else if (message.getElement(i).getType() == TIMElemType.Video) {
                    getThumbImage(message, i);
                }
            }
            messages.add(FTIMMessage.createMessage(message).toJson());
            messageCache.put(message.getMsgId(), message);

        }
        if (eventSink != null) {
            eventSink.success(new PlatFormParam().addParam("eventType","onNewMessages").addParam("values",messages).build());
        }
        return false;
    }

    /**
     * Downloads a video thumbnail into the SDK cache directory under the snapshot uuid. For
     * example, cache path "/c" and uuid "u1" give "/c/u1". Success events carry that uuid, so Dart
     * can rebuild the same path.
     */
    private void getThumbImage(TIMMessage message, int i){
        final TIMVideoElem videoElem = (TIMVideoElem) message.getElement(i);
        //判断SDK缓存目录中文件是否存在
        String path = PlatFormParam.getCachePath() + "/" + videoElem.getSnapshotInfo().getUuid();
        System.out.println("下载的路径：" + path);
        boolean isExist = new File(path).exists();

        // The download runs only when the cached file is missing and the element's snapshot path
        // is empty; otherwise nothing is emitted.
        if (isExist == false && videoElem.getSnapshotPath().equals("")) {
            videoElem.getSnapshotInfo().getImage(path, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    // The error event carries only code and message, with no uuid.
                    PlatFormParam param = new PlatFormParam()
                            .addParam("eventType","onDownloadError")
                            .addParam("code",code)
                            .addParam("msg",desc);
                    if (eventSink != null) {
                        eventSink.success(param.build());
                    }
                }

                @Override
                public void onSuccess() {
                    System.out.println("下载视频缩略图onSuccess");
                    PlatFormParam param = new PlatFormParam()
                            .addParam("eventType","onDownloadSuccess")
                            .addParam("values",videoElem.getSnapshotInfo().getUuid());
                    if (eventSink != null) {
                        eventSink.success(param.build());
                    }

                }
            });
        } else {
            System.out.println("视频缩略图已存在");
        }
    }

    /**
     * Same scheme as getThumbImage, but uses the sound cache directory and the sound element's
     * uuid.
     */
    private void getSoundFile(TIMMessage message, int i){
        final TIMSoundElem soundElem = (TIMSoundElem) message.getElement(i);
        //判断SDK缓存目录中文件是否存在
        String path = PlatFormParam.getCacheSoundPath() + "/" + soundElem.getUuid();
        System.out.println("下载语音路径：" + path);
        boolean isExist = new File(path).exists();

        // The download runs only when the cached file is missing and the element has no local
        // path.
        if (isExist == false && soundElem.getPath().equals("")) {
            // The first callback reports progress, and the second reports completion or failure.
            soundElem.getSoundToFile(path,  new TIMValueCallBack<ProgressInfo>() {
                @Override
                public void onSuccess(ProgressInfo progressInfo) {
                    PlatFormParam param = new PlatFormParam()
                            .addParam("eventType","onDownloadProgress")
                            .addParam("values",soundElem.getUuid())
                            .addParam("progress",progressInfo.getTotalSize() > 0 ? progressInfo.getCurrentSize() * 100L / progressInfo.getTotalSize() : 0L);
                    if (eventSink != null) {
                        eventSink.success(param.build());
                    }
                }

                // This progress callback's onError emits nothing; the only download error event
                // comes from the completion callback below.
                @Override
                public void onError(int code, String desc) {

                }
            }, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    PlatFormParam param = new PlatFormParam()
                            .addParam("eventType","onDownloadError")
                            .addParam("code",code)
                            .addParam("msg",desc);
                    if (eventSink != null) {
                        eventSink.success(param.build());
                    }
                }

                @Override
                public void onSuccess() {
                    PlatFormParam param = new PlatFormParam()
                            .addParam("eventType","onDownloadSuccess")
                            .addParam("values",soundElem.getUuid())
                            .addParam("progress",100);
                    if (eventSink != null) {
                        eventSink.success(param.build());
                    }
                }
            });
        } else {
            System.out.println("语音已存在");
        }
    }
}
