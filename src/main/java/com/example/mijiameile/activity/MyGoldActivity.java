/*
 * Shows the gold balance passed in the "money" extra and lets the user withdraw part of it or open
 * the gold statistics screen. The withdraw button opens WithdrawalsDialog, whose confirm handler
 * checks the typed amount against the displayed balance. When the amount passes, the handler sets
 * result 1212 on this activity, calls withdrawalsLoadData to post the request, and closes both the
 * dialog and the activity. The server's answer is reported only by toast, and the balance on
 * screen is never refreshed here.
 */
package com.example.mijiameile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 我的金币
 */
public class MyGoldActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton my_gold_btn_back; // 返回按钮
	private TextView my_gold_tv_number; // 金币数
	private Button my_gold_btn_withdrawals; // 提现按钮
	private Button my_gold_btn_detailed; // 明细按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_gold);

		init();

	}

	private void init() {
		my_gold_btn_back = (ImageButton) findViewById(R.id.my_gold_btn_back);
		my_gold_btn_back.setOnClickListener(this);
		my_gold_tv_number = (TextView) findViewById(R.id.my_gold_tv_number);
		// The balance text is displayed here and later parsed as a number by the dialog's check
		// against it.
		my_gold_tv_number.setText(getIntent().getStringExtra("money"));
		my_gold_btn_withdrawals = (Button) findViewById(R.id.my_gold_btn_withdrawals);
		my_gold_btn_withdrawals.setOnClickListener(this);

		my_gold_btn_detailed = (Button) findViewById(R.id.my_gold_btn_detailed);
		my_gold_btn_detailed.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_gold_btn_back:
			finish();
			break;
		case R.id.my_gold_btn_withdrawals:
			WithdrawalsDialog withdrawalsDialog = new WithdrawalsDialog(this);
			withdrawalsDialog.setView(new EditText(context));
			withdrawalsDialog.show();
			break;
		case R.id.my_gold_btn_detailed:
			Intent intent = new Intent(context, GoldStatisticsActivity.class);
			startActivity(intent);
			break;

		}
	}

	/* 提现 */
	private void withdrawalsLoadData(String gold) {
		// Sends nothing and shows no message when offline; the user id defaults to an empty string
		// when none is stored.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui",
					PreferenceUtils.getPrefString(context, "id", ""));
			params.put("gold", gold);

			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/tixian", params,
					new jsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							BaseBean baseBean = JSON.parseObject(
									response.toString(), BaseBean.class);
							// Code "200" gets a fixed success message; any other code shows the
							// server's own msg text.
							if (baseBean.getCode().equals("200")) {
								Util.ToastMessage(
										context,
										"提现成功，我们会在3-5个工作日转到您的账户");
							} else {
								Util.ToastMessage(context, baseBean.getMsg());
							}
						}
					});

		}
	}

	/* 提现金币dialog */
	class WithdrawalsDialog extends android.app.AlertDialog {

		private Context context;
		/* 中间layout */
		private LinearLayout dialog_my_gold_ll;
		/* 提现金币 */
		private EditText dialog_my_gold_et;
		/* 确定btn */
		private Button dialog_my_gold_ok;
		/* 取消 */
		private Button dialog_my_gold_cancle;

		private int width;

		public WithdrawalsDialog(Context context) {
			// Uses the ActionSheetDialogStyle theme; the layout itself is set in onCreate.
			super(context, R.style.ActionSheetDialogStyle);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_my_gold);
			// Not cancelable, so back presses and outside taps do not close it; only the cancel
			// button or a successful confirm does.
			setCancelable(false);

			DisplayMetrics dm = MyGoldActivity.this.getResources().getDisplayMetrics();
			width = dm.widthPixels;

			init();
		}

		/**
		 * 初始化控件属性
		 */
		private void init() {

			final Intent goldIntent = MyGoldActivity.this.getIntent();

			dialog_my_gold_ll = (LinearLayout) findViewById(R.id.dialog_my_gold_ll);
			// The content box is 85% of the screen width, for example 918 pixels on a 1080 pixel
			// screen, and its height follows its content.
			dialog_my_gold_ll
					.setLayoutParams(new FrameLayout.LayoutParams(
							(int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
			dialog_my_gold_et = (EditText) findViewById(R.id.dialog_my_gold_et);

			dialog_my_gold_ok = (Button) findViewById(R.id.dialog_my_gold_ok);

			dialog_my_gold_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Checks run in order and stop at the first failure: empty, under 10, not a
					// multiple of 10, then more than the shown balance. With a balance of 35,
					// input 25 fails the multiple test, 40 fails the balance test and 30 passes.
					if (StringUtils.isEmpty(dialog_my_gold_et.getText()
							.toString())) {
						Util.ToastMessage(MyGoldActivity.this, "请输入提现金额");
					} else if (Integer.parseInt(dialog_my_gold_et.getText()
							.toString()) < 10) {
						Util.ToastMessage(MyGoldActivity.this, "提现金币必须大于10");

					} else if ((Integer.parseInt(dialog_my_gold_et.getText()
							.toString()) % 10) != 0) {
						Util.ToastMessage(MyGoldActivity.this, "提现金币必须是10的整倍数");
					} else if (Float.parseFloat(dialog_my_gold_et.getText()
							.toString()) > Float
							.parseFloat(my_gold_tv_number.getText().toString())) {

						Util.ToastMessage(MyGoldActivity.this, "提现金币不能大于现有金币数");
					} else {
						// The result is set before finishing, so the caller receives code 1212
						// even though the request's answer arrives later.
						MyGoldActivity.this.setResult(1212, goldIntent);
						withdrawalsLoadData(dialog_my_gold_et.getText()
								.toString());
						dismiss();
						// Dialog has no finish method, so this call closes MyGoldActivity itself.
						finish();

					}

				}
			});

			dialog_my_gold_cancle = (Button) findViewById(R.id.dialog_my_gold_cancle);

			dialog_my_gold_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes only the dialog; the activity stays open with the same balance.
					dismiss();
				}
			});

		}

	}
}
