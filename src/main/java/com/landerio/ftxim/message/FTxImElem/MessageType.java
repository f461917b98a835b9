/*
 * Numeric codes 0 to 7 for message element kinds, returned by each element's getElemType through
 * value().
 */
package com.landerio.ftxim.message.FTxImElem;

public enum MessageType {
    Invalid(0),
    TEXT(1),
    IMAGE(2),
    VIDEO(3),
    SOUND(4),
    LOCATION(5),
    GroupSystem(6),
    Custom(7)

    ;

    private int type = 0;

    MessageType(int type) {
        this.type = type;
    }

    public int value() {
        return this.type;
    }
}
