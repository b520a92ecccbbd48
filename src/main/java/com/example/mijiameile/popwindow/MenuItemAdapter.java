/*
 * Base adapter for each level of the province, city and district cascade menu. Subclasses give the
 * row name. Rows are TextViews whose background marks selectedPosition. A tap moves the selection,
 * redraws the list, then calls the listener with the tapped position.
 */
package com.example.mijiameile.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 级联菜单各层的adapter：选中行换背景，点击行时通知监听
 */
public abstract class MenuItemAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;
	/** 选中行的背景 */
	private int selectedBg;
	/** 其他行的背景 */
	private int normalSelector;
	/**
	 * -1 means no row is selected, so every row gets normalSelector until a tap or
	 * setSelectedPositionNoNotify.
	 */
	private int selectedPosition = -1;
	/**
	 * Starts at 0 and is applied to every row, so setTextSize should be called before the list is
	 * drawn.
	 */
	private float textSize;
	private OnItemClickListener onItemClickListener;

	public MenuItemAdapter(Context context, List<T> list, int selectedBg, int normalSelector) {
		this.context = context;
		this.list = list;
		this.selectedBg = selectedBg;
		this.normalSelector = normalSelector;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * 换上给定的数据并选中 position，不刷新列表
	 */
	public void setSelectedPositionNoNotify(int position, List<T> list) {
		// The caller must call notifyDataSetChanged afterwards for the new list and highlight to
		// appear.
		this.list = list;
		selectedPosition = position;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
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
		TextView textView;
		if (convertView == null) {
			textView = new TextView(context);
			textView.setPadding(20, 20, 20, 20);
			textView.setTextColor(Color.parseColor("#333333"));
		} else {
			textView = (TextView) convertView;
		}
		textView.setTextSize(textSize);
		textView.setText(getName(list.get(position)));
		// selectedBg and normalSelector are resource ids; the background is reset on every bind
		// because a recycled view may still carry another row's background.
		textView.setBackgroundResource(position == selectedPosition ? selectedBg : normalSelector);
		// 点击行：选中并刷新，再通知监听
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
				// The listener is optional; without one, a tap only moves the highlight.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
		return textView;
	}

	/** 行上显示的名称 */
	protected abstract String getName(T item);

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
