/*
 * Shows one owner's profile, fetched by the user ID passed in the launching Intent. onCreate reads
 * the screen width and binds the views in init, which sizes the floor-plan thumbnail from that
 * width, so the width must be read first. loadData then posts the ID. On a "200" response with a
 * non-empty list, getValue fills the views from the first list entry, and the grid gets an adapter
 * over that entry's effect pictures. The click handler reads apartPicUrl and tencentQQ, which only
 * getValue assigns, so before a good response arrives both are still null.
 */
package com.example.mijiameile.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.OwnerDetailsAdapter;
import com.example.mijiameile.bean.OwnerDetailsBean;
import com.example.mijiameile.custom.view.CircleImageView;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 业主详情
 */
public class OwnerDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton owner_details_ib_back; // 返回按钮
	private CircleImageView owner_details_circle; // 业主头像
	private TextView owner_details_tv_name; // 业主姓名
	private TextView owner_details_tv_content; // 业主宣言
	private TextView owner_details_tv_place; // 业主现居地
	private TextView owner_details_tv_phone; // 业主手机
	private TextView owner_details_tv_detail; // 业主详细地址
	private ImageButton owner_details_ib_qq; // qq按钮
	private ImageButton owner_details_ib_chat; // 咨询聊天
	private RelativeLayout owner_details_ll_home;
	private ImageView owner_details_iv_apartment; // 业主户型图
	private GridView owner_details_gridview; // 业主推荐装修效果图

	private ClipboardManager myClipboard;
	private ClipData myClip;

	/**
	 * Package name checked by isApkInstalled before launching; the launch call below repeats the
	 * same name as its own literal.
	 */
	private String packageName = "com.tencent.mobileqq";
	private OwnerDetailsBean data; // 业主详情实体
	/**
	 * Screen width in pixels, set in onCreate before init runs, because init derives the thumbnail
	 * size from it.
	 */
	private int width; // 手机像素宽度
	private OwnerDetailsAdapter ownerDetailsAdapter; // 业主详情适配器
	private String userId; // 用户ID
	private String nick; // 用户昵称
	private String apartPicUrl; // 户型图地址
	private String tencentQQ; // 腾讯QQ

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_details);
		// Fetched once here so that copyData can write to the clipboard later without looking it
		// up again.
		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		// init must run before loadData, because the response callback writes into views that init
		// binds.
		init();
		loadData();
	}

	private void init() {
		// The ID is sent as "ui" in loadData, handed to the grid adapter, and passed as "zid" to
		// the chat screen; the nick only goes to the chat screen.
		userId = getIntent().getStringExtra("id");
		nick = getIntent().getStringExtra("nick");
		owner_details_ib_back = (ImageButton) findViewById(R.id.owner_details_ib_back);
		owner_details_ib_back.setOnClickListener(this);
		owner_details_circle = (CircleImageView) findViewById(R.id.owner_details_circle);
		owner_details_tv_name = (TextView) findViewById(R.id.owner_details_tv_name);
		owner_details_tv_content = (TextView) findViewById(R.id.owner_details_tv_content);
		owner_details_tv_place = (TextView) findViewById(R.id.owner_details_tv_place);
		owner_details_tv_phone = (TextView) findViewById(R.id.owner_details_tv_phone);
		owner_details_tv_detail = (TextView) findViewById(R.id.owner_details_tv_detail);
		owner_details_ib_qq = (ImageButton) findViewById(R.id.owner_details_ib_qq);
		owner_details_ib_qq.setOnClickListener(this);
		owner_details_ib_chat = (ImageButton) findViewById(R.id.owner_details_ib_chat);
		owner_details_ib_chat.setOnClickListener(this);
		owner_details_ll_home = (RelativeLayout) findViewById(R.id.owner_details_ll_home);
		owner_details_ll_home.setOnClickListener(this);
		owner_details_iv_apartment = (ImageView) findViewById(R.id.owner_details_iv_apartment);
		ViewGroup.LayoutParams layoutParams = owner_details_iv_apartment
				.getLayoutParams();
		// A fifth of the screen width for both sides keeps the thumbnail square, for example 1080
		// px wide gives 216 x 216.
		layoutParams.width = width / 5;
		layoutParams.height = width / 5;
		owner_details_iv_apartment.setLayoutParams(layoutParams);
		owner_details_iv_apartment.setOnClickListener(this);
		owner_details_gridview = (GridView) findViewById(R.id.owner_details_gridview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.owner_details_iv_apartment:
			// apartPicUrl is only set when the response carries a floor-plan URL, so a tap before
			// that passes a null "picture" extra.
			Intent intentApart = new Intent(context,
					ShowBigPictureActivity.class);
			intentApart.putExtra("picture", apartPicUrl);
			startActivity(intentApart);
			break;
		case R.id.owner_details_ib_back:
			finish();
			break;

		case R.id.owner_details_ib_qq:
			// A missing or empty number only shows a toast; otherwise the number is copied to the
			// clipboard before QQ opens, so the user can paste it there.
			if (null != tencentQQ && !tencentQQ.equals("")) {
				if (isApkInstalled(context, packageName)) {
					copyData();
					Intent intentQQ = getPackageManager()
							.getLaunchIntentForPackage("com.tencent.mobileqq");
					startActivity(intentQQ);
				} else {
					Util.ToastMessage(context, "您的手机上尚未安装腾讯QQ,请安装后再执行此操作");
				}
			} else {
				Util.ToastMessage(context, "对方没有公开QQ号");
			}
			break;
		case R.id.owner_details_ib_chat:
			Intent intentChat = new Intent(context,
					OwnerConsultationChatActivity.class);
			intentChat.putExtra("zid", userId);
			intentChat.putExtra("nick", nick);
			startActivity(intentChat);
			break;

		default:
			break;
		}
	}

	/**
	 * 判断腾讯QQ是否安装 packageName -- qq: com.tencent.mobileqq
	 */
	public static final boolean isApkInstalled(Context context,
			String packageName) {
		// getApplicationInfo throws NameNotFoundException for an unknown package, and that
		// exception is the only path that leaves the result false; the flag also matches packages
		// that were uninstalled but kept their data.
		boolean installed = false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {

			installed = false;
		}
		return installed;
	}

	/**
	 * 复制对方QQ号到剪切板
	 */
	public void copyData() {
		// The clipboard entry is labelled "QQ号码" and holds the number last stored by getValue.
		myClip = ClipData.newPlainText("QQ号码", tencentQQ);
		myClipboard.setPrimaryClip(myClip);
		Util.ToastMessage(context, "对方QQ号已经复制到剪切板");
	}

	private void loadData() {
		// With no network no request is sent and no message is shown, so the views keep their
		// layout defaults.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui", userId);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getUserById", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject arg0) {
							super.onSuccess(arg0);
							// Stored in the field because getValue reads the parsed response from
							// there rather than from a parameter.
							data = JSON.parseObject(arg0.toString(),
									OwnerDetailsBean.class);
							// The code is compared as the string "200", and the size check guards
							// every get(0) that follows, including those inside getValue.
							if (data.getCode().equals("200")) {
								if (data.getList().size() > 0) {
									getValue();
									// The adapter gets the first entry's effect-picture list
									// together with the owner ID.
									ownerDetailsAdapter = new OwnerDetailsAdapter(
											context, data.getList().get(0)
													.getXiaoguotu(), userId);
									owner_details_gridview
											.setAdapter(ownerDetailsAdapter);
									ownerDetailsAdapter.notifyDataSetChanged();

								}
							}

						}
					});
		}

	}

	/**
	 * Reads only the first list entry and relies on loadData having checked that the list is not
	 * empty.
	 */
	private void getValue() {
		ImageLoader.getInstance().displayImage(
				data.getList().get(0).getLogo(), owner_details_circle);
		if (data.getList().get(0).getNick() != null) {
			owner_details_tv_name.setText(data.getList().get(0).getNick());
		}
		// Joined by string concatenation, so a null part shows up as the text "null"; type "A",
		// xun "B" and info "C" give "A，寻B商品，C".
		owner_details_tv_content.setText(data.getList().get(0)
				.getGonggao_type()
				+ "，寻"
				+ data.getList().get(0).getGonggao_xun()
				+ "商品，"
				+ data.getList().get(0).getGonggao_info());
		// The phone number is shown only when both the estate and unit are non-null, because it
		// shares this check.
		if (data.getList().get(0).getXiaoqu() != null
				&& data.getList().get(0).getDanyuan() != null) {
			owner_details_tv_place.setText(data.getList().get(0).getXiaoqu()
					+ data.getList().get(0).getDanyuan());

			owner_details_tv_phone.setText(data.getList().get(0).getPhone());
		}
		// A null floor-plan URL leaves apartPicUrl and the thumbnail unchanged.
		if (data.getList().get(0).getHuxingtu() != null) {
			apartPicUrl = data.getList().get(0).getHuxingtu();
			ImageLoader.getInstance().displayImage(
					data.getList().get(0).getHuxingtu(),
					owner_details_iv_apartment);
		}
		// May be null, which is why the QQ click handler checks it before use.
		tencentQQ = data.getList().get(0).getQq();
	}
}
