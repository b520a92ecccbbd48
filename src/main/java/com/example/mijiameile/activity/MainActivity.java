/*
 * The home screen shown after login. It resends the saved phone and password to the login endpoint
 * to fill the ID, nickname, coin amount and background image, and it caches the wallpaper, logo
 * and school values in preferences. This refresh runs on create, on every resume, and when the
 * wallpaper screen returns result 1212. The "type" preference written by the login screens drives
 * the labels set in whetherOrNot and decides which screen the person area and the supervisor
 * button open. A status of "0" shows a blocking dialog that returns to IsLoginActivity. Back must
 * be pressed twice within two seconds to close.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.UserBeanParent;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.AlertDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton main_ib_set;
	private TextView main_tv_id;
	private TextView main_tv_nick;
	/**
	 * This row is made INVISIBLE rather than GONE for type "2", so it keeps its space in the
	 * layout.
	 */
	private RelativeLayout main_ll_money;
	private TextView main_tv_money;
	private ImageView main_ib_background;
	private Button main_btn_myowner;
	private Button main_btn_mycase;
	private Button main_btn_consultation;
	private Button main_btn_supervisor;
	private Button main_btn_statistics;
	private Button main_btn_service;
	private LinearLayout main_lv_person;
	private FrameLayout activity_main_fl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		// Android calls onResume right after onCreate, so on first launch whetherOrNot and
		// loadData each run twice.
		loadData();
	}

	private void init() {
		activity_main_fl = (FrameLayout) findViewById(R.id.activity_main_fl);
		main_ib_background = (ImageView) findViewById(R.id.main_ib_background);
		main_ib_background.setOnClickListener(this);
		main_lv_person = (LinearLayout) findViewById(R.id.main_lv_person);
		main_lv_person.setOnClickListener(this);
		main_ib_set = (ImageButton) findViewById(R.id.main_ib_set);
		main_ib_set.setOnClickListener(this);
		main_tv_id = (TextView) findViewById(R.id.main_tv_id);
		main_tv_nick = (TextView) findViewById(R.id.main_tv_nick);
		main_ll_money = (RelativeLayout) findViewById(R.id.main_ll_money);
		main_tv_money = (TextView) findViewById(R.id.main_tv_money);
		main_btn_myowner = (Button) findViewById(R.id.activity_main_btn_myowner);
		main_btn_myowner.setOnClickListener(this);
		main_btn_mycase = (Button) findViewById(R.id.activity_main_btn_mycase);
		main_btn_mycase.setOnClickListener(this);
		main_btn_consultation = (Button) findViewById(R.id.activity_main_btn_consultation);
		main_btn_consultation.setOnClickListener(this);
		main_btn_supervisor = (Button) findViewById(R.id.activity_main_btn_supervisor);
		main_btn_supervisor.setOnClickListener(this);
		main_btn_statistics = (Button) findViewById(R.id.activity_main_btn_statistics);
		main_btn_statistics.setOnClickListener(this);
		main_btn_service = (Button) findViewById(R.id.main_btn_service);
		main_btn_service.setOnClickListener(this);
		// setOnClickListener makes a view clickable. That is why whetherOrNot runs after the
		// listeners are attached; otherwise its setClickable(false) would be undone.
		whetherOrNot();
	}

	@SuppressWarnings("deprecation")
	private void whetherOrNot() {
		// Only the exact value "2" takes this branch. "1", an empty string or any other value gets
		// the default labels and the visible money row.
		if (PreferenceUtils.getPrefString(context, "type", "").equals("2")) {
			main_btn_supervisor.setText("咨询客服");
			main_btn_service.setText("");
			main_btn_service.setClickable(false);
			main_ll_money.setVisibility(View.INVISIBLE);
		} else {
			main_btn_supervisor.setText("装修日志");
			main_btn_service.setText("咨询客服");
			main_btn_service.setClickable(true);
			main_ll_money.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reruns on every resume, so a type saved by LoginActivity in isChange mode while
		// this screen was paused takes effect on return.
		whetherOrNot();
		loadData();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_ib_background:// 背景设置
			Intent backgroundIntent = new Intent(this, WallpaperActivity.class);
			// Request code 1111 is matched in onActivityResult to decide whether to reload.
			startActivityForResult(backgroundIntent, 1111);
			break;
		case R.id.main_ib_set:
			Intent setIntent = new Intent(this, SettingActivity.class);
			startActivity(setIntent);
			break;
		case R.id.main_lv_person:
			// Type "1" opens the home-division center and passes the coin text now shown, that is,
			// the last value loadData wrote. Type "2" opens the construction center. Any other
			// type does nothing.
			if (PreferenceUtils.getPrefString(context, "type", "").equals("1")) {
				Intent personIntent = new Intent(this, HomeDivisionCenterActivity.class);
				personIntent.putExtra("money", main_tv_money.getText().toString());
				startActivity(personIntent);
			} else if (PreferenceUtils.getPrefString(context, "type", "").equals("2")) {
				Intent constructionIntent = new Intent(this, ConstructionCenterActivity.class);
				startActivity(constructionIntent);
			}
			break;
		case R.id.activity_main_btn_myowner:
			Intent myownerIntent = new Intent(context, LocalOwnerActivity.class);
			startActivity(myownerIntent);
			break;
		case R.id.activity_main_btn_mycase:
			Intent mycaseIntent = new Intent(this, MyCaseActivity.class);
			startActivity(mycaseIntent);
			break;
		case R.id.activity_main_btn_consultation:
			Intent consultationIntent = new Intent(this, OwnerConsultationActivity.class);
			startActivity(consultationIntent);
			break;
		case R.id.activity_main_btn_supervisor:
			// This branch must agree with whetherOrNot: for type "2" the button is labelled for
			// the customer-service screen, and for other types it is labelled for the decoration
			// log.
			if (PreferenceUtils.getPrefString(context, "type", "").equals("2")) {
				Intent helpIntent = new Intent(this, ConsultServiceActivity.class);
				startActivity(helpIntent);
			} else {
				Intent supervisorIntent = new Intent(this, DecorationLogActivity.class);
				startActivity(supervisorIntent);
			}
			break;
		case R.id.activity_main_btn_statistics: // 业绩统计
			Intent statisticsIntent = new Intent(this, StatisticsActivity.class);
			startActivity(statisticsIntent);
			break;
		case R.id.main_btn_service:
			Intent helpIntent = new Intent(this, ConsultServiceActivity.class);
			startActivity(helpIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * This sends the same request as the login screens, and uses the reply only to refresh the
	 * display and cached fields. Nothing happens when offline: no toast and no progress dialog.
	 */
	private void loadData() {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// If no credentials were saved, empty strings are posted. The display is then left
			// unchanged unless the reply is "200" with a non-empty list.
			params.put("ph", PreferenceUtils.getPrefString(context, "phone", ""));
			params.put("pw", PreferenceUtils.getPrefString(context, "password", ""));
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/login", params, new jsonHttpResponseHandler() {

				@SuppressWarnings("deprecation")
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					UserBeanParent bean = JSON.parseObject(arg0.toString(), UserBeanParent.class);
					// The size check guards the get(0) calls below. A "200" reply with an empty
					// list leaves the screen as it was.
					if (bean.getCode().equals("200") && bean.getList().size() > 0) {
						// ImageLoader loads the image asynchronously into the background view. The
						// same URL is cached as "bizhi" for other screens to read.
						ImageLoader.getInstance().displayImage(bean.getList().get(0).getBizhi(), main_ib_background);
						PreferenceUtils.setPrefString(context, "bizhi", bean.getList().get(0).getBizhi());
						PreferenceUtils.setPrefString(context, "logo", bean.getList().get(0).getLogo());
						PreferenceUtils.setPrefString(context, "biyeyuanxiao",
								bean.getList().get(0).getBiyeyuanxiao());
						main_tv_id.setText(bean.getList().get(0).getBianhao());
						main_tv_nick.setText(bean.getList().get(0).getNick());
						main_tv_money.setText(bean.getList().get(0).getJinbi());
						// Status "0" shows a dialog that cannot be cancelled. Its only button
						// opens IsLoginActivity and finishes this screen. Because loadData runs on
						// every resume, the dialog reappears each time the screen comes back while
						// the status is still "0".
						if (bean.getList().get(0).getStatus().equals("0")) {
							new AlertDialog(MainActivity.this).builder().setMsg("您还处于审核状态，请耐心等待")
									.setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context, IsLoginActivity.class);
											startActivity(intent);
											finish();
										}
									}).show();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the pair 1111 and 1212 triggers a reload. Any other result, including a cancelled
		// wallpaper screen, leaves the display as it is.
		if (requestCode == 1111 && resultCode == 1212) {
			loadData();
		}
	}

	/**
	 * This holds the time of the last back press that showed the exit toast. Starting at 0 means
	 * the first press always shows the toast.
	 */
	private long mExitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at time t shows the toast and records t. A second press at t+1500
			// gives 1500, which is not above 2000, so the screen finishes. A press at t+2500
			// instead shows the toast again and resets the time.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Util.showSuperCardToast(this, getResources().getString(R.string.exit));
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is always consumed here, so the default back handling never finishes the screen
			// on its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
