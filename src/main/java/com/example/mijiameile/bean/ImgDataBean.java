/*
 * Groups one picture slot: the decoded Bitmap, its local and server paths, the ImageView that
 * shows it, an EditText kept with the picture and a second ImageView. Unlike EditImgDataBean it
 * adds the EditText. It has no logic of its own, and it keeps all these views and the bitmap in
 * memory for as long as the instance stays reachable.
 */
package com.example.mijiameile.bean;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 上传图片bean
 * 
 */
public class ImgDataBean {
	private Bitmap bitmap;
	private String imgLocalPath;
	/**
	 * Kept apart from imgLocalPath, so both the device file and its server path can be held for
	 * the same picture.
	 */
	private String imgServerPath;
	private ImageView iv;
	private EditText et;
	private ImageView iv_del;
	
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
	public EditText getEt() {
		return et;
	}
	public void setEt(EditText et) {
		this.et = et;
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
