/*
 * Carries the seq, rand, timestamp and isSelf values read from a channel map, and writes them back
 * out under the same four keys, so create and toJson round-trip.
 */
package com.landerio.ftxim.message;

import java.util.HashMap;

public class FTIMMessageLocator {
    private int seq    = 0;
    private int rand   = 0;
    private int timestamp = 0;
    private boolean isSelf    = false;

    /**
     * All four keys are required. Each value is unboxed by a direct cast, so a missing key throws
     * NullPointerException, and a number sent as Long (beyond int range) throws
     * ClassCastException. FTIMMessage avoids the Long case by reading through Number.
     */
    public static FTIMMessageLocator create(HashMap<String ,Object> map){
        if(map == null){
            return null;
        }
        FTIMMessageLocator locator = new FTIMMessageLocator();
        locator.seq = (int) map.get("seq");
        locator.rand = (int) map.get("rand");
        locator.timestamp = (int) map.get("timestamp");
        locator.isSelf = (boolean) map.get("isSelf");
        return locator;
    }

    public HashMap<String ,Object> toJson(){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("seq",seq);
        map.put("rand",rand);
        map.put("timestamp",timestamp);
        map.put("isSelf",isSelf);
        return map;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getRand() {
        return rand;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
