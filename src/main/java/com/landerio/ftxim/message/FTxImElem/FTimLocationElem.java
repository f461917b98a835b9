/*
 * Converts a location element between the IM SDK and Dart. It is built from an SDK element, or
 * from a map with latitude, longitude and desc, and toJson writes those three fields back with the
 * LOCATION element type number.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMLocationElem;

import java.util.HashMap;

public class FTimLocationElem implements FTIMElem {
    private double latitude = 0;
    private double longitude = 0;
    private String desc = "";

    public FTimLocationElem(TIMLocationElem item) {
        this.latitude = item.getLatitude();
        this.longitude = item.getLongitude();
        this.desc = item.getDesc();
    }

    /**
     * Builds an element from a map holding "latitude", "longitude" and "desc".
     */
    public FTimLocationElem(HashMap item) {
        // doubleValue accepts an Integer as well, so a latitude sent as 31 becomes 31.0. A missing
        // latitude or longitude throws NullPointerException, while a missing desc leaves desc
        // null.
        this.latitude = ((Number) item.get("latitude")).doubleValue();
        this.longitude = ((Number) item.get("longitude")).doubleValue();
        this.desc = (String) item.get("desc");
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        json.put("type", this.getElemType());

        json.put("latitude", this.latitude);
        json.put("longitude", this.longitude);
        json.put("desc", this.desc);

        return json;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int getElemType() {
        return MessageType.LOCATION.value();
    }
}
