/*
 * Holds a video's uuid, type, size and duration. It is copied whole from an SDK video, or built
 * from a Dart map with only type and duration, and toJson writes all four fields back out.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMVideo;

import java.util.HashMap;

public class FTIMVideo {
    private String uuid = "";
    private String type = "";
    private long size = 0;
    private long duration = 0;

    public FTIMVideo(TIMVideo item) {
        this.uuid = item.getUuid();
        this.type = item.getType();
        this.size = item.getSize();
        this.duration = item.getDuaration();
    }

    /**
     * Builds the video from a map holding "type" and "duration".
     */
    public FTIMVideo(HashMap item) {
        // On this path uuid stays "" and size stays 0. The duration may be an Integer or a Long,
        // and a missing duration throws NullPointerException.
        this.type = (String) item.get("type");
        this.duration = ((Number) item.get("duration")).longValue();
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        json.put("uuid", this.uuid);
        json.put("type", this.type);
        json.put("size", this.size);
        json.put("duration", this.duration);

        return json;
    }

    public String getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }
}
