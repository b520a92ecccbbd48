/*
 * Lets the user replace the home background picture. It first shows the image address saved under
 * "bizhi". The change button opens TokenPhoto's picker. A successful pick is shown at once and
 * uploaded by picUpLoadData. That request's returned address is saved under "bizhi" and passed to
 * loadData, which attaches it to the user's info. Only when both replies carry code "200" does the
 * activity return result code 1212 and close.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.ImgDataBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.TokenPhoto;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

/**
 * @Description:首页背景图修改
 */
public class WallpaperActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Screen width in pixels, read in onCreate and handed to TokenPhoto.showChooseItem when the
	 * change button is pressed.
	 */
	private int width;

	private ImageButton wall_paper_btn_back;
	private Button wall_paper_btn_change;
	private ImageView wall_paper_img_bg;
	/**
	 * Parsed reply shared by both request callbacks; each success overwrites it.
	 */
	private BaseBean baseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wall_paper);
		init();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
	}

	private void init() {
		wall_paper_btn_back = (ImageButton) findViewById(R.id.wall_paper_btn_back);
		wall_paper_btn_back.setOnClickListener(this);
		wall_paper_btn_change = (Button) findViewById(R.id.wall_paper_btn_change);
		wall_paper_btn_change.setOnClickListener(this);
		wall_paper_img_bg = (ImageView) findViewById(R.id.wall_paper_img_bg);
		// Shows the saved background address, or passes an empty default when nothing has been
		// saved under "bizhi" yet.
		ImageLoader.getInstance().displayImage(PreferenceUtils.getPrefString(context, "bizhi", ""), wall_paper_img_bg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wall_paper_btn_back:
			finish();
			break;
		case R.id.wall_paper_btn_change:
			TokenPhoto.showChooseItem(this, width);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick changes nothing; the old picture and saved address stay.
		if (resultCode == RESULT_OK) {
			TokenPhoto.doResult(requestCode, data, false);
			// The picture is read back from TokenPhoto.protraitPath after doResult has handled the
			// request code, then shown locally before any upload finishes.
			wall_paper_img_bg.setImageBitmap(BitmapFactory.decodeFile(TokenPhoto.protraitPath));
			ImgDataBean imgDataBean = new ImgDataBean();
			imgDataBean.setImgLocalPath(TokenPhoto.protraitPath);
			picUpLoadData(imgDataBean);
		}
	}

	/**
	 * Without network nothing is sent and the shown picture stays only on screen. On code "200"
	 * the reply's msg is saved under "bizhi" before loadData runs, so the preference already holds
	 * the new address even if the second request fails.
	 */
	public void picUpLoadData(ImgDataBean imgDataBean) {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			try {
				params.put("imgFile", new File(imgDataBean.getImgLocalPath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						PreferenceUtils.setPrefString(context, "bizhi", baseBean.getMsg());
						loadData(baseBean.getMsg());
					}
				}
			});
		}
	}

	/**
	 * Sends the id saved under "id" together with the new image address. On code "200" it hands
	 * the launching intent back with result code 1212, shows a toast and closes. Any other reply
	 * leaves the activity open.
	 */
	public void loadData(String imagePath) {
		final Intent wallIntent = getIntent();
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("url", imagePath);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/updateInfo", params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						setResult(1212, wallIntent);
						Util.ToastMessage(context, "修改成功");
						finish();
					}
				}
			});
		}
	}

}
