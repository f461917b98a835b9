/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): one stored size of an image.
 */
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final long size;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String uuid, long size, long width, long height) {
        this.type = type;
        this.uuid = uuid;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return CloudStandIn.url(uuid);
    }
}
