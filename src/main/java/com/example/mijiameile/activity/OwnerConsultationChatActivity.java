/*
 * Shows one consultation conversation and lets the user reply. The conversation id and title come
 * from the intent. Two requests run in parallel: one pages in messages, two per request, and the
 * other fetches an avatar logo. Each one rebuilds the adapter from the shared list_occ and the
 * current userLogo, so whichever response arrives last shows both. Pulling down fetches the next
 * page, which is inserted ahead of what is already shown. A successful reply is appended locally
 * and marks the consultation list for reload.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.OwnerConsultationChatAdapter;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.OwnerConsultationChat;
import com.example.mijiameile.bean.OwnerDetailsBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OwnerConsultationChatActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private ImageButton owner_consultation_chat_btn_back;
	private PullToRefreshListView owner_consultation_chat_lv;
	private Button owner_consultation_chat_btn;
	private EditText owner_consultation_chat_et;
	private TextView owner_consultation_chat_tv;
	//用户头像
	private String userLogo;
	/**
	 * The conversation id from the intent's "zid" extra, used by all three requests.
	 */
	private String zid;
	/**
	 * Sent as "ls", the number of messages per page.
	 */
	private String page_count = "2";
	private String nick;

	/**
	 * Sent as "cp"; each pull-down raises it by one before the request, so the first pull asks for
	 * page 2.
	 */
	private int page = 1;
	List<OwnerConsultationChat.OwnerConsultationChatChild> list_occ = new ArrayList<OwnerConsultationChat.OwnerConsultationChatChild>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_consultation_chat);
		init();
		loadData();
		loadUserData();
	}

	private void init() {
		zid=getIntent().getStringExtra("zid");
		nick=getIntent().getStringExtra("nick");
		owner_consultation_chat_lv=(PullToRefreshListView) findViewById(R.id.owner_consultation_chat_lv);
		owner_consultation_chat_btn=(Button) findViewById(R.id.owner_consultation_chat_btn);
		owner_consultation_chat_et=(EditText) findViewById(R.id.owner_consultation_chat_et);
		owner_consultation_chat_btn_back=(ImageButton) findViewById(R.id.owner_consultation_chat_btn_back);
		owner_consultation_chat_tv=(TextView) findViewById(R.id.owner_consultation_chat_tv);
		owner_consultation_chat_tv.setText(nick);
		owner_consultation_chat_btn.setOnClickListener(this);
		owner_consultation_chat_btn_back.setOnClickListener(this);
		// Only pulling from the top of the list is enabled.
		initListView(PullToRefreshBase.Mode.PULL_FROM_START, true, false);
	}
	private void initListView(PullToRefreshBase.Mode mode, boolean isStart, boolean isEnd) {
		owner_consultation_chat_lv.setMode(mode);
		ILoadingLayout startLabels = owner_consultation_chat_lv
				.getLoadingLayoutProxy(isStart, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = owner_consultation_chat_lv
				.getLoadingLayoutProxy(false, isEnd);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		owner_consultation_chat_lv.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.owner_consultation_chat_btn_back:
			finish();
			break;
		case R.id.owner_consultation_chat_btn:
			String msg=owner_consultation_chat_et.getText().toString();
			// An empty input gives a toast instead of a request.
			if(StringUtils.isEmpty(msg)){
				Util.showSuperCardToast(context, "请输入内容");
			}else{
				sendMsg(msg);
			}
			break;
		}
	}

	/** 获取用户信息 */
	private void loadUserData() {
		if (Util.isNetWorkConnected(context)) {
			String url = "http://203.0.113.10:8080/mjml-api/conf/getUserById";
			RequestParams params = new RequestParams();
			// The conversation id is sent as the "ui" parameter to look up the logo.
			params.put("ui",zid);
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					OwnerDetailsBean data = JSON.parseObject(response
							.toString(), OwnerDetailsBean.class);

					// The logo is taken from the first entry, and only when the list is non-empty.
					if (data.getCode().equals("200") && data.getList().size() > 0) {
						userLogo=data.getList().get(0).getLogo();
						// 聊天记录先到时，换上带头像的adapter
						owner_consultation_chat_lv.setAdapter(new OwnerConsultationChatAdapter(
								OwnerConsultationChatActivity.this, list_occ,userLogo));
					}
				}
			});
		}
	}

	private void loadData() {
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/zixun/getZiXunContentList";
			RequestParams params = new RequestParams();
			params.put("zid",zid);
			params.put("cp", String.valueOf(page));
			params.put("ls", page_count);
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					OwnerConsultationChat data = JSON.parseObject(
							response.toString(),
							OwnerConsultationChat.class);

					if (data.getCode().equals("200")) {
						List<OwnerConsultationChat.OwnerConsultationChatChild> occ_this = new ArrayList<OwnerConsultationChat.OwnerConsultationChatChild>();
						occ_this = data.getList();
						if (occ_this.size() > 0) {
							// 较早的消息插到列表开头
							list_occ.addAll(0, occ_this);
							owner_consultation_chat_lv.setAdapter(new OwnerConsultationChatAdapter(
									OwnerConsultationChatActivity.this, list_occ,userLogo));

						} else {
							// An empty page turns off pulling entirely, so no further page
							// requests can be made.
							owner_consultation_chat_lv.setMode(PullToRefreshBase.Mode.DISABLED);
							Util.showSuperCardToast(context, "已加载全部");
						}
					} else {
						Util.showSuperCardToast(context, data.getMsg());
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Stops the pull indicator once the request finishes; the same is done after
					// sending a reply.
					owner_consultation_chat_lv.onRefreshComplete();
				};
			});
		}
	}

	private void sendMsg(final String msg) {
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/zixun/jbHuiFu";
			RequestParams params = new RequestParams();
			params.put("zid", zid);
			params.put("in",msg);
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean bean=JSON.parseObject(
							response.toString(),
							BaseBean.class);
					if (bean.getCode().equals("200")) {
						//发送成功
						OwnerConsultationChat.OwnerConsultationChatChild occc=new OwnerConsultationChat.OwnerConsultationChatChild();
						occc.setCon("2");
						occc.setContent(msg);
						occc.setId("");
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						occc.setThistime(df.format(new Date()));
						occc.setZxid(zid);
						list_occ.add(occc);
						// Makes the consultation list reload from page 1 the next time it resumes.
						OwnerConsultationActivity.isFirst=true;
						owner_consultation_chat_lv.setAdapter(new OwnerConsultationChatAdapter(
								OwnerConsultationChatActivity.this, list_occ,userLogo));
						owner_consultation_chat_et.setText("");
						ListView mListView=owner_consultation_chat_lv.getRefreshableView();
						// Moves the list toward the newly appended message after the adapter is
						// replaced.
						mListView.setSelection(mListView.getBottom());

					} else {
						Util.showSuperCardToast(context, bean.getMsg());
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					owner_consultation_chat_lv.onRefreshComplete();
				};
			});
		}
	}
}
