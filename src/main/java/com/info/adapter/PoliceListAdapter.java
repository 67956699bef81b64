/*
 * Binds PlacesDto records to list rows, each showing title, cleaned and shortened address,
 * distance text, and a badge image. The badge drawable is a single resource id given to the
 * constructor. getCount and getItem read the list passed in. getView inflates
 * police_list_adapter_new anew on each call, without using convertView, and sets no per-row
 * background.
 */
package com.info.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.dto.PlacesDto;
import com.quaderex.ibus.R;

import java.util.ArrayList;

public class PoliceListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Field initializers run before the constructor body, so this empty list is always replaced by
     * the constructor's list.
     */
    ArrayList<PlacesDto> list = new ArrayList<PlacesDto>();

    /**
     * Drawable resource id set as the background of every row's badge image.
     */
    int id;

    public PoliceListAdapter(Context ctx, ArrayList<PlacesDto> list, int id) {

        this.context = ctx;
        this.list = list;
        this.id = id;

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

    /**
     * Holds one row's view references; a new one is built on each getView call and is not stored
     * on the row.
     */
    class ViewHolder {

        TextView txtname;
        TextView txtaddress;
        TextView txtdistance;
        ImageView image;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(context);

        ViewHolder holder = new ViewHolder();

        View rowView;
        rowView = inflater.inflate(R.layout.police_list_adapter_new, null);

        holder.txtname = (TextView) rowView.findViewById(R.id.txtname);
        holder.txtaddress = (TextView) rowView.findViewById(R.id.txtaddress);
        holder.txtdistance = (TextView) rowView.findViewById(R.id.txtdistance);
        holder.image = (ImageView) rowView.findViewById(R.id.badge);

        holder.image.setBackgroundResource(id);
        holder.txtname.setText(list.get(position).getTitle());

        String str = list.get(position).getAddresss();
        // Html.fromHtml resolves tags and entities, and toString drops the styling, so the cut
        // below measures visible characters.
        Spanned sp = Html.fromHtml(str);
        str = sp.toString();

        // Long addresses are cut to 100 characters
        if (str.length() > 100) {
            // For example, a 150-character address keeps its first 100 characters and gains
            // "....", giving 104 before trimming.
            str = str.substring(0, 100) + "....";
        }
        holder.txtaddress.setText(str.trim());

        // The distance is shown exactly as getDistancevalue returns it, with no formatting here.
        holder.txtdistance.setText(list.get(position).getDistancevalue());

        return rowView;
    }
}
