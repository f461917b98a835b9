/*
 * Wraps a video message element, built from an IM SDK video element or from a map. It keeps the
 * task id and the local video and snapshot paths, plus FTIMVideo and FTIMSnapshot holders built
 * from the SDK info objects or from nested maps. toJson emits type VIDEO (3), the flat fields and
 * the holders' own maps under "video" and "snapshot". Setters let callers replace any part after
 * construction.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMVideoElem;

import java.util.HashMap;

public class FTIMVideoElem implements FTIMElem {
    private long taskId = 0;
    private String videoPath = "";
    private String snapshotPath = "";
    private FTIMVideo video;
    private FTIMSnapshot snapshot;

    public FTIMVideoElem(TIMVideoElem item) {
        this.taskId = item.getTaskId();
        this.videoPath = item.getVideoPath();
        this.snapshotPath = item.getSnapshotPath();

        // Nested holders are built from the SDK's video and snapshot info objects, which supply
        // the data under "video" and "snapshot" in toJson.
        this.video = new FTIMVideo(item.getVideoInfo());
        this.snapshot = new FTIMSnapshot(item.getSnapshotInfo());

    }

    /**
     * taskId keeps its default 0 here; "video" and "snapshot" are cast to HashMap, so a value of
     * another type throws ClassCastException.
     */
    public FTIMVideoElem(HashMap item) {
        this.videoPath = (String) item.get("videoPath");
        this.snapshotPath = (String) item.get("snapshotPath");

        this.video = new FTIMVideo((HashMap) item.get("video"));
        this.snapshot = new FTIMSnapshot((HashMap) item.get("snapshot"));
    }


    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        json.put("type", this.getElemType());

        json.put("taskId", this.taskId);
        json.put("videoPath", this.videoPath);
        json.put("snapshotPath", this.snapshotPath);
        // Both holders are dereferenced, so after setVideo(null) or setSnapshot(null) this call
        // throws NullPointerException.
        json.put("video", this.video.toJson());
        json.put("snapshot", this.snapshot.toJson());


        return json;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public FTIMVideo getVideo() {
        return video;
    }

    public void setVideo(FTIMVideo video) {
        this.video = video;
    }

    public FTIMSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(FTIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public int getElemType() {
        return MessageType.VIDEO.value();
    }
}
