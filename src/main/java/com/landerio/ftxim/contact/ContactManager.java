/*
 * Connects the IM SDK's conversation features to a Flutter method channel and event channel.
 * Method calls are dispatched by name to list conversations, mark a conversation read, or delete
 * one, and each answers through its MethodChannel.Result. Events come from two sources: the upload
 * progress listener registered in the constructor, and the SDK's conversation refresh callback.
 * Both push maps through eventSink, which is set by onListen and cleared by onCancel, and each map
 * carries an "eventType" key naming its kind. Both listeners check for a sink before sending, so
 * events that arrive before onListen or after onCancel are not delivered.
 */
package com.landerio.ftxim.contact;

import com.landerio.ftxim.message.FTIMMessage;
import com.landerio.ftxim.message.FTxImElem.FTIMConversation;
import com.landerio.ftxim.utils.PlatFormParam;
import com.landerio.ftxim.utils.TypeUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUploadProgressListener;
import com.tencent.imsdk.conversation.ConversationManager;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactManager implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler, TIMRefreshListener {
    /**
     * Set by onListen and cleared by onCancel; the upload and refresh listeners test it for null
     * before sending.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Cached here for getConversationList; the other methods call TIMManager.getInstance() again
     * instead.
     */
    private TIMManager timManager = TIMManager.getInstance();

    /**
     * The progress listener is registered as soon as the handler is built, but its events reach
     * Dart only once onListen has supplied a sink.
     */
    public ContactManager(){
        //上传进度监听
        ConversationManager.getInstance().setUploadProgressListener(new TIMUploadProgressListener() {
            @Override
            public void onMessagesUpdate(TIMMessage msg, int elemId, int total, int progress) {
                System.out.println("上传文件:" + total+","+progress);
                // The full message goes through FTIMMessage.createMessage(msg).toJson() on every
                // progress tick, so each tick pays for a full conversion.
                PlatFormParam platFormParam = new PlatFormParam()
                        .addParam("eventType","onMessagesUpdate")
                        .addParam("elemIdx",elemId)
                        .addParam("progress",progress)
                        .addParam("message",FTIMMessage.createMessage(msg).toJson());
                
                if(eventSink != null){
                    eventSink.success(platFormParam.build());
                }
            }
        });

    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        //获取当前会话列表
        if(call.method.equals("getConversationList")){
            getConversationList(result);
        }
        //设置消息已读
        else if(call.method.equals("setReadMessage")){
            setReadMessage(call,result);
        }
        //删除会话
        else if(call.method.equals("deleteConversation")){
            // The "type" int is unboxed straight from the argument, so a missing "type" throws
            // NullPointerException before the SDK is called.
            int type = call.argument("type");
            String id = call.argument("id");
            // deleteConversation returns its outcome directly: true is sent back as success, and
            // false becomes an error reply rather than a false value.
            boolean ret = TIMManager.getInstance().deleteConversation(TypeUtils.typeOfTIMConversationType(type), id);
            if(ret){
                result.success(ret);
            }
            else {
                result.error("500","deleteConversation error",null);
            }
        }
    }
    //设置消息已读
    private void setReadMessage(MethodCall call, MethodChannel.Result result){
        // The "conversation" argument is a map decoded by FTIMConversation.create; if that returns
        // null, an error is sent and no SDK call is made.
        FTIMConversation targetConversation = FTIMConversation.create((HashMap)call.argument("conversation"));
        if(targetConversation == null){
            result.error("500","argument null",null);
            return;
        }
        TIMConversation timConversation = TIMManager.getInstance().getConversation(TypeUtils.typeOfTIMConversationType(targetConversation.getType()),targetConversation.getId());
        // The result is answered later, from whichever callback the SDK invokes. An int code such
        // as 123 is sent back as the string "123".
        timConversation.setReadMessage(timConversation.getLastMsg(), new TIMCallBack() {//消息的已读上报，并清空该会话的未读计数
            @Override
            public void onError(int code, String desc){//接口返回了错误码 code 和错误描述 desc
                result.error(""+code, desc,null);
            }
            @Override
            public void onSuccess() {//消息已读上报成功
                result.success(true);
            }
        });
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // From now on, the progress and refresh events go to this sink.
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        // Clearing the sink makes the listeners skip sending.
        eventSink = null;
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
        List<HashMap<String,Object>> values = new ArrayList<HashMap<String,Object>>();

        // Every conversation is converted even when no sink is set; only the send is guarded.
        for (TIMConversation con:list){
            FTIMConversation conversation = FTIMConversation.create(con);
            conversation.loadLastMsg(con);
            values.add(conversation.toJson());
        }
        if(eventSink != null){
            HashMap<String,Object> map = new PlatFormParam()
                    .addParam("values",values)
                    .addParam("eventType","onRefreshConversation")
                    .build();
            eventSink.success(map);
        }

    }

    @Override
    public void onRefresh() {
        if(eventSink == null){
            return;
        }
    }

    /**
     * Reads the SDK's local conversation list, loading each one's last message before serializing.
     * With a Result it replies with the plain list; with null it pushes the list as an
     * onRefreshConversation event.
     */
    private void getConversationList(MethodChannel.Result result ){
        List<TIMConversation> list = timManager.getConversationList();
        List<HashMap<String,Object>> values = new ArrayList<HashMap<String,Object>>();
        List<String> ids = new ArrayList();
        for (TIMConversation con:list){
            FTIMConversation conversation = FTIMConversation.create(con);
            conversation.loadLastMsg(con);
            ids.add(con.getPeer());
            values.add(conversation.toJson());
        }

        // The null path uses eventSink without a check, so a caller passing null must make sure
        // onListen has already run.
        if(result==null){
            HashMap<String,Object> map = new PlatFormParam()
                    .addParam("values",values)
                    .addParam("eventType","onRefreshConversation")
                    .build();
            eventSink.success(map);
        }
        else {
            result.success(values);
        }

    }
}
