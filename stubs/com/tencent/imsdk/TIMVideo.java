/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a video's file.
 */
package com.tencent.imsdk;

public class TIMVideo {
    String uuid = "";
    long size;
    private String type = "";
    private long duration;

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duration;
    }

    public void setDuaration(long duration) {
        this.duration = duration;
    }
}
