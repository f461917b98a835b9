/*
 * Stand-in for Huawei's HMS push message (a device service, not served here).
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
