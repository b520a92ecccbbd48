/*
 * Feeds a chat list with two row layouts: a message whose con equals "1" gets the left layout, and
 * every other message gets the right one. getItemViewType and getViewTypeCount report the same
 * split, so the list only offers getView a recycled row of the matching layout, and that row's tag
 * is the holder getView casts to. Left rows show the logoUrl avatar given at construction and open
 * the details screen for the message's zxid when their time bar is tapped. Right rows show the
 * avatar URL saved in preferences under "logo".
 */
package com.example.mijiameile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.activity.OwnerDetailsActivity;
import com.example.mijiameile.bean.OwnerConsultationChat;
import com.example.mijiameile.custom.view.CircleImageView;
import com.example.mijiameile.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 业主装修咨询  聊天
 * 
 */
public class OwnerConsultationChatAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity because the click handler starts a new screen from it.
	 */
	private Activity context;
	private LayoutInflater inflater;

	/**
	 * Stored by reference, so a caller that changes this list must call notifyDataSetChanged for
	 * the rows to refresh.
	 */
	private List<OwnerConsultationChat.OwnerConsultationChatChild> list;
	/**
	 * Avatar URL for every left-hand row; right-hand rows read theirs from preferences instead.
	 */
	private String logoUrl;
	/**
	 * Must equal the number of distinct values getItemViewType can return, here IMVT_COM_MSG and
	 * IMVT_TO_MSG.
	 */
	private static final int ITEMCOUNT = 2;// 消息类型的数量

	public OwnerConsultationChatAdapter(Activity context,
			List<OwnerConsultationChat.OwnerConsultationChatChild> list, String logoUrl) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.logoUrl = logoUrl;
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
		// Row ids are only positions, so an item's id changes whenever items before it are
		// inserted or removed.
		return position;
	}

	/**
	 * 得到Item的类型，是对方发过来的消息，还是自己发送出去的
	 */
	@Override
	public int getItemViewType(int position) {
		// con must not be null: equals is called on it, so a null value throws
		// NullPointerException here and in getView.
		OwnerConsultationChat.OwnerConsultationChatChild entity = list.get(position);

		if (entity.getCon().equals("1")) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}

	}
	

	/**
	 * Item类型的总数
	 */
	@Override
	public int getViewTypeCount() {
		return ITEMCOUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// final so the click listener below can capture this row's message.
		final OwnerConsultationChat.OwnerConsultationChatChild entity = list.get(position);
		ViewHolderOwnerConsultationChatLeft vh_left = null;
		ViewHolderOwnerConsultationChatRight vh_right = null;

		// Both holders are created, but only the one for this message's side is filled and stored
		// as the tag.
		if (convertView == null) {
			vh_left = new ViewHolderOwnerConsultationChatLeft();
			vh_right = new ViewHolderOwnerConsultationChatRight();
			if (entity.getCon().equals("1")) {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
				vh_left.ll_sendtime_left = (LinearLayout) convertView.findViewById(R.id.ll_sendtime_left);//发送时间
				vh_left.tvSendTime_left = (TextView) convertView.findViewById(R.id.tv_sendtime_left);//发送时间
				vh_left.tvUserName_left = (TextView) convertView.findViewById(R.id.tv_username_left);//用户名字
				vh_left.tvContent_left = (TextView) convertView.findViewById(R.id.tv_chatcontent_left);//发送的内容
				vh_left.iv_userhead_left = (CircleImageView) convertView.findViewById(R.id.iv_userhead_left);//头像
				convertView.setTag(vh_left);
			} else {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
				vh_right.tvSendTime_right = (TextView) convertView.findViewById(R.id.tv_sendtime_right);
				vh_right.tvUserName_right = (TextView) convertView.findViewById(R.id.tv_username_right);
				vh_right.tvContent_right = (TextView) convertView.findViewById(R.id.tv_chatcontent_right);
				vh_right.iv_userhead_right = (CircleImageView) convertView.findViewById(R.id.iv_userhead_right);

				convertView.setTag(vh_right);
			}
		} else {
			// The cast holds because a recycled row is only offered for the same view type, which
			// comes from the same con test.
			if (entity.getCon().equals("1")) {
				vh_left = (ViewHolderOwnerConsultationChatLeft) convertView.getTag();
			} else {
				vh_right = (ViewHolderOwnerConsultationChatRight) convertView.getTag();
			}
		}
		//如果是接收方
		if (entity.getCon().equals("1")) {
			vh_left.tvSendTime_left.setText(entity.getThistime());
			// The name is cleared on every bind, so a recycled row never keeps text from an
			// earlier message.
			vh_left.tvUserName_left.setText("");
			vh_left.tvContent_left.setText(entity.getContent());

			ImageLoader.getInstance().displayImage(logoUrl, vh_left.iv_userhead_left);
			//接收方  点击之后跳转到业主详情页面
			vh_left.ll_sendtime_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OwnerDetailsActivity.class);
					intent.putExtra("id", entity.getZxid());
					intent.putExtra("nick", "");
					context.startActivity(intent);
				}
			});
		} else {//如果是发送方
			vh_right.tvSendTime_right.setText(entity.getThistime());
			vh_right.tvUserName_right.setText("");
			vh_right.tvContent_right.setText(entity.getContent());
			// Read from preferences on every bind, so a changed "logo" value shows the next time
			// the row is drawn.
			ImageLoader.getInstance().displayImage(
					PreferenceUtils.getPrefString(context, "logo", ""),
					vh_right.iv_userhead_right);
			}

		return convertView;
	}

	class ViewHolderOwnerConsultationChatLeft {
		public TextView tvSendTime_left;
		public TextView tvUserName_left;
		public TextView tvContent_left;
		public CircleImageView iv_userhead_left;
		public LinearLayout ll_sendtime_left;
	}

	class ViewHolderOwnerConsultationChatRight {
		public TextView tvSendTime_right;
		public TextView tvUserName_right;
		public TextView tvContent_right;
		public CircleImageView iv_userhead_right;
	}

	/**
	 * Both values must stay between 0 and ITEMCOUNT - 1, because BaseAdapter requires view types
	 * in that range.
	 */
	public interface IMsgViewType {
		//消息类型，发送SEND,还是接收REC
		 int IMVT_COM_MSG = 0;// 接收消息
		 int IMVT_TO_MSG = 1;// 发送到服务器消息
	}

}
