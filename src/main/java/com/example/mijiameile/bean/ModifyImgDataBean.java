/*
 * Mutable holder that keeps two ImageView references together with one image's local path, server
 * path and Bitmap, so all of them can be handed around as one object. Each setter stores its
 * argument unchanged and each getter returns it, with no checks, so a field that was never set
 * reads back as null.
 */
package com.example.mijiameile.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 修改图片时传递的数据实体类
 */

public class ModifyImgDataBean {
    /**
     * The views and the Bitmap are held by direct reference, so they stay reachable for as long as
     * this object is.
     */
    private ImageView iv;
    private ImageView iv_del;
    private String imgLocalPath;
    private String imgServerPath;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public ImageView getIv_del() {
        return iv_del;
    }

    public void setIv_del(ImageView iv_del) {
        this.iv_del = iv_del;
    }

    public String getImgServerPath() {
        return imgServerPath;
    }

    public void setImgServerPath(String imgServerPath) {
        this.imgServerPath = imgServerPath;
    }

}
