/*
 * Converts a text element between the IM SDK and Dart. It is built from an SDK element or a Dart
 * map, and toJson writes back the text with the TEXT element type number.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMTextElem;

import java.util.HashMap;

public class FTIMTextElem implements FTIMElem {
    private String text = "";

    public FTIMTextElem(TIMTextElem item) {
        this.text = item.getText();
    }

    /**
     * Builds an element from a map holding "text".
     */
    public FTIMTextElem(HashMap item) {
        // A map without "text" leaves text null, not the "" default.
        this.text = (String) item.get("text");
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        json.put("type", this.getElemType());
        json.put("text", this.text);

        return json;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getElemType() {
        return MessageType.TEXT.value();
    }
}
