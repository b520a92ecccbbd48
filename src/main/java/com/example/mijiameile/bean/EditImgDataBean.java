/*
 * Groups what one picture slot needs: the decoded Bitmap, its local and server paths, the
 * ImageView that shows it and a second ImageView. It has no logic; because it holds views and a
 * bitmap, it keeps them in memory for as long as the instance itself is reachable.
 */
package com.example.mijiameile.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 上传图片bean
 * 
 */
public class EditImgDataBean {
	/**
	 * Kept next to the paths, so the picture can be shown again without decoding the local file a
	 * second time.
	 */
	private Bitmap bitmap;
	private String imgLoaclPath;
	private String imgServerPath;
	private ImageView iv;
	private ImageView iv_del;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getImgLoaclPath() {
		return imgLoaclPath;
	}
	public void setImgLoaclPath(String imgLoaclPath) {
		this.imgLoaclPath = imgLoaclPath;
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
