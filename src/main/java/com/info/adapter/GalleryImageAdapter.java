/*
 * Supplies one image row per ImgDto, inflating a new view on each getView call. Each row shows the
 * dto's bitmap, or a fallback drawable when that bitmap is null.
 */
package com.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.info.dto.ImgDto;
import com.quaderex.ibus.R;

import java.util.ArrayList;

public class GalleryImageAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList<ImgDto> list = new ArrayList<ImgDto>();
	int which = 0;

	public GalleryImageAdapter(Context ctx, ArrayList<ImgDto> list) {

		this.context = ctx;
		this.list = list;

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

		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		View rowView = inflater.inflate(R.layout.helpimage, null);
		ImageView image = (ImageView) rowView.findViewById(R.id.imgHelp);
		// Rows whose bitmap is null still show a placeholder image rather than an empty view.
		if (list.get(position).getImageBitMap() == null) {
			image.setImageDrawable(context.getResources().getDrawable(
					R.drawable.noimage));
		} else {
			image.setImageBitmap(list.get(position).getImageBitMap());
		}

		return rowView;

	}

}
