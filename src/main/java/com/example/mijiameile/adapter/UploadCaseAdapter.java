/*
 * Backs the upload-case list with rows inflated from item_upload_case, each holding an image and a
 * text field. The list is created inside the adapter rather than passed in, so getCount reports
 * its current size, which starts at zero.
 */
package com.example.mijiameile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.mijiameile.R;
import com.example.mijiameile.bean.UploadCaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * “上传案例”列表
 * 
 */
public class UploadCaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Created here, not supplied by the caller; getCount, getItem and getView all read this one
	 * list.
	 */
	private List<UploadCaseBean.UploadCase> uploadCase = new ArrayList<UploadCaseBean.UploadCase>();

	public UploadCaseAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return uploadCase.size();
	}

	@Override
	public Object getItem(int position) {
		return uploadCase.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderUploadCase vh;
		// Both views are looked up once per inflated row and then reused through the tag; getView
		// returns the row without setting data on either view.
		if (convertView == null) {
			vh = new ViewHolderUploadCase();
			convertView = inflater.inflate(
					R.layout.item_upload_case, null);
			vh.item_upload_case_iv = (ImageView) convertView.findViewById(R.id.item_upload_case_iv);
			vh.item_upload_case_et = (EditText) convertView.findViewById(R.id.item_upload_case_et);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolderUploadCase) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolderUploadCase {
		ImageView item_upload_case_iv;
		EditText item_upload_case_et;
	}
}
