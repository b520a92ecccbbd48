/*
 * Binds nearby owner records to rows showing an avatar, a nickname, a description built from three
 * notice fields, and the community plus unit. Each field is null-checked, and a null falls back to
 * empty text or the default avatar, so a recycled row never keeps the previous owner's values.
 * Tapping a row starts OwnerDetailsActivity with that owner's id and nick.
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
import com.example.mijiameile.bean.LocalOwnerBean;
import com.example.mijiameile.custom.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LocalOwnerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<LocalOwnerBean.LocalOwner> list;

	public LocalOwnerAdapter(Context context, List<LocalOwnerBean.LocalOwner> list) {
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
		ViewHolderLocalOwner holder = null;
		if (convertView == null) {
			holder = new ViewHolderLocalOwner();
			convertView = inflater.inflate(R.layout.item_local_owner, null);
			holder.item_local_owner_rl = (RelativeLayout) convertView.findViewById(R.id.item_local_owner_rl);
			holder.item_local_owner_circle = (CircleImageView) convertView
					.findViewById(R.id.item_local_owner_circle);
			holder.item_local_owner_name = (TextView) convertView
					.findViewById(R.id.item_local_owner_name);
			holder.item_local_owner_content = (TextView) convertView
					.findViewById(R.id.item_local_owner_content);
			holder.item_local_owner_message = (TextView) convertView
					.findViewById(R.id.item_local_owner_message);
			holder.item_local_owner_time = (TextView) convertView
					.findViewById(R.id.item_local_owner_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderLocalOwner) convertView.getTag();
		}
		//LOGO
		if (list.get(position).getLogo() != null) {
			ImageLoader.getInstance().displayImage(list.get(position).getLogo(), holder.item_local_owner_circle);
		} else {
			// A null logo cancels any load for the row's previous owner and shows the default.
			ImageLoader.getInstance().cancelDisplayTask(holder.item_local_owner_circle);
			holder.item_local_owner_circle.setImageResource(R.drawable.img_man);
		}
		//NICK
		if (list.get(position).getNick() != null) {
			holder.item_local_owner_name.setText(list.get(position).getNick());
		} else {
			holder.item_local_owner_name.setText("");
		}
		//寻找描述
		if (list.get(position).getGonggao_type()!= null && 
				list.get(position).getGonggao_xun() != null &&
				list.get(position).getGonggao_info() != null) {
			// All three notice fields must be non-null, or the line is blank. For example, type
			// "A", xun "B" and info "C" give "A,寻B商品,C".
			holder.item_local_owner_content.setText(list.get(position).getGonggao_type()+",寻"+list.get(position).getGonggao_xun()+
					"商品,"+list.get(position).getGonggao_info());
		} else {
			holder.item_local_owner_content.setText("");
		}
		//小区和单元
		if (list.get(position).getXiaoqu() != null && list.get(position).getDanyuan() != null) {
			// Community and unit are joined with no separator, so "P" and "Q" give "PQ". If either
			// is null, the text is empty.
			holder.item_local_owner_message.setText(list.get(position).getXiaoqu()+list.get(position).getDanyuan());
		} else {
			holder.item_local_owner_message.setText("");
		}
		// Replaced on each bind. It reads the list when the click happens, using the captured
		// position.
		holder.item_local_owner_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,OwnerDetailsActivity.class);
				// Both values are read when the click happens, and nick may be null here.
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("nick", list.get(position).getNick());
				context.startActivity(intent);
				
			}
		});
		return convertView;

	}

	/**
	 * Caches the six child views of one row.
	 */
	class ViewHolderLocalOwner{
		TextView item_local_owner_name;
		TextView item_local_owner_content;
		TextView item_local_owner_message;
		TextView item_local_owner_time;
		CircleImageView item_local_owner_circle;
		RelativeLayout item_local_owner_rl;
	}

}
