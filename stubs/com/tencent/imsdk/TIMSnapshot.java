/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a video's snapshot image, downloaded by its uuid.
 */
package com.tencent.imsdk;

public class TIMSnapshot {
    String uuid = "";
    String type = "";
    long size;
    private long width;
    private long height;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void getImage(String path, TIMCallBack callBack) {
        CloudStandIn.download(uuid, path, null, callBack);
    }
}
