/*
 * Base adapter for the local-owner filter popups. Subclasses supply only getName. Each row is a
 * single padded, dark-grey TextView showing that name for the item at its position.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 本地业主筛选弹窗（小区、装修进度、公告分类）列表 adapter：每行显示名称
 */
public abstract class LocalOwnerFilterAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept by reference, not copied, so changes to it show only after
	 * notifyDataSetChanged.
	 */
	private List<T> list;

	public LocalOwnerFilterAdapter(Context context,List<T> list) {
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
		// The position doubles as the id, so ids are not stable when items move.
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
		textView.setText(getName(list.get(position)));
		return textView;
	}

	/** 行上显示的名称 */
	protected abstract String getName(T item);
}
