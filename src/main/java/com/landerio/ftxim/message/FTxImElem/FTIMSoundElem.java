/*
 * Converts a sound element between the IM SDK and Dart. It is built either from an SDK sound
 * element, with all four fields, or from a Dart map with only path and duration. toJson sends it
 * back as a map tagged with the SOUND element type number.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMSoundElem;

import java.util.HashMap;

public class FTIMSoundElem implements FTIMElem {
    private String uuid = "";
    private String path = "";
    private long duration = 0;
    private long dataSize = 0;

    public FTIMSoundElem(TIMSoundElem item) {
        this.uuid = item.getUuid();
        this.path = item.getPath();
        this.duration = item.getDuration();
        this.dataSize = item.getDataSize();
    }

    /**
     * Builds an element from a map holding "path" and "duration".
     */
    public FTIMSoundElem(HashMap item) {
        // A map without "path" leaves path null rather than "". A map without "duration" throws
        // NullPointerException. The uuid and dataSize keep "" and 0.
        this.path = (String) item.get("path");
        this.duration = ((Number) item.get("duration")).longValue();
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        // "type" holds the element type number, which Dart reads to tell element kinds apart.
        json.put("type", this.getElemType());

        json.put("uuid", this.uuid);
        json.put("path", this.path);
        json.put("duration", this.duration);
        json.put("dataSize", this.dataSize);

        return json;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getElemType() {
        return MessageType.SOUND.value();
    }
}
