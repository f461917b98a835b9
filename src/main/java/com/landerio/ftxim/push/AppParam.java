/*
 * Holds vendor push settings as static fields shared across the process; ThirdPushTokenMgr reads
 * miPushId and oppoPushId when registering a token. tostring joins the oppo values on one line and
 * the mi and huawei values on a second, separated by a newline.
 */
package com.landerio.ftxim.push;

public class AppParam {

    public static String miAppId = "";
    public static String miAppKey = "";
    public static int miPushId = 0;
    public static String huaWeiAppID = "";
    public static String oppoAppSecret = "";
    public static String oppoAppKey = "";
    public static int oppoPushId = 0;

    /**
     * Values are appended as stored, so unset fields show as empty text or 0.
     */
    public static String tostring() {
        StringBuilder msg = new StringBuilder();
        msg.append("oppp=>");
        msg.append(oppoPushId);
        msg.append(",");
        msg.append(oppoAppKey);
        msg.append(",");
        msg.append(oppoAppSecret);

        msg.append("\n");
        msg.append("xiaomi=>");
        msg.append(miPushId);
        msg.append(",");
        msg.append(miAppId);
        msg.append(",");
        msg.append(miAppKey);
        msg.append(",huawei=>");
        msg.append(huaWeiAppID);

        return msg.toString();
    }
}
