/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, Custom, GroupTips, Location, GroupSystem, Video
}
