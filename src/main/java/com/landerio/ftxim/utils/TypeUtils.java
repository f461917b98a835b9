package com.landerio.ftxim.utils;

import com.tencent.imsdk.TIMConversationType;

public class TypeUtils {

    /**
     * The SDK's conversation type of the value Dart sends; Invalid when none has it.
     */
    public static TIMConversationType typeOfTIMConversationType(int type) {
        // Callers never get null back, even for a value no conversation type has.
        for (TIMConversationType conversationType : TIMConversationType.values()) {
            if (conversationType.value() == type) {
                return conversationType;
            }
        }
        return TIMConversationType.Invalid;
    }
}
