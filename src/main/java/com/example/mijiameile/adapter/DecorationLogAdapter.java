/*
 * Lists decoration logs with name, a corner status badge, progress text and a square picture.
 * Tapping a row opens DecorationLogDetailsActivity for that log. The static isEdit map, keyed by
 * position, decides whether each row's delete button shows, and other code can read or replace it
 * through getIsEdit/setIsEdit. A delete posts the log's id and, on code "200", drops that log from
 * the list and refreshes.
 */
package com.example.mijiameile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.activity.DecorationLogDetailsActivity;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.DecorationLogBean;
import com.example.mijiameile.utils.DisplayImageOptionUtil;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:装修日志adapter
 */
public class DecorationLogAdapter extends BaseAdapter {

	private Context context;
	private List<DecorationLogBean.DecorationLog> list;
	private DisplayImageOptions options;
	private int width;
	/**
	 * Static, so every instance shares it and each new adapter replaces it. getView unboxes the
	 * value for its position, so every position below getCount needs an entry.
	 */
	private static Map<Integer, Boolean> isEdit;

	public static Map<Integer, Boolean> getIsEdit() {
		return isEdit;
	}

	public static void setIsEdit(Map<Integer, Boolean> isEdit) {
		DecorationLogAdapter.isEdit = isEdit;
	}

	@SuppressLint("UseSparseArrays")
	public DecorationLogAdapter(Context context, List<DecorationLogBean.DecorationLog> list) {
		this.context = context;
		this.list = list;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		// Placeholder options used only when an entry has no pic, showing default_picture in place
		// of an image.
		options = DisplayImageOptionUtil.getCircleOptions(R.drawable.default_picture, R.drawable.default_picture, R.drawable.default_picture, 0, 0);
		isEdit = new HashMap<Integer, Boolean>();
		initStatus();// 把所有的条目的编辑状态修改成未选中
	}

	// 初始化所有条目状态为未选中
	private void initStatus() {
		// Covers only the positions present at construction. Rows added later need keys put
		// through getIsEdit before they are shown.
		for (int i = 0; i < list.size(); i++) {
			DecorationLogAdapter.isEdit.put(i, false);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_decoration_log, null);
			vh.item_decoration_log_ll = (LinearLayout) convertView.findViewById(R.id.item_decoration_log_ll);
			vh.item_decoration_log_del = (ImageButton) convertView.findViewById(R.id.item_decoration_log_del);
			vh.item_decoration_log_name = (TextView) convertView.findViewById(R.id.item_decoration_log_name);
			vh.item_decoration_log_state = (TextView) convertView.findViewById(R.id.item_decoration_log_state);
			vh.item_decoration_log_progress = (TextView) convertView.findViewById(R.id.item_decoration_log_progress);
			vh.item_decoration_log_img = (ImageView) convertView.findViewById(R.id.item_decoration_log_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Forces the picture to a square half the screen wide: 1080 px gives 540×540.
		android.view.ViewGroup.LayoutParams  layoutParams = vh.item_decoration_log_img.getLayoutParams();
		layoutParams.width = width/2;
		layoutParams.height = width/2;
		vh.item_decoration_log_img.setLayoutParams(layoutParams);

		vh.item_decoration_log_name.setText(list.get(position).getName());
		// "交工" gets a green badge with fixed text. Any other corner value is shown as-is on
		// orange. getCorner must not be null here.
		if (list.get(position).getCorner().equals("交工")) {
			vh.item_decoration_log_state.setBackgroundColor(Color.parseColor("#00d58f"));
			vh.item_decoration_log_state.setText("交工");
		}else {
			vh.item_decoration_log_state.setBackgroundColor(Color.parseColor("#EF6C00"));
			vh.item_decoration_log_state.setText(list.get(position).getCorner());
		}
		
		// 复用的条目没有进度或图片时清掉上一条的
		if (list.get(position).getJindu() != null) {
			vh.item_decoration_log_progress.setText(list.get(position).getJindu().getJindu());
		} else {
			vh.item_decoration_log_progress.setText("");
		}
		if (list.get(position).getPic() != null) {
			ImageLoader.getInstance().displayImage(list.get(position).getPic().getPic(), vh.item_decoration_log_img);
		} else {
			ImageLoader.getInstance().displayImage(null, vh.item_decoration_log_img, options);
		}
		// Hidden first, then shown only when isEdit holds true for this position.
		vh.item_decoration_log_del.setVisibility(View.GONE);

		if (isEdit.get(position) == false) {
			vh.item_decoration_log_del.setVisibility(View.GONE);
		} else {
			vh.item_decoration_log_del.setVisibility(View.VISIBLE);
		}
		vh.item_decoration_log_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteData(list.get(position).getId(), position);
			}
		});

		// The id is passed as a string under "rid", along with the name under "residential_name".
		vh.item_decoration_log_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DecorationLogDetailsActivity.class);
				intent.putExtra("rid", "" + list.get(position).getId());
				intent.putExtra("residential_name", list.get(position).getName());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Posts the saved user id and rid. With no network, or a reply code other than "200", the list
	 * is left unchanged and no message is shown.
	 */
	private void deleteData(String rid, final int position) {
		// 按日志而不是按位置删除，先到的回复不会让后到的删错
		final DecorationLogBean.DecorationLog log = list.get(position);
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("rid", rid);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/rizhi/delJianLi", params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean bean = JSON.parseObject(response.toString(), BaseBean.class);
					if (bean.getCode().equals("200")) {
						list.remove(log);
						notifyDataSetChanged();
						Util.ToastMessage(context, "删除成功");
					}
				}
			});
		}
	}

	/**
	 * View cache for one log row, kept in its tag.
	 */
	class ViewHolder {
		LinearLayout item_decoration_log_ll;
		ImageButton item_decoration_log_del;
		TextView item_decoration_log_name;
		TextView item_decoration_log_state;
		TextView item_decoration_log_progress;
		ImageView item_decoration_log_img;
	}

}
