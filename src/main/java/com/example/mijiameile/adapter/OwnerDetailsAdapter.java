/*
 * Shows a user's effect pictures as square thumbnails, one for each XiaoGuoTu entry, and loads
 * each URL through the shared ImageLoader. The screen width is read once in the constructor, and
 * every thumbnail is sized to a fifth of it. Tapping a thumbnail opens the big-picture screen with
 * the tapped position and the userId given at construction.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.OwnerDetailsEffectBigPicActivity;
import com.example.mijiameile.bean.OwnerDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 业主详情 的 “效果图 ”
 * 
 */
public class OwnerDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<OwnerDetailsBean.OwnerDetails.XiaoGuoTu> xiaoguotu;
	private String userId;
	/**
	 * Display width in pixels, captured when the adapter is built; it is not read again, so a
	 * later rotation leaves it unchanged.
	 */
	private int width;
	public OwnerDetailsAdapter(Context context,
			List<OwnerDetailsBean.OwnerDetails.XiaoGuoTu> xiaoguotu,String userId) {
		this.context = context;
		this.xiaoguotu = xiaoguotu;
		this.userId = userId;
		inflater = LayoutInflater.from(context);
		WindowManager wm = (WindowManager) context
		.getSystemService(Context.WINDOW_SERVICE);	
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
		OwnerDetailsViewHolder vh;
		if (convertView == null) {
			vh = new OwnerDetailsViewHolder();
			convertView = inflater.inflate(
					R.layout.item_owner_details, null);
			vh.item_owner_details_iv = (ImageView) convertView.findViewById(R.id.item_owner_details_iv);
			convertView.setTag(vh);
		} else {
			vh = (OwnerDetailsViewHolder) convertView.getTag();
		}
		//设置高度宽度
		 ViewGroup.LayoutParams params = vh.item_owner_details_iv.getLayoutParams();  
	        // Integer division: on a 1080-pixel-wide screen each thumbnail becomes 216 by 216
	        // pixels.
	        params.width=width/5;    //这里的value即为你想要设置的宽度
	        params.height=width/5;//这里的value即为你想要设置的高度
	        vh.item_owner_details_iv.setLayoutParams(params);
		//设置控件的数据
		ImageLoader.getInstance().displayImage(
					xiaoguotu.get(position).getUrl(), vh.item_owner_details_iv);
		//设置监听事件           跳转到业主详情的大图类
		vh.item_owner_details_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(context,OwnerDetailsEffectBigPicActivity.class);
				// The index into xiaoguotu and the userId are passed on, so the big-picture screen
				// can start at the tapped item.
				intent.putExtra("position", position);
				intent.putExtra("userId", userId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class OwnerDetailsViewHolder {
		ImageView item_owner_details_iv;
	}
}
