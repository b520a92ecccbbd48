/*
 * Binds followed ("concerned") entries into rows with avatar, nickname, a composed summary and a
 * xiaoqu/danyuan line. Each row button starts OwnerConsultationChatActivity with the entry's id
 * under "zid" and its nick. The adapter keeps the caller's list, not a copy, so changes show up on
 * the next bind.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.OwnerConsultationChatActivity;
import com.example.mijiameile.bean.ConcernedStatisticsBean;
import com.example.mijiameile.custom.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description:关注的
 */
public class ConcernedStatisticsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read directly by getCount, getView and the button handlers; after changing it, call
	 * notifyDataSetChanged.
	 */
	private List<ConcernedStatisticsBean.ConcernedStatistics> list;

	public ConcernedStatisticsAdapter(Context context, List<ConcernedStatisticsBean.ConcernedStatistics> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		ViewHolderConcernedStatistics vh;
		if (convertView == null) {
			vh = new ViewHolderConcernedStatistics();
			// A null parent means the item layout's root layout_* attributes are ignored.
			convertView = inflater.inflate(R.layout.item_concerned_statistics, null);
			vh.item_concerned_statistics_circle = (CircleImageView) convertView.findViewById(R.id.item_concerned_statistics_circle);
			vh.item_concerned_statistics_name = (TextView) convertView.findViewById(R.id.item_concerned_statistics_name);
			vh.item_concerned_statistics_content = (TextView) convertView.findViewById(R.id.item_concerned_statistics_content);
			vh.item_concerned_statistics_time = (TextView) convertView.findViewById(R.id.item_concerned_statistics_time);
			vh.item_concerned_statistics_btn = (Button) convertView.findViewById(R.id.item_concerned_statistics_btn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolderConcernedStatistics) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getLogo(), vh.item_concerned_statistics_circle);
		// A missing nick becomes an empty name instead of leaving a recycled row's old text.
		if (list.get(position).getNick() != null) {
			vh.item_concerned_statistics_name.setText(list.get(position).getNick());
		} else {
			vh.item_concerned_statistics_name.setText("");
		}
		if (list.get(position).getGonggao_type() != null && list.get(position).getGonggao_xun() != null
				&& list.get(position).getGonggao_info() != null) {
			// Built only when gonggao_type, gonggao_xun and gonggao_info are all non-null. For
			// example "A", "B", "C" gives "A,寻B商品,C". Otherwise the field is cleared.
			vh.item_concerned_statistics_content.setText(list.get(position).getGonggao_type() + ",寻" + list.get(position).getGonggao_xun()
					+ "商品," + list.get(position).getGonggao_info());
		} else {
			vh.item_concerned_statistics_content.setText("");
		}
		if (list.get(position).getXiaoqu() != null && list.get(position).getDanyuan() != null) {
			// The two parts are concatenated directly, and the field is cleared unless both exist.
			vh.item_concerned_statistics_time.setText(list.get(position).getXiaoqu() + list.get(position).getDanyuan());
		} else {
			vh.item_concerned_statistics_time.setText("");
		}
		// A new listener is attached on each bind. It looks up list.get(position) when tapped, not
		// when bound.
		vh.item_concerned_statistics_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OwnerConsultationChatActivity.class);
				intent.putExtra("zid", list.get(position).getId());
				intent.putExtra("nick", list.get(position).getNick());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's views, cached through setTag/getTag.
	 */
	class ViewHolderConcernedStatistics {
		CircleImageView item_concerned_statistics_circle;
		TextView item_concerned_statistics_name;
		TextView item_concerned_statistics_content;
		TextView item_concerned_statistics_time;
		Button item_concerned_statistics_btn;
	}

}
