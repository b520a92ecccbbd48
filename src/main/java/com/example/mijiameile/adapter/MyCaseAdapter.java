/*
 * Lists the user's cases, each with a name, a date, a floor-plan image and up to three effect
 * thumbnails, and can delete a case on the server. A static map from position to boolean decides
 * for each row whether its delete button shows, and other code can read or replace it through the
 * static getter and setter. Tapping the button sends a delete request, and only a reply with code
 * "200" removes the case from the list and refreshes the rows. Image sizes are fractions of the
 * screen width read once in the constructor.
 */
package com.example.mijiameile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.MyCaseBean;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyCaseAdapter extends BaseAdapter {
	private Activity context;
	private List<MyCaseBean.MyCase> list;
	private int width;
	private DisplayImageOptions options;
	/**
	 * Static and keyed by list position; each constructor replaces it with a fresh map, so all
	 * instances and the static accessors share the one built last.
	 */
	private static Map<Integer, Boolean> isEdit;
	
	public static Map<Integer, Boolean> getIsEdit() {
		return isEdit;
	}

	public static void setIsEdit(Map<Integer, Boolean> isEdit) {
		MyCaseAdapter.isEdit = isEdit;
	}

	public MyCaseAdapter(Activity context,List<MyCaseBean.MyCase> list) {
		this.context = context;
		this.list = list;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		// Filled with one false entry per list index, so every row starts with its delete button
		// hidden.
		isEdit = new HashMap<Integer, Boolean>();
		initStatus();
	}
	
	/**
	 * Keys are the indices 0 to size minus 1 of the list as it is when this runs.
	 */
	private void initStatus() {
		for (int i = 0; i < list.size(); i++) {
			isEdit.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_case, null);
			vh.item_my_case_layout = (LinearLayout) convertView.findViewById(R.id.item_my_case_layout);
			vh.item_my_case_del = (ImageButton) convertView.findViewById(R.id.item_my_case_del);
			vh.item_my_case_name = (TextView) convertView.findViewById(R.id.item_my_case_name);
			vh.item_my_case_time = (TextView) convertView.findViewById(R.id.item_my_case_time);
			vh.item_my_case_apartment = (ImageView) convertView.findViewById(R.id.item_my_case_apartment);
			vh.item_my_case_effectone = (ImageView) convertView.findViewById(R.id.item_my_case_effectone);
			vh.item_my_case_effecttwo = (ImageView) convertView.findViewById(R.id.item_my_case_effecttwo);
			vh.item_my_case_effectthree = (ImageView) convertView.findViewById(R.id.item_my_case_effectthree);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The row layout fills its parent, with a margin of 0 on the left and 5 pixels on the top,
		// right and bottom, and is set again on every bind.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp.setMargins(0, 5, 5, 5);
		vh.item_my_case_layout.setLayoutParams(lp);
		
        ViewGroup.LayoutParams paramsApart = vh.item_my_case_apartment.getLayoutParams();
        // The floor plan is a square half the screen width and each thumbnail a square one eighth
        // of it; a 1080-pixel width gives 540 and 135.
        paramsApart.width = width/2;
        paramsApart.height = width/2;
        vh.item_my_case_apartment.setLayoutParams(paramsApart);
        
        ViewGroup.LayoutParams paramsOne = vh.item_my_case_effectone.getLayoutParams();
        paramsOne.width = width/8;
        paramsOne.height = width/8;
        vh.item_my_case_effectone.setLayoutParams(paramsOne);
        
        ViewGroup.LayoutParams paramsTwo = vh.item_my_case_effecttwo.getLayoutParams();
        paramsTwo.width = width/8;
        paramsTwo.height = width/8;
        vh.item_my_case_effecttwo.setLayoutParams(paramsTwo);
        
        ViewGroup.LayoutParams paramsThree = vh.item_my_case_effectthree.getLayoutParams();
        paramsThree.width = width/8;
        paramsThree.height = width/8;
        vh.item_my_case_effectthree.setLayoutParams(paramsThree);
		
		// Names longer than 5 characters are cut to their first 5 plus "..."; a 7-character name
		// shows 5 characters and the dots, while a 5-character name shows unchanged.
		if(list.get(position).getArea_name().length()>5) {
			String areaName = list.get(position).getArea_name().substring(0, 5);
			vh.item_my_case_name.setText(areaName+"...");
		}else {
			vh.item_my_case_name.setText(list.get(position).getArea_name());
		}
		
		// Only the first 10 characters are shown. Values of 10 characters or fewer are shown as
		// they are.
		if(list.get(position).getThistime().length()>10) {
			String result = list.get(position).getThistime().substring(0, 10);
			vh.item_my_case_time.setText(result);
		}else {
			vh.item_my_case_time.setText(list.get(position).getThistime());
		}
		
		ImageLoader.getInstance().displayImage(list.get(position).getHuxingtu(), vh.item_my_case_apartment);
		
		// All three slots are cleared first, since a recycled row still shows the previous case's
		// thumbnails.
		// With 1 or 2 images, only those slots are loaded. With 3 or more, the first three are
		// shown. With 0, nothing is loaded.
		ImageLoader.getInstance().displayImage(null, vh.item_my_case_effectone);
		ImageLoader.getInstance().displayImage(null, vh.item_my_case_effecttwo);
		ImageLoader.getInstance().displayImage(null, vh.item_my_case_effectthree);
		if(list.get(position).getXiaoguotu().size()>0&&list.get(position).getXiaoguotu().size()<3) {
			// Only sizes 1 and 2 reach this switch, so its two cases cover every value it can see.
			switch (list.get(position).getXiaoguotu().size()) {
			case 1:
				ImageLoader.getInstance().displayImage(list.get(position).getXiaoguotu().get(0).getUrl(), vh.item_my_case_effectone);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(list.get(position).getXiaoguotu().get(0).getUrl(), vh.item_my_case_effectone);
				ImageLoader.getInstance().displayImage(list.get(position).getXiaoguotu().get(1).getUrl(), vh.item_my_case_effecttwo);
				break;
			}
		}else if(list.get(position).getXiaoguotu().size()>=3) {
			ImageLoader.getInstance().displayImage(list.get(position).getXiaoguotu().get(0).getUrl(), vh.item_my_case_effectone);
			ImageLoader.getInstance().displayImage(list.get(position).getXiaoguotu().get(1).getUrl(), vh.item_my_case_effecttwo);
			ImageLoader.getInstance().displayImage(list.get(position).getXiaoguotu().get(2).getUrl(), vh.item_my_case_effectthree);
		}
		
		// Visibility is set on every bind, because a recycled row would otherwise keep the state
		// of the row it showed before.
		if(isEdit.get(position)) {
			vh.item_my_case_del.setVisibility(View.VISIBLE);
		}else {
			vh.item_my_case_del.setVisibility(View.GONE);
		}
		
		vh.item_my_case_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id and position come from the item bound when this listener was set; each
				// rebind replaces the listener.
				deleteData(list.get(position).getId(), position);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Sends the delete only when the device has a network connection; otherwise nothing happens
	 * and no message is shown. The request carries the user id read from preferences under "ui"
	 * and the case id under "aid".
	 */
	private void deleteData(String aid,final int position) {
		// The case is kept, so a reply that arrives after other removals still removes this one.
		final MyCaseBean.MyCase myCase = list.get(position);
		if(Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("aid", aid);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/del", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					// The reply is parsed with fastjson into BaseBean; any code other than "200"
					// leaves the list and rows unchanged and shows no message.
					BaseBean baseBean = JSON.parseObject(arg0.toString(), BaseBean.class);
					if(baseBean.getCode().equals("200")) {
						list.remove(myCase);
						// notifyDataSetChanged makes the list view rebind its rows against the
						// shortened list before the success toast appears.
						notifyDataSetChanged();
						Util.ToastMessage(context, "删除成功");
					}
				}
			});
		}
	}
	
	/**
	 * Holds a row's views so they are looked up once per inflated view and then reused through the
	 * view tag.
	 */
	class ViewHolder {
		LinearLayout item_my_case_layout;
		ImageButton item_my_case_del;
		TextView item_my_case_name;
		TextView item_my_case_time;
		ImageView item_my_case_apartment;
		ImageView item_my_case_effectone;
		ImageView item_my_case_effecttwo;
		ImageView item_my_case_effectthree;
	}
}
