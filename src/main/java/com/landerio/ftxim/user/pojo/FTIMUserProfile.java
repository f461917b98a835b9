/*
 * Copies an SDK user profile's identifier and nickname into a map for Dart.
 */
package com.landerio.ftxim.user.pojo;

import com.tencent.imsdk.TIMUserProfile;

import java.util.HashMap;

public class FTIMUserProfile {
    private String identifier = "";
    private String nickName = "";

    public FTIMUserProfile(TIMUserProfile profile) {
        this.identifier = profile.getIdentifier();
        this.nickName = profile.getNickName();
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        json.put("identifier", this.identifier);
        json.put("nickName", this.nickName);

        return json;
    }
}
