/*
 * Shared by message elements, each returning its numeric MessageType code.
 */
package com.landerio.ftxim.message.FTxImElem;

public interface FTIMElem {
    int getElemType();
}
