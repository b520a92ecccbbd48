/*
 * Lets the user take a photo or pick one from the gallery and turns the result into a local file
 * path in protraitPath. showChooseItem must run first, because it saves the application context
 * and, for the camera, the target file. The caller's onActivityResult then hands the request code
 * and data to doResult. Gallery images are copied into the cache directory by copyToFile. The last
 * Uri and its copy are remembered, so the same result handled again reuses the file.
 */
package com.example.mijiameile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.mijiameile.widget.ActionSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选择图片，结果放在 protraitPath
 */
public class TokenPhoto {

	/** 拍照的请求码 */
	public static final int REQUEST_CAMERA = 2001;
	/** 相册的请求码 */
	public static final int REQUEST_GALLERY = 2002;

	/** 最近一次选中图片的本地路径，没有图片时为 null */
	public static String protraitPath;

	/**
	 * Set by showChooseItem; copyToFile returns null while it is unset.
	 */
	private static Context appContext;
	/** 拍照保存的文件 */
	private static File cameraFile;
	/** 上次从相册复制的图片，同一结果再次处理时不重复复制 */
	private static Uri lastPickedUri;
	/**
	 * Non-null whenever lastPickedUri is non-null, so doResult builds a File from it only after
	 * the Uri has matched.
	 */
	private static String lastPickedPath;

	/**
	 * 弹出“拍照 / 从相册选择”，结果回到 activity 的 onActivityResult。
	 * width 是调用方显示图片的宽度；这里不裁剪，图片按原样返回。
	 */
	public static void showChooseItem(final Activity activity, int width) {
		appContext = activity.getApplicationContext();
		ActionSheetDialog dialog = new ActionSheetDialog(activity).builder();
		dialog.setTitle("选择图片");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						File dir = activity.getExternalCacheDir();
						if (dir == null) {
							dir = activity.getCacheDir();
						}
						// A new name for every shot means the file exists only if the camera wrote
						// to it, which doResult checks.
						cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
						activity.startActivityForResult(intent, REQUEST_CAMERA);
					}
				});
		dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						activity.startActivityForResult(intent, REQUEST_GALLERY);
					}
				});
		dialog.show();
	}

	/**
	 * 处理拍照或相册的返回，把 protraitPath 设为可读的本地图片文件；取不到图片时设为 null。
	 * crop 表示是否裁剪，本项目不裁剪，调用方都传 false。
	 */
	public static void doResult(int requestCode, Intent data, boolean crop) {
		if (requestCode == REQUEST_CAMERA) {
			// Only the file's existence decides the result: a cancelled capture leaves it absent
			// and gives null.
			protraitPath = cameraFile != null && cameraFile.exists() ? cameraFile.getAbsolutePath() : null;
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// Copies again when the Uri changed or the earlier copy was deleted; the same gallery
			// result handled twice is copied once.
			if (!uri.equals(lastPickedUri) || !new File(lastPickedPath).exists()) {
				lastPickedPath = copyToFile(uri);
				// A failed copy clears the remembered Uri, so the next attempt retries instead of
				// reusing null.
				lastPickedUri = lastPickedPath == null ? null : uri;
			}
			protraitPath = lastPickedPath;
		} else {
			// Also covers a cancelled gallery pick, which arrives with null data.
			protraitPath = null;
		}
	}

	/** 把相册图片复制到缓存目录，失败返回 null */
	private static String copyToFile(Uri uri) {
		if (appContext == null) {
			return null;
		}
		File file = new File(appContext.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = appContext.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogUtil.e("TokenPhoto", "copy " + uri + " failed: " + e);
			// Removes a partly written file so no truncated image stays in the cache.
			file.delete();
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
