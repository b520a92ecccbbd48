/*
 * Fills one list row per local owner entry with an avatar, a nickname, a request summary and the
 * estate plus unit, and opens the owner's detail screen on tap. getView reuses recycled rows
 * through a holder kept in the view tag, so the findViewById lookups run only when a row is first
 * inflated. The list is kept by reference, so each getCount and getView call sees whatever the
 * caller's list holds at that moment.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.OwnerDetailsActivity;
import com.example.mijiameile.bean.LocalOwnerMyBean;
import com.example.mijiameile.custom.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本地业主列表 adapter
 */
public class LocalOwnerMyAdapter extends BaseAdapter {
	private List<LocalOwnerMyBean.LocalOwnerMy> list;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * The inflater is built once from the given context and reused for every new row.
	 */
	public LocalOwnerMyAdapter(Context context,List<LocalOwnerMyBean.LocalOwnerMy> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderLocalOwner vh;
		if (convertView == null) {
			vh = new ViewHolderLocalOwner();
			convertView = inflater.inflate(R.layout.item_local_owner, null);
			vh.item_local_owner_rl = (RelativeLayout) convertView.findViewById(R.id.item_local_owner_rl);
			vh.item_local_owner_circle = (CircleImageView) convertView.findViewById(R.id.item_local_owner_circle);
			vh.item_local_owner_name = (TextView) convertView.findViewById(R.id.item_local_owner_name);
			vh.item_local_owner_content = (TextView) convertView.findViewById(R.id.item_local_owner_content);
			vh.item_local_owner_message = (TextView) convertView.findViewById(R.id.item_local_owner_message);
			vh.item_local_owner_time = (TextView) convertView.findViewById(R.id.item_local_owner_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolderLocalOwner) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getLogo(), vh.item_local_owner_circle);
		vh.item_local_owner_name.setText(list.get(position).getNick());
		// The summary joins three fields with fixed separators; for example a type A, a sought
		// item B and info C give "A,寻B商品,C".
		vh.item_local_owner_content.setText(list.get(position).getGonggao_type()+",寻"+list.get(position).getGonggao_xun()+"商品,"+list.get(position).getGonggao_info());
		// Estate and unit are joined with no separator between them.
		vh.item_local_owner_message.setText(list.get(position).getXiaoqu()+list.get(position).getDanyuan());
		
		vh.item_local_owner_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read from the list at tap time, using the position captured when
				// this row was last bound; each rebind replaces the listener, so a recycled row
				// opens the owner it now shows.
				Intent intent = new Intent(context,OwnerDetailsActivity.class);
			 	intent.putExtra("id", list.get(position).getId());
			 	intent.putExtra("nick", list.get(position).getNick());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolderLocalOwner {
		RelativeLayout item_local_owner_rl;
		CircleImageView item_local_owner_circle;
		TextView item_local_owner_name;
		TextView item_local_owner_content;
		TextView item_local_owner_message;
		TextView item_local_owner_time;
	}

}
