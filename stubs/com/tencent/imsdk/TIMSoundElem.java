/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a sound; the upload gives it its uuid, by which it is downloaded.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private String uuid = "";
    private long duration;
    private long dataSize;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void getSoundToFile(String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack callBack) {
        CloudStandIn.download(uuid, path, progress, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    @Override
    boolean upload(TIMValueCallBack<ProgressInfo> progress) {
        uuid = CloudStandIn.upload(path, progress);
        dataSize = new File(path).length();
        return uuid != null;
    }
}
