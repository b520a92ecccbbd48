/*
 * Binds gold records to rows showing the amount with a suffix, the time, and a direction label.
 * The label's text and colour depend on the sign of the amount. Rows are recycled through a holder
 * in the view tag.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.bean.GoldStatisticsBean;

import java.util.List;

public class GoldStatisticsAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<GoldStatisticsBean.GoldStatistics> list;
	
	public GoldStatisticsAdapter(Context context,List<GoldStatisticsBean.GoldStatistics> list){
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
		ViewHolderGoldStatistics holder = null;
		if (convertView == null) {
			holder = new ViewHolderGoldStatistics();
			convertView = inflater.inflate(R.layout.item_gold_statistics, null);
			holder.item_gold_statistics_money = (TextView) convertView.findViewById(R.id.item_gold_statistics_money);
			holder.item_gold_statistics_time = (TextView) convertView.findViewById(R.id.item_gold_statistics_time);
			holder.item_gold_statistics_import = (TextView) convertView.findViewById(R.id.item_gold_statistics_import);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderGoldStatistics) convertView.getTag();
		}
		
		
		// The amount is shown as it comes, followed directly by the suffix.
		holder.item_gold_statistics_money.setText(list.get(position).getGold()+"金币");
		// The sign picks the label. A value of -5 takes the first text and colour, while 0 or 5
		// take the second, so zero counts as incoming.
		if (Float.valueOf(list.get(position).getGold()) < 0) {
			holder.item_gold_statistics_import.setTextColor(Color.parseColor("#01d48f"));
			holder.item_gold_statistics_import.setText("转出");
		}else{
			holder.item_gold_statistics_import.setTextColor(Color.parseColor("#fe434c"));
			holder.item_gold_statistics_import.setText("转入");
		}
		// The time text is shown without trimming.
		holder.item_gold_statistics_time.setText(list.get(position).getThistime());
		return convertView;
	}

	/**
	 * Caches the three text views of one row.
	 */
	class ViewHolderGoldStatistics{
		TextView item_gold_statistics_money;
		TextView item_gold_statistics_time;
		TextView item_gold_statistics_import;
	}

}
