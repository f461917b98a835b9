/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): an image; the upload gives it its image list.
 */
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The upload goes through CloudStandIn and puts a single Original entry in the image list. Its
 * size comes from the file, its width and height from the decoded bounds, and the format from the
 * stream's guessed MIME type. Tencent's SDK also gives Thumb and Large entries.
 */
public class TIMImageElem extends TIMElem {
    private static final List<String> FORMATS = Arrays.asList("image/jpeg", "image/gif", "image/png", "image/bmp");
    private static int tasks;

    private final ArrayList<TIMImage> imageList = new ArrayList<>();
    private String path = "";
    private int taskId;
    private int imageFormat = 0xFF;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * The stand-in keeps images uncompressed, at level 0.
     */
    public int getLevel() {
        return 0;
    }

    /**
     * 1 JPEG, 2 GIF, 3 PNG, 4 BMP, 0xFF unknown.
     */
    public int getImageFormat() {
        return imageFormat;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    @Override
    boolean upload(TIMValueCallBack<ProgressInfo> progress) {
        String uuid = CloudStandIn.upload(path, progress);
        if (uuid == null) {
            return false;
        }
        taskId = ++tasks;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            int format = FORMATS.indexOf(URLConnection.guessContentTypeFromStream(in));
            imageFormat = format < 0 ? 0xFF : format + 1;
        } catch (IOException e) {
            return false;
        }
        imageList.add(new TIMImage(TIMImageType.Original, uuid, new File(path).length(), bounds.outWidth, bounds.outHeight));
        return true;
    }
}
