/*
 * Binds a list of local image file paths into rows sized from the screen width. An empty string
 * entry is drawn as a smaller default_picture placeholder. Every other entry is decoded straight
 * from its file path at full item size.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.mijiameile.R;

import java.util.List;

public class AddPhotoAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<String> list = null;
	private int item_wh;
	private Context context;

	public AddPhotoAdapter(Context context, List<String> list_all) {
		mInflater = LayoutInflater.from(context);
		this.list = list_all;
		this.context = context;

		// Get screen width
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Integer steps in this order: a 1080 px wide screen gives 1080/10=108, ×9=972, /4=243 px
		// per side.
		item_wh = (width / 10) * 9 / 4;
	}

	/**
	 * Kept in the row's tag so recycled rows skip findViewById; the EditText is looked up but
	 * never filled in this adapter.
	 */
	public class ViewHolder {
		ImageView item_upload_case_iv = null;
		EditText item_upload_case_et = null;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_upload_case, parent, false);
			holder = new ViewHolder();
			holder.item_upload_case_iv = (ImageView) convertView.findViewById(R.id.item_upload_case_iv);
			holder.item_upload_case_et = (EditText) convertView.findViewById(R.id.item_upload_case_et);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Layout params are set in both branches because recycled rows would otherwise keep the
		// other kind's size. With item_wh 243 the placeholder is 243/5*2 = 48*2 = 96 px square.
		if ("".equals(list.get(position))) {
			LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(item_wh / 5 * 2, item_wh / 5 * 2);
			holder.item_upload_case_iv.setLayoutParams(iv_params);
			holder.item_upload_case_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_picture));
		} else {
			LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(item_wh, item_wh);
			holder.item_upload_case_iv.setLayoutParams(iv_params);
			holder.item_upload_case_iv.setImageBitmap(BitmapFactory.decodeFile(list.get(position)));
		}
		return convertView;
	}

}
