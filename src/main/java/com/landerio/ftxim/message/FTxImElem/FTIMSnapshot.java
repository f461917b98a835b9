/*
 * Carries an image snapshot's uuid, type, size, width and height between the IM SDK and Dart. One
 * constructor copies all five fields from an SDK snapshot, the other takes only the dimensions
 * from a Dart map, and toJson writes all five back out as a map.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMSnapshot;

import java.util.HashMap;

public class FTIMSnapshot {
    private String uuid = "";
    private String type = "";
    private long size = 0;
    private long width = 0;
    private long height = 0;

    public FTIMSnapshot(TIMSnapshot item) {
        this.uuid = item.getUuid();
        this.type = item.getType();
        this.size = item.getSize();
        this.width = item.getWidth();
        this.height = item.getHeight();
    }

    /**
     * Builds the snapshot from a map holding "width" and "height".
     */
    public FTIMSnapshot(HashMap item) {
        // Casting to Number accepts an Integer or a Long from the codec, e.g. 32 becomes 32L. A
        // missing key throws NullPointerException. On this path uuid and type stay "" and size
        // stays 0.
        this.width = ((Number) item.get("width")).longValue();
        this.height = ((Number) item.get("height")).longValue();
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        json.put("uuid", this.uuid);
        json.put("type", this.type);
        json.put("size", this.size);
        json.put("width", this.width);
        json.put("height", this.height);

        return json;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
