/*
 * Stand-in for Tencent's IM cloud service (its servers are not reachable here), for the example
 * and the tests only: it defines groups with their profile and members, keeps the files that
 * messages upload and the push tokens that users set, and delivers messages from other users to
 * this device.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CloudStandIn {
    static final Map<String, TIMGroupDetailInfoResult> groups = new HashMap<>();
    static final Map<String, Map<String, TIMGroupMemberInfo>> members = new HashMap<>();
    static final Map<String, TIMOfflinePushToken> pushTokens = new HashMap<>();
    private static File store;

    /**
     * Defines a group: groupId, its profile (see TIMGroupDetailInfo) and members, each a map of
     * userId, nameCard, role and msgFlag.
     */
    public static void defineGroup(Map<String, Object> group) {
        long now = System.currentTimeMillis() / 1000;
        String groupId = (String) group.get("groupId");
        Map<String, TIMGroupMemberInfo> byId = new LinkedHashMap<>();
        for (Map<String, Object> member : (List<Map<String, Object>>) group.get("members")) {
            String userId = text(member, "userId");
            byId.put(userId, new TIMGroupMemberInfo(userId, text(member, "nameCard"), (int) number(member, "role"), now, number(member, "msgFlag"), new HashMap<>()));
        }
        members.put(groupId, byId);
        groups.put(groupId, new TIMGroupDetailInfoResult(group, now));
    }

    /**
     * Delivers a message from another user: conversationType (C2C, Group or System), peer (a
     * group's id; a C2C peer is the sender), sender, nickName and elemList, each element a map
     * with its TIMElemType under "type" and its fields, file elements naming local files. The
     * message is stored unread; the message listeners and the refresh listener hear of it.
     */
    public static void receive(Map<String, Object> message) {
        TIMConversationType type = TIMConversationType.valueOf(text(message, "conversationType"));
        String sender = text(message, "sender");
        TIMConversation conversation = TIMManager.getInstance().getConversation(type, type == TIMConversationType.C2C ? sender : text(message, "peer"));
        TIMMessage msg = new TIMMessage();
        for (Map<String, Object> elem : (List<Map<String, Object>>) message.get("elemList")) {
            msg.addElement(element(elem));
        }
        msg.senderNickname = text(message, "nickName");
        conversation.stamp(msg, sender, false);
        conversation.add(msg);
        for (TIMMessageListener listener : TIMManager.getInstance().messageListeners) {
            if (listener.onNewMessages(Collections.singletonList(msg))) {
                break;
            }
        }
    }

    public static TIMOfflinePushToken pushTokenOf(String userId) {
        return pushTokens.get(userId);
    }

    private static TIMElem element(Map<String, Object> e) {
        switch (TIMElemType.valueOf(text(e, "type"))) {
            case Text:
                TIMTextElem text = new TIMTextElem();
                text.setText(text(e, "text"));
                return text;
            case Image:
                TIMImageElem image = new TIMImageElem();
                image.setPath(text(e, "path"));
                uploaded(image);
                image.setPath("");
                return image;
            case Sound:
                TIMSoundElem sound = new TIMSoundElem();
                sound.setPath(text(e, "path"));
                sound.setDuration(number(e, "duration"));
                uploaded(sound);
                sound.setPath("");
                return sound;
            case Video:
                TIMVideoElem video = new TIMVideoElem();
                video.setVideoPath(text(e, "videoPath"));
                video.setSnapshotPath(text(e, "snapshotPath"));
                video.getVideoInfo().setType(text(e, "videoType"));
                video.getVideoInfo().setDuaration(number(e, "duration"));
                video.getSnapshotInfo().setWidth(number(e, "width"));
                video.getSnapshotInfo().setHeight(number(e, "height"));
                uploaded(video);
                video.setVideoPath("");
                video.setSnapshotPath("");
                return video;
            case Location:
                TIMLocationElem location = new TIMLocationElem();
                location.setLatitude(((Number) e.get("latitude")).doubleValue());
                location.setLongitude(((Number) e.get("longitude")).doubleValue());
                location.setDesc(text(e, "desc"));
                return location;
            case Custom:
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(text(e, "data").getBytes(StandardCharsets.UTF_8));
                custom.setDesc(text(e, "desc"));
                custom.setExt(text(e, "ext").getBytes(StandardCharsets.UTF_8));
                return custom;
            case GroupSystem:
                TIMGroupSystemElem notice = new TIMGroupSystemElem();
                notice.subtype = TIMGroupSystemElemType.valueOf(text(e, "subtype"));
                notice.groupId = text(e, "groupId");
                notice.opUser = text(e, "opUser");
                notice.opReason = text(e, "opReason");
                notice.userData = text(e, "userData").getBytes(StandardCharsets.UTF_8);
                notice.opUserInfo = new TIMUserProfile(notice.opUser, text(e, "opUserNickName"));
                notice.opGroupMemberInfo = members.getOrDefault(notice.groupId, Collections.emptyMap()).get(notice.opUser);
                notice.platform = text(e, "platform");
                return notice;
            default:
                throw new IllegalArgumentException("not delivered by this stand-in: " + e);
        }
    }

    private static void uploaded(TIMElem elem) {
        if (!elem.upload(null)) {
            throw new IllegalArgumentException("a file of this element cannot be read");
        }
    }

    private static String text(Map<String, Object> map, String key) {
        return map.get(key) == null ? "" : map.get(key).toString();
    }

    private static long number(Map<String, Object> map, String key) {
        return map.get(key) == null ? 0 : ((Number) map.get(key)).longValue();
    }

    private static File store() throws IOException {
        if (store == null) {
            store = Files.createTempDirectory("imcloud").toFile();
        }
        return store;
    }

    /**
     * Copies a local file into the store under a new uuid; null when it cannot be read.
     */
    static String upload(String path, TIMValueCallBack<ProgressInfo> progress) {
        String uuid = UUID.randomUUID().toString();
        try {
            copy(new File(path), new File(store(), uuid), progress);
        } catch (IOException e) {
            return null;
        }
        return uuid;
    }

    static void download(String uuid, String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack callBack) {
        try {
            File stored = new File(store(), uuid);
            if (uuid.isEmpty() || !stored.isFile()) {
                callBack.onError(6004, "file not found: " + uuid);
                return;
            }
            copy(stored, new File(path), progress);
        } catch (IOException e) {
            callBack.onError(6005, e.toString());
            return;
        }
        callBack.onSuccess();
    }

    static String url(String uuid) {
        return new File(store, uuid).toURI().toString();
    }

    private static void copy(File from, File to, TIMValueCallBack<ProgressInfo> progress) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onSuccess(new ProgressInfo(done, from.length()));
                }
            }
        }
    }
}
