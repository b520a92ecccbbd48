/*
 * Lists pictures at full screen width, each 2/3 as tall as it is wide, loading each URL through
 * the shared ImageLoader. Tapping a picture starts DecLogDetailsBigPicListActivity with the tapped
 * index and the rcid given to the constructor. Rows are recycled through a holder stored in the
 * view tag.
 */
package com.example.mijiameile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.DecLogDetailsBigPicListActivity;
import com.example.mijiameile.bean.DecorationLogDetailsItemBean.DecorationLogDetailsItem.DecorationLogDetailsItemPic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DecorationLogDetailsItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DecorationLogDetailsItemPic> pic;
	private Activity context;
	private int width;
	private String rcid;

	public DecorationLogDetailsItemAdapter(Activity context,
			List<DecorationLogDetailsItemPic> pic, String rcid) {
		this.context = context;
		this.pic = pic;
		this.rcid = rcid;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width in pixels, read once at construction and used for every row.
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
		ViewHolderDecorationLogDetailsItem holder = null;
		if (convertView == null) {
			holder = new ViewHolderDecorationLogDetailsItem();
			convertView = inflater.inflate(
					R.layout.item_decorationlog_detailsitem, null);
			holder.item_decorationlog_detailsitem_iv = (ImageView) convertView
					.findViewById(R.id.item_decorationlog_detailsitem_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderDecorationLogDetailsItem) convertView.getTag();
		}
		ViewGroup.LayoutParams lp = holder.item_decorationlog_detailsitem_iv
				.getLayoutParams();
		lp.width = width;
		// Integer arithmetic, so a width of 1080 gives a height of 1080 * 2 / 3 = 720.
		lp.height = width * 2 / 3;
		holder.item_decorationlog_detailsitem_iv.setLayoutParams(lp);
		if (pic.size() > 0) {
			ImageLoader.getInstance().displayImage(pic.get(position).getPic(),
					holder.item_decorationlog_detailsitem_iv);
			holder.item_decorationlog_detailsitem_iv
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									DecLogDetailsBigPicListActivity.class);
							// The listener captures this call's final position. Each rebind of a
							// recycled row replaces the listener, so a tap sends the index the row
							// now shows.
							intent.putExtra("position", position);
							intent.putExtra("rcid", rcid);
							context.startActivity(intent);
						}
					});
		}
		return convertView;
	}

	class ViewHolderDecorationLogDetailsItem {
		ImageView item_decorationlog_detailsitem_iv;
	}

}
