/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a video with its snapshot; the upload gives both their uuids.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;

/**
 * The upload stores the video and the snapshot through CloudStandIn. Their sizes come from the
 * files and the snapshot's type from the path's extension. The video's type and duration stay as
 * the caller set them.
 */
public class TIMVideoElem extends TIMElem {
    private static long tasks;

    private long taskId;
    private String videoPath = "";
    private String snapshotPath = "";
    private TIMVideo video = new TIMVideo();
    private TIMSnapshot snapshot = new TIMSnapshot();

    public long getTaskId() {
        return taskId;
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

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    @Override
    boolean upload(TIMValueCallBack<ProgressInfo> progress) {
        video.uuid = CloudStandIn.upload(videoPath, progress);
        video.size = new File(videoPath).length();
        snapshot.uuid = CloudStandIn.upload(snapshotPath, progress);
        snapshot.size = new File(snapshotPath).length();
        snapshot.type = snapshotPath.substring(snapshotPath.lastIndexOf('.') + 1);
        taskId = ++tasks;
        return video.uuid != null && snapshot.uuid != null;
    }
}
