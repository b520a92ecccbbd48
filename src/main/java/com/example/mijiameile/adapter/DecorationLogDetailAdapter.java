/*
 * Binds decoration log entries to list rows. Each row shows a numbered title, a start date, text
 * content and up to three square thumbnails. The constructor measures the screen width once to
 * size the thumbnails and fills the isOpen map, which decides per index whether the row's detail
 * block is shown. An entry starts open only when its info text is non-empty. getView reuses row
 * views through a holder kept in the view tag, so it sets every field on each call. The getter and
 * setter let other code read or replace the expansion map.
 */
package com.example.mijiameile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.bean.DecorationLogDetail;
import com.example.mijiameile.utils.DensityUtil;
import com.example.mijiameile.utils.DisplayImageOptionUtil;
import com.example.mijiameile.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class DecorationLogDetailAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<DecorationLogDetail.DecorationLogDetailChild> list;
	private Activity context;
	private DisplayImageOptions options;
	/**
	 * Side in pixels of one thumbnail cell: the screen width minus 15 dp, split into three.
	 */
	private int item_wh;
	/**
	 * Expanded state keyed by list index, one map per adapter.
	 */
	private HashMap<Integer, Boolean> isOpen;
	
	public HashMap<Integer, Boolean> getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(HashMap<Integer, Boolean> isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * The list must already hold its entries, because initSelectStatus reads it once here. Entries
	 * added later get no isOpen key.
	 */
	public DecorationLogDetailAdapter(Activity context, List<DecorationLogDetail.DecorationLogDetailChild> list){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// If dip2px returns 45 for a screen width of 1080, integer division gives (1080 - 45) / 3
		// = 345.
		item_wh = (width - DensityUtil.dip2px(context, 15))/3;
		wm.getDefaultDisplay().getHeight();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = DisplayImageOptionUtil.getCircleOptions(R.drawable.default_picture,
				R.drawable.default_picture, R.drawable.default_picture,0,0);
		isOpen = new HashMap<>();
		// Must run after isOpen is created, because it writes through getIsOpen.
		initSelectStatus();
	}
	
	/**
	 * Keys run from 0 to size - 1, matching the positions getView receives. An empty info text
	 * maps to false and any other text to true.
	 */
	private void initSelectStatus() {
		for (int i = 0; i < list.size(); i++) {
			if (StringUtils.isEmpty(list.get(i).getInfo())) {
				getIsOpen().put(i, false);
			} else {
				getIsOpen().put(i, true);
			}
		}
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
		ViewHolderDecorationLogDetail holder = null;
		if (convertView == null) {
			holder = new ViewHolderDecorationLogDetail();
			convertView = inflater.inflate(R.layout.item_decoration_log_detail, null);
			holder.item_dld_ll_detail = (LinearLayout) convertView.findViewById(R.id.item_dld_ll_detail);
			holder.item_dld_tv_title = (TextView) convertView.findViewById(R.id.item_dld_tv_title);
			holder.item_dld_tv_date = (TextView) convertView.findViewById(R.id.item_dld_tv_date);
			holder.item_dld_tv_content = (TextView) convertView.findViewById(R.id.item_dld_tv_content);
			holder.item_dld_iv_pic0 = (ImageView) convertView.findViewById(R.id.item_dld_iv_pic0);
			holder.item_dld_iv_pic1 = (ImageView) convertView.findViewById(R.id.item_dld_iv_pic1);
			holder.item_dld_iv_pic2 = (ImageView) convertView.findViewById(R.id.item_dld_iv_pic2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderDecorationLogDetail) convertView.getTag();
		}
		holder.item_dld_ll_detail.setVisibility(View.GONE);
		// The 1-based position is followed directly by the jindu value with no separator. For
		// example, position 0 with jindu "X" gives "N0.1X".
		holder.item_dld_tv_title.setText("N0."+(position+1)+list.get(position).getJindu());
		holder.item_dld_tv_date.setText(list.get(position).getC_start());
		holder.item_dld_tv_content.setText(list.get(position).getInfo());//内容
		// Each thumbnail becomes a square 10 pixels smaller than item_wh, for example 345 - 10 =
		// 335. The same params object is shared by all three views.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_wh-10,item_wh-10);
		holder.item_dld_iv_pic0.setLayoutParams(layoutParams);
		holder.item_dld_iv_pic1.setLayoutParams(layoutParams);
		holder.item_dld_iv_pic2.setLayoutParams(layoutParams);
		
		// The picture count chooses how many views are shown, filled in order from pic0. A count
		// of zero, or any count above three, hides all three. getPic must not return null here.
		switch (list.get(position).getPic().size()) {
		case 1://1张图片
			holder.item_dld_iv_pic0.setVisibility(View.VISIBLE);
			holder.item_dld_iv_pic1.setVisibility(View.GONE);
			holder.item_dld_iv_pic2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.get(position).getPic().get(0).getPic(), holder.item_dld_iv_pic0);
			break;
		case 2://2张图片
			holder.item_dld_iv_pic0.setVisibility(View.VISIBLE);
			holder.item_dld_iv_pic1.setVisibility(View.VISIBLE);
			holder.item_dld_iv_pic2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.get(position).getPic().get(0).getPic(), holder.item_dld_iv_pic0);
			ImageLoader.getInstance().displayImage(list.get(position).getPic().get(1).getPic(), holder.item_dld_iv_pic1);
			break;
		case 3://3张图片
			holder.item_dld_iv_pic0.setVisibility(View.VISIBLE);
			holder.item_dld_iv_pic1.setVisibility(View.VISIBLE);
			holder.item_dld_iv_pic2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).getPic().get(0).getPic(), holder.item_dld_iv_pic0);
			ImageLoader.getInstance().displayImage(list.get(position).getPic().get(1).getPic(), holder.item_dld_iv_pic1);
			ImageLoader.getInstance().displayImage(list.get(position).getPic().get(2).getPic(), holder.item_dld_iv_pic2);
			break;
		default://其他数量不显示图片
			holder.item_dld_iv_pic0.setVisibility(View.GONE);
			holder.item_dld_iv_pic1.setVisibility(View.GONE);
			holder.item_dld_iv_pic2.setVisibility(View.GONE);
			break;
		}
		
		// Every position needs an entry in isOpen, because the Boolean read here is unboxed into a
		// condition.
		if (isOpen.get(position)) {
			holder.item_dld_ll_detail.setVisibility(View.VISIBLE);
		}else{
			holder.item_dld_ll_detail.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds the seven child views, looked up once when a row is inflated and reused while the row
	 * is recycled.
	 */
	class ViewHolderDecorationLogDetail{
		LinearLayout item_dld_ll_detail;
		TextView item_dld_tv_title;
		TextView item_dld_tv_date;
		TextView item_dld_tv_content;
		ImageView item_dld_iv_pic0;
		ImageView item_dld_iv_pic1;
		ImageView item_dld_iv_pic2;
	}

}
