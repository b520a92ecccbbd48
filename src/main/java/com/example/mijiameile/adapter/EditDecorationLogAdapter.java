/*
 * Lists a log entry's pictures for editing: each one is full width at 2/3 height, with a delete
 * button. Pressing delete posts the picture's id as rcpid through HttpUtil. When the network is
 * connected and the reply code is "200", the picture is removed from the list and the adapter
 * refreshes. The list is the caller's own object, so the removal also changes the caller's list.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.DecorationLogDetailsItemBean.DecorationLogDetailsItem.DecorationLogDetailsItemPic;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class EditDecorationLogAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private int width;
	private List<DecorationLogDetailsItemPic> pic;
	private Context context;

	public EditDecorationLogAdapter(Context context,
			List<DecorationLogDetailsItemPic> pic) {
		this.context = context;
		this.pic = pic;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width in pixels, taken once. The image height below is derived from it.
		width = dm.widthPixels;
	}

	@Override
	public int getCount() {
		return pic.size();
	}

	@Override
	public Object getItem(int position) {
		return pic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EditViewHolder holder = null;
		if (convertView == null) {
			holder = new EditViewHolder();
			convertView = inflater.inflate(
					R.layout.item_edit_data, null);
			holder.item_edit_data_iv = (ImageView) convertView
					.findViewById(R.id.item_edit_data_iv);
			holder.item_edit_data_del = (ImageButton) convertView.findViewById(R.id.item_edit_data_del);
			convertView.setTag(holder);
		} else {
			holder = (EditViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams lp = holder.item_edit_data_iv
				.getLayoutParams();
		lp.width = width;
		// For example, a width of 1080 gives 720 by integer arithmetic.
		lp.height = width * 2 / 3;
		holder.item_edit_data_iv.setLayoutParams(lp);
		if (pic.size() > 0) {
			ImageLoader.getInstance().displayImage(pic.get(position).getPic(),
					holder.item_edit_data_iv);
		}
		// Set on every bind, so a recycled row deletes the picture at the index it currently
		// shows.
		holder.item_edit_data_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteData(pic.get(position).getId(),position);
			}
		});
		return convertView;
	}
	
	/**
	 * rcpid is the only request parameter. position is used only to pick the picture object when
	 * the click happens.
	 */
	private void deleteData(String rcpid, final int position){
		// The picture is kept, so a reply that arrives after other removals still removes this one.
		final DecorationLogDetailsItemPic item = pic.get(position);
		// Without a connection, nothing is sent and no message is shown.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("rcpid", rcpid);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/rizhi/delRiZhiPic", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean bb = JSON.parseObject(response.toString(), BaseBean.class);
					// Any code other than "200" leaves the list unchanged and shows nothing.
					if (bb.getCode().equals("200")) {
						pic.remove(item);
						// Refreshing after the removal lets getCount and the rows reflect the
						// shorter list.
						EditDecorationLogAdapter.this.notifyDataSetChanged();
						Util.ToastMessage(context, "删除成功");						
					}
				}
			});
		}
	}
	
	
	/**
	 * Holds the picture view and its delete button for a recycled row.
	 */
	class EditViewHolder {
		ImageView item_edit_data_iv;
		ImageButton item_edit_data_del;
	}

}
