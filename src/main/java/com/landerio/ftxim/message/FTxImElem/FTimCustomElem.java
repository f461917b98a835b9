/*
 * Converts an SDK custom element into a map for Dart. The map holds its data bytes, description
 * and ext bytes, tagged with the Custom element type number. Only the SDK-side constructor exists.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMCustomElem;

import java.util.HashMap;

public class FTimCustomElem implements FTIMElem {
    private byte[] data = null;
    private String desc = "";
    private byte[] ext = null;

    public FTimCustomElem(TIMCustomElem item) {
        this.data = item.getData();
        this.desc = item.getDesc();
        this.ext = item.getExt();
    }

    /**
     * data and ext go out as raw byte arrays, possibly null.
     */
    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        // The type number lets Dart tell this element from the others that share the "desc" key.
        json.put("type", this.getElemType());

        json.put("data", this.data);
        json.put("desc", this.desc);
        json.put("ext", this.ext);

        return json;
    }

    @Override
    public int getElemType() {
        return MessageType.Custom.value();
    }
}
