/*
 * Lists owner consultations, each row showing the owner's portrait, nickname, message content and
 * a date, and opens the chat screen for that consultation on tap. Rows reuse views through a
 * holder kept in the view tag, and each bind sets the portrait, all three texts and the click
 * listener again, so nothing shown by a recycled row remains.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.OwnerConsultationChatActivity;
import com.example.mijiameile.bean.OwnerConsultationBean;
import com.example.mijiameile.utils.DisplayImageOptionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OwnerConsultationAdapter extends BaseAdapter {
	private Context context;
	private List<OwnerConsultationBean.OwnerConsultation> list;
	private DisplayImageOptions options;
	
	public OwnerConsultationAdapter(Context context,List<OwnerConsultationBean.OwnerConsultation> list) {
		this.context = context;
		this.list = list;
		options = DisplayImageOptionUtil.getCircleOptions(R.drawable.default_picture, R.drawable.default_picture, R.drawable.default_picture, 0, 0);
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

	/**
	 * Every value is read from the list by the row's position at bind time, so changes in the
	 * caller's list show up once the list view rebinds.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_owner_consultation, null);
			vh.item_owner_consultation_layout = (LinearLayout) convertView.findViewById(R.id.item_owner_consultation_layout);
			vh.item_owner_consultation_portrait = (ImageView) convertView.findViewById(R.id.item_owner_consultation_portrait);
			vh.item_owner_consultation_name = (TextView) convertView.findViewById(R.id.item_owner_consultation_name);
			vh.item_owner_consultation_message = (TextView) convertView.findViewById(R.id.item_owner_consultation_message);
			vh.item_owner_consultation_time = (TextView) convertView.findViewById(R.id.item_owner_consultation_time);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null logo skips the image load and shows the default picture.
		if(list.get(position).getLogo()!=null) {
			ImageLoader.getInstance().displayImage(list.get(position).getLogo(), vh.item_owner_consultation_portrait);
		} else {
			// Cancelling first stops a load still running for the row's previous item from
			// replacing the default picture when it finishes.
			ImageLoader.getInstance().cancelDisplayTask(vh.item_owner_consultation_portrait);
			vh.item_owner_consultation_portrait.setImageResource(R.drawable.default_picture);
		}
		vh.item_owner_consultation_name.setText(list.get(position).getNick());
		vh.item_owner_consultation_message.setText(list.get(position).getContent());
		
		// The null check comes first because length() on null throws. Values longer than 10
		// characters are cut to their first 10; others are written as they are.
		if(list.get(position).getThistime()!=null&&list.get(position).getThistime().length()>10) {
			String result = list.get(position).getThistime().substring(0, 10);
			vh.item_owner_consultation_time.setText(result);
		} else {
			// A null time also reaches this branch and is passed to setText as it is.
			vh.item_owner_consultation_time.setText(list.get(position).getThistime());
		}
		
		vh.item_owner_consultation_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The consultation's id travels under "zid" and the nickname under "nick", both
				// read at tap time using the position captured at the last bind.
				Intent intent = new Intent(context,OwnerConsultationChatActivity.class);
				intent.putExtra("zid", list.get(position).getId());
				intent.putExtra("nick", list.get(position).getNick());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Holds a row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		/**
		 * The whole row layout takes the tap, not a single child view.
		 */
		LinearLayout item_owner_consultation_layout;
		ImageView item_owner_consultation_portrait;
		TextView item_owner_consultation_name;
		TextView item_owner_consultation_message;
		TextView item_owner_consultation_time;
	}
}
