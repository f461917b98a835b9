/*
 * Wraps an image message element, built either from an IM SDK image element or from a map carrying
 * only a local path. toJson turns each SDK image into a map of height, width, size, numeric type,
 * url and uuid, and adds the task id, path, level and format. An element built from a map keeps
 * the field defaults, so its "imageList" is empty and taskId, level and imageFormat keep their
 * initial values.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FTIMImageElem implements FTIMElem {
    private ArrayList<TIMImage> imageList = new ArrayList<>();
    private int taskId = 0;
    private String path = "";
    private int level = 1;
    /**
     * Defaults for taskId, level and imageFormat only remain for map-built elements; the SDK
     * constructor overwrites all of them.
     */
    private int imageFormat = 0xFF;

    public FTIMImageElem(TIMImageElem item) {
        this.taskId = item.getTaskId();
        // Stores the SDK's list itself; toJson reads the images from it each time it runs.
        this.imageList = item.getImageList();
        this.path = item.getPath();
        this.level = item.getLevel();
        this.imageFormat = item.getImageFormat();
    }

    /**
     * Builds an element from a map holding only "path"; imageList stays empty here.
     */
    public FTIMImageElem(HashMap item) {

        // A map without "path" leaves path null, replacing the "" default; a non-String value
        // throws ClassCastException.
        this.path = (String) item.get("path");

    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();
        // A new list of per-image maps is built on each call, so the result holds no SDK objects.
        List imageList = new ArrayList();

        for (TIMImage itemTIMImage : this.imageList) {
            HashMap<String, Object> item = new HashMap<>();

            item.put("height", itemTIMImage.getHeight());
            item.put("width", itemTIMImage.getWidth());
            item.put("size", itemTIMImage.getSize());
            // The image type enum is emitted as its numeric value.
            item.put("type", itemTIMImage.getType().value());
            item.put("url", itemTIMImage.getUrl());
            item.put("uuid", itemTIMImage.getUuid());

            imageList.add(item);
        }

        json.put("type", this.getElemType());

        json.put("taskId", this.taskId);
        json.put("imageList", imageList);
        json.put("path", this.path);
        json.put("level", this.level);
        json.put("imageFormat", this.imageFormat);

        return json;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getElemType() {
        return MessageType.IMAGE.value();
    }
}
