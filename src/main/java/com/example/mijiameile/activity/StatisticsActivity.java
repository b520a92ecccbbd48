/*
 * Shows the current user's counts of views, follows and ratings, plus their gold coins, and each
 * row opens its own detail screen. init binds the views and hides the gold row for users whose
 * stored "type" is "2". loadData posts the stored user "id" as "ui". On code "200", setValue
 * writes the first list entry into the four text views. With no network no request is sent and no
 * message appears.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.StatisticsBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的统计界面
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton statistics_btn_back; // 返回按钮
    private TextView statistics_tv_browse_number;
    private RelativeLayout statistics_rl_browse;
    private RelativeLayout statistics_rl_pay;
    private RelativeLayout statistics_rl_evaluation;
    private TextView statistics_tv_pay_number;
    private RelativeLayout statistics_rl_money;
    
    private TextView statistics_tv_evaluation_number;
    private TextView statistics_tv_money_number;
    
    private StatisticsBean statisticsBean;
    private List<StatisticsBean.Statistics> list = new ArrayList<StatisticsBean.Statistics>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		init();
		loadData();
	}
	
	private void init() {
		statistics_btn_back = (ImageButton) findViewById(R.id.statistics_btn_back);
		statistics_btn_back.setOnClickListener(this);
		statistics_rl_browse = (RelativeLayout) findViewById(R.id.statistics_rl_browse);
		statistics_rl_browse.setOnClickListener(this);
		statistics_rl_pay = (RelativeLayout) findViewById(R.id.statistics_rl_pay);
		statistics_rl_pay.setOnClickListener(this);
		statistics_rl_evaluation = (RelativeLayout) findViewById(R.id.statistics_rl_evaluation);
		statistics_rl_evaluation.setOnClickListener(this);
		statistics_tv_browse_number = (TextView) findViewById(R.id.statistics_tv_browse_number);
		statistics_tv_pay_number = (TextView) findViewById(R.id.statistics_tv_pay_number);
		statistics_tv_evaluation_number = (TextView) findViewById(R.id.statistics_tv_evaluation_number);
		statistics_rl_money = (RelativeLayout) findViewById(R.id.statistics_rl_money);
		statistics_rl_money.setOnClickListener(this);
		statistics_tv_money_number = (TextView) findViewById(R.id.statistics_tv_money_number);
		// The gold row is only hidden, so setValue still writes its text and tapping it becomes
		// impossible while it is hidden.
		if (PreferenceUtils.getPrefString(context, "type", "").equals("2")) {
			statistics_rl_money.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.statistics_btn_back:
			finish();
			break;
		case R.id.statistics_rl_browse:
			Intent intentBrowse = new Intent(context, BrowseStatisticsActivity.class);
			startActivity(intentBrowse);
			break;
		case R.id.statistics_rl_pay:
			Intent intentPay = new Intent(context, ConcernedStatisticsActivity.class);
			startActivity(intentPay);
			break;
		case R.id.statistics_rl_evaluation:
			Intent intentEvaluation = new Intent(context, EvaluationStatisticsActivity.class);
			startActivity(intentEvaluation);
			break;
		case R.id.statistics_rl_money:
			Intent intentMoney = new Intent(context, GoldStatisticsActivity.class);
			startActivity(intentMoney);
			break;
		default:
			break;
		}
	}
	
	public void loadData() {
		if (Util.isNetWorkConnected(this)) {
			RequestParams params = new RequestParams();
			// The stored user ID is sent, with an empty string when no ID has been saved.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/tongji/getAll", params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					// Prints the raw response to standard output before it is parsed.
					System.out.println("arg0==============" + arg0);
					statisticsBean=JSON.parseObject(arg0.toString(), StatisticsBean.class);
					// Only a "200" code replaces the texts; any other code leaves the layout's
					// values in place.
					if(statisticsBean.getCode().equals("200")){
						setValue();
					}
				}
			});
		}
	}
	/**
	 * Reads only the first list entry of the parsed response.
	 */
	private void setValue() {
		// The count is wrapped in fixed text, for example a view count of 12 becomes "已有12人浏览".
		statistics_tv_browse_number.setText("已有"+statisticsBean.getList().get(0).getLiulan()+"人浏览");
		statistics_tv_pay_number.setText("已有"+statisticsBean.getList().get(0).getGuanzhu()+"人关注");
		statistics_tv_evaluation_number.setText("已有"+statisticsBean.getList().get(0).getPingjia()+"人评价");
		// The coin count only gets a suffix, for example 30 becomes "30金币".
		statistics_tv_money_number.setText(statisticsBean.getList().get(0).getJinbi()+"金币");
	}
}
