/*
 * Binds evaluation records to rows showing a round avatar loaded from a URL, a nickname, a date
 * cut from the time string, and the content text. Rows are recycled through a holder kept in the
 * view tag, and every call sets all four views, so no value from an earlier record remains.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.bean.EvaluationStatisticsBean;
import com.example.mijiameile.custom.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EvaluationStatisticsAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<EvaluationStatisticsBean.EvaluationStatistics> list;
	
	/**
	 * Keeps the caller's list reference, so changes made to that list show after the adapter is
	 * notified.
	 */
	public EvaluationStatisticsAdapter(Context context,List<EvaluationStatisticsBean.EvaluationStatistics> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderEvaluationStatistics holder = null;
		// The first bind inflates the row and caches its four child views. Later binds on a
		// recycled view take them from the tag instead of searching again.
		if (convertView == null) {
			holder = new ViewHolderEvaluationStatistics();
			convertView = inflater.inflate(R.layout.item_evaluation_statistics, null);
			holder.item_evaluation_statistics_circle = (CircleImageView) convertView.findViewById(R.id.item_evaluation_statistics_circle);
			holder.item_evaluation_statistics_name = (TextView) convertView.findViewById(R.id.item_evaluation_statistics_name);
			holder.item_evaluation_statistics_time = (TextView) convertView.findViewById(R.id.item_evaluation_statistics_time);
			holder.item_evaluation_statistics_content = (TextView) convertView.findViewById(R.id.item_evaluation_statistics_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderEvaluationStatistics) convertView.getTag();
		}
		//LOGO
		ImageLoader.getInstance().displayImage(list.get(position).getLogo(), holder.item_evaluation_statistics_circle);
		//昵称
		holder.item_evaluation_statistics_name.setText(list.get(position).getNick());
		//时间
		if (list.get(position).getThistime() != null && list.get(position).getThistime().length() > 10) {
			// Keeps the first ten characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A
			// null value or one of ten characters or fewer is written as it is.
			String result = list.get(position).getThistime().substring(0, 10);
			holder.item_evaluation_statistics_time.setText(result);
		} else {
			// A null time is passed to setText unchanged. So is one of exactly ten characters, for
			// example "yyyy-MM-dd".
			holder.item_evaluation_statistics_time.setText(list.get(position).getThistime());
		}
		//内容
		holder.item_evaluation_statistics_content.setText(list.get(position).getContent());
		return convertView;
	}

	/**
	 * Caches the avatar and the three text views of one row.
	 */
	class ViewHolderEvaluationStatistics{
		CircleImageView item_evaluation_statistics_circle;
		TextView item_evaluation_statistics_name;
		TextView item_evaluation_statistics_time;
		TextView item_evaluation_statistics_content;
	}

}
