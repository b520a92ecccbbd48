/*
 * Builds a dialog anchored at the bottom that lists tappable text rows. Call builder() right after
 * the constructor, because it inflates the layout and creates the Dialog every other method uses.
 * Then call setTitle, then addSheetItem in display order, then show. The cancel button and each
 * row dismiss the dialog; a row first calls its listener with its 1-based position.
 */
package com.example.mijiameile.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mijiameile.R;

/**
 * 底部弹出的选项列表
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	/**
	 * Number of rows added so far; each new row takes the next value as its which.
	 */
	private int count = 0;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is assigned further down in builder(), before the view can be shown, so
				// the field is set by the time of a click.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 添加选项，which从1开始
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// The pre-increment makes the first row 1, the second 2 and so on; each row captures its
		// own value.
		final int which = ++count;
		TextView textView = new TextView(context);
		textView.setText(strItem);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 24, 0, 24);
		// A null color falls back to Blue.
		textView.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs first, and the dialog closes even when there is no listener.
				if (listener != null) {
					listener.onClick(which);
				}
				dialog.dismiss();
			}
		});
		lLayout_content.addView(textView);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue("#037BFF");

		private String color;

		private SheetItemColor(String color) {
			this.color = color;
		}

		public String getColor() {
			return color;
		}
	}
}
