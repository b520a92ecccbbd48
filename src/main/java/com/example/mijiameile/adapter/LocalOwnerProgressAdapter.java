package com.example.mijiameile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mijiameile.bean.GetDecorationProgressBean;

import java.util.List;

/**
 * “装修进度”弹窗列表 adapter
 */
public class LocalOwnerProgressAdapter extends BaseAdapter {
	private Context context;
	private List<GetDecorationProgressBean.GetProgress> list;

	public LocalOwnerProgressAdapter(Context context,List<GetDecorationProgressBean.GetProgress> list) {
		this.context = context;
		this.list = list;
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
		TextView textView;
		// 每行只有一个显示名称的 TextView，复用时直接取回
		if (convertView == null) {
			textView = new TextView(context);
			textView.setPadding(20, 20, 20, 20);
			textView.setTextColor(Color.parseColor("#333333"));
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(list.get(position).getName());
		return textView;
	}

}
