/*
 * Shows the effect images of one case, each at full screen width with its caption below. Tapping
 * an image opens the large-picture list screen, passing the tapped position and the case id given
 * to the constructor.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.MyCaseBigPicListActivity;
import com.example.mijiameile.bean.MyCaseDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCaseDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> xiaoguotu;
	private int width;
	private DisplayImageOptions options;
	/**
	 * Case id passed unchanged to the large-picture screen with every image tap.
	 */
	private String aid;
	
	public MyCaseDetailsAdapter(Context context,List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> xiaoguotu,String aid) {
		this.context = context;
		this.xiaoguotu = xiaoguotu;
		this.aid = aid;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, read once and used for every row's image size.
		width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		return xiaoguotu.size();
	}

	@Override
	public Object getItem(int position) {
		return xiaoguotu.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycase_details, null);
			vh.item_mycase_details_iv = (ImageView) convertView.findViewById(R.id.item_mycase_details_iv);
			vh.item_mycase_details_tv = (TextView) convertView.findViewById(R.id.item_mycase_details_tv);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams params1 = vh.item_mycase_details_iv.getLayoutParams();
		params1.width = width;
		// Height is two thirds of the width; a 720-pixel screen gives an image of 720 by 480.
		params1.height = (width*2)/3;
		vh.item_mycase_details_iv.setLayoutParams(params1);
		// A null url clears the image and the click listener a recycled view still holds.
		if(xiaoguotu.get(position).getUrl()!=null) {
			ImageLoader.getInstance().displayImage(xiaoguotu.get(position).getUrl(), vh.item_mycase_details_iv);
			// The listener is set again on every bind that has a url, so a recycled row always
			// opens the position it now shows.
			vh.item_mycase_details_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,MyCaseBigPicListActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("aid", aid);
					context.startActivity(intent);
				}
			});
		}else {
			ImageLoader.getInstance().displayImage(null, vh.item_mycase_details_iv);
			vh.item_mycase_details_iv.setOnClickListener(null);
		}
		// The caption is set on every bind, including rows whose url is null.
		vh.item_mycase_details_tv.setText(xiaoguotu.get(position).getInfo());
		
		return convertView;
	}

	class ViewHolder {
		ImageView item_mycase_details_iv;
		TextView item_mycase_details_tv;
	}
}
