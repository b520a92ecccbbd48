/*
 * Shows each effect image of a case at full screen width, with an editable caption and a delete
 * button. The image list is a static field, so every instance and the static getter share
 * whichever list the latest constructor received. Caption edits and deletions change that list
 * directly, without a copy.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.mijiameile.R;
import com.example.mijiameile.bean.MyCaseDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter over the effect images of a case. The delete button shrinks the list in place, and other
 * code reads the result through getXiaoguotu.
 * Typed captions are written back to the list.
 */
public class ModificationMyCaseAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so constructing a second adapter replaces the list that the first adapter and
	 * getXiaoguotu use.
	 */
	private static List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> xiaoguotu;
	private int width;
	private DisplayImageOptions options;
	
	public static List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> getXiaoguotu() {
		return xiaoguotu;
	}
	
	public ModificationMyCaseAdapter(Context context,List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> xiaoguotu) {
		this.context = context;
		ModificationMyCaseAdapter.xiaoguotu = xiaoguotu;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, read once here; rows do not follow later size changes.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_modificationmy_case, null);
			vh.item_modificationmy_case_iv = (ImageView) convertView.findViewById(R.id.item_modificationmy_case_iv);
			vh.item_modificationmy_case_et = (EditText) convertView.findViewById(R.id.item_modificationmy_case_et);
			vh.item_modificationmy_case_del = (ImageButton) convertView.findViewById(R.id.item_modificationmy_case_del);
			convertView.setTag(vh);
			// The watcher is attached only once per inflated view, so it reaches the row's current
			// item through holder.position instead of a fixed position.
			final ViewHolder holder = vh;
			// A typed caption is written back to the list, so a rebind keeps it.
			vh.item_modificationmy_case_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					xiaoguotu.get(holder.position).setInfo(s.toString());
				}
			});
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams params1 = vh.item_modificationmy_case_iv.getLayoutParams();
		params1.width = width;
		// Height is two thirds of the width; a 1080-pixel screen gives an image of 1080 by 720.
		params1.height = (width*2)/3;
		vh.item_modificationmy_case_iv.setLayoutParams(params1);
		ImageLoader.getInstance().displayImage(xiaoguotu.get(position).getUrl(), vh.item_modificationmy_case_iv);
		
		// The position must be set before setText, because setText fires the watcher, which then
		// writes the text into this item rather than into the item the recycled row showed before.
		vh.position = position;
		vh.item_modificationmy_case_et.setText(xiaoguotu.get(position).getInfo());
		
		vh.item_modificationmy_case_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the position captured at bind time; notifyDataSetChanged makes the
				// list view rebind its rows, which gives each delete button a listener with its
				// new position.
				xiaoguotu.remove(position);
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		ImageView item_modificationmy_case_iv;
		EditText item_modificationmy_case_et;
		ImageButton item_modificationmy_case_del;
		int position;
	}
	
}
