/*
 * Displays a construction worker's profile, with every value read from stored preference strings,
 * and lets the user go back, open an edit screen or open the gold-coin screen. onCreate inflates
 * the layout and calls init, which binds each view, registers this activity as the click listener
 * for the back button, the edit button and the gold row, and then calls setValue to copy the
 * preference values into the views. The edit screen is started for a result. When it returns
 * result code 1212 for request 1111, setValue runs again and rereads the preferences, so the
 * screen shows the saved changes.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.custom.view.CircleImageView;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConstructionCenterActivity extends BaseActivity implements View.OnClickListener {
	
	//控件
	private ImageButton construction_center_ib_back, construction_center_ib_edit;
	private CircleImageView construction_center_circle;
	private TextView construction_center_tv_nick, construction_center_tv_money, construction_center_tv_grade, construction_center_consultation;
	private TextView construction_center_attention, construction_center_browse, construction_center_tv_id, construction_center_tv_name;
	private TextView construction_center_tv_age, construction_center_tv_mobile, construction_center_tv_qq, construction_center_tv_city;
	private TextView construction_center_tv_practitioners, construction_center_tv_foreman, construction_center_tv_place, construction_center_tv_signature;
	private TextView construction_center_tv_resume;
	private RelativeLayout construction_center_ll_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construction_center);
		// init must run after setContentView, because findViewById only finds views in the
		// inflated layout.
		init();
	}
	
	/**
	 * setValue is called last because it writes to every bound field, and an unbound field would
	 * be null at that point.
	 */
	private void init() {
		construction_center_ib_back = (ImageButton) findViewById(R.id.construction_center_ib_back);
		construction_center_ib_back.setOnClickListener(this);
		construction_center_ib_edit = (ImageButton) findViewById(R.id.construction_center_ib_edit);
		construction_center_ib_edit.setOnClickListener(this);
		construction_center_circle = (CircleImageView) findViewById(R.id.construction_center_circle);
		construction_center_tv_nick = (TextView) findViewById(R.id.construction_center_tv_nick);
		construction_center_tv_money = (TextView) findViewById(R.id.construction_center_tv_money);
		construction_center_ll_money = (RelativeLayout) findViewById(R.id.construction_center_ll_money);
		construction_center_ll_money.setOnClickListener(this);
		construction_center_tv_grade = (TextView) findViewById(R.id.construction_center_tv_grade);
		construction_center_consultation = (TextView) findViewById(R.id.construction_center_consultation);
		construction_center_attention = (TextView) findViewById(R.id.construction_center_attention);
		construction_center_browse = (TextView) findViewById(R.id.construction_center_browse);
		construction_center_tv_id = (TextView) findViewById(R.id.construction_center_tv_id);
		construction_center_tv_name = (TextView) findViewById(R.id.construction_center_tv_name);
		construction_center_tv_age = (TextView) findViewById(R.id.construction_center_tv_age);
		construction_center_tv_mobile = (TextView) findViewById(R.id.construction_center_tv_mobile);
		construction_center_tv_qq = (TextView) findViewById(R.id.construction_center_tv_qq);
		construction_center_tv_city = (TextView) findViewById(R.id.construction_center_tv_city);
		construction_center_tv_practitioners = (TextView) findViewById(R.id.construction_center_tv_practitioners);
		construction_center_tv_foreman = (TextView) findViewById(R.id.construction_center_tv_foreman);
		construction_center_tv_place = (TextView) findViewById(R.id.construction_center_tv_place);
		construction_center_tv_signature = (TextView) findViewById(R.id.construction_center_tv_signature);
		construction_center_tv_resume = (TextView) findViewById(R.id.construction_center_tv_resume);
		
		//给控件赋值
		setValue();
	}

	@Override
	public void onClick(View v) {
		// Only the back button, the edit button and the gold row register this listener, so clicks
		// from other views never reach this switch.
		switch (v.getId()) {
			//点击了返回
			case R.id.construction_center_ib_back:
				finish();
				break;
				
			//点击了编辑
			case R.id.construction_center_ib_edit:
				Intent modify = new Intent(ConstructionCenterActivity.this, ModifyConstructionActivity.class);
				// Request code 1111 is the value that onActivityResult checks before it refreshes
				// the screen.
				startActivityForResult(modify, 1111);
				break;
				
			//点击了我的金币
			case R.id.construction_center_ll_money:
				Intent intent = new Intent(context, MyGoldActivity.class);
				// The gold value is read from the "jinbi" preference at the moment of the click,
				// so MyGoldActivity gets the same stored string that the "money" text shows.
				intent.putExtra("money", PreferenceUtils.getPrefString(context, "jinbi", ""));
				startActivity(intent);
				break;
		}
	}

	//给控件赋值
	private void setValue() {
		// The "logo" value is fetched with null as its default. A null result keeps the bundled
		// img_man picture; any other value is handed to ImageLoader as the image address.
		if (PreferenceUtils.getPrefString(context, "logo", null) == null) {
			construction_center_circle.setImageResource(R.drawable.img_man);
		} else {
			ImageLoader.getInstance().displayImage(PreferenceUtils.getPrefString(context, "logo", ""), construction_center_circle);
		}
		construction_center_tv_nick.setText(PreferenceUtils.getPrefString(context, "nick", ""));
		// The level string gets a "V" prefix, so a stored "3" shows as "V3".
		construction_center_tv_grade.setText("V" + PreferenceUtils.getPrefString(context, "level", ""));
		// The gold count is shown after the 金币 label, so a stored "120" shows as "金币120".
		construction_center_tv_money.setText("金币" + PreferenceUtils.getPrefString(context, "jinbi", ""));
		construction_center_consultation.setText(PreferenceUtils.getPrefString(context, "zixun", ""));
		construction_center_attention.setText(PreferenceUtils.getPrefString(context, "guanzhu", ""));
		construction_center_browse.setText(PreferenceUtils.getPrefString(context, "liulan", ""));
		construction_center_tv_id.setText(PreferenceUtils.getPrefString(context, "bianhao", ""));
		construction_center_tv_name.setText(PreferenceUtils.getPrefString(context, "name", ""));
		construction_center_tv_age.setText(PreferenceUtils.getPrefString(context, "age", ""));
		construction_center_tv_mobile.setText(PreferenceUtils.getPrefString(context, "phone", ""));
		construction_center_tv_qq.setText(PreferenceUtils.getPrefString(context, "qq", ""));
		construction_center_tv_city.setText(PreferenceUtils.getPrefString(context, "chengshi", ""));
		construction_center_tv_practitioners.setText(PreferenceUtils.getPrefString(context, "congye", ""));
		// Only the exact string "0" shows 否; any other value, including an empty string, shows 是.
		if (PreferenceUtils.getPrefString(context, "isgongzhang", "").equals("0")) {
			construction_center_tv_foreman.setText("否");
		} else {
			construction_center_tv_foreman.setText("是");
		}
		construction_center_tv_place.setText(PreferenceUtils.getPrefString(context, "jiguan", ""));
		construction_center_tv_signature.setText(PreferenceUtils.getPrefString(context, "qianming", ""));
		construction_center_tv_resume.setText(PreferenceUtils.getPrefString(context, "jieshao", ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match. Any other result from the edit screen, such as a plain back
		// press, leaves the displayed values unchanged.
		if (requestCode == 1111 && resultCode == 1212) {
			// This calls the same setValue that init uses, so the refresh reads the preferences
			// again and does not rely on data passed back in the result Intent.
			setValue();		//重新赋值
		} 
	}
}
