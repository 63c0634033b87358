/*
 * Fills notification rows from Notif items using the list_item_notif layout: title, description,
 * and a date and time cut from one timestamp. Every row shows the same launcher icon, loaded
 * through Picasso with a rounded transformation, and the outcome is reported through the shared
 * imageLoadCallback. Row views are inflated once and cached in a ViewHolder kept in the view's
 * tag, and getItemId reports 0 for every row.
 */
package com.evlarex.siwaslu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.Notif;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListNotifAdapter extends ArrayAdapter<Notif> {

    protected static final String TAG = "ListNotifAdapter";

    Context context;
    private String[] imageUrls;
    String Dari = "";
    String mTglInput;
    List<Notif> items;
    int color;
    /**
     * A single callback instance shared by all rows. It only logs whether each image load
     * succeeded or failed, at error level in both cases.
     */
    Callback imageLoadCallback = new Callback() {
        @Override
        public void onSuccess() {
            Log.e(TAG, "Success Image Load  ");
        }

        @Override
        public void onError() {
            Log.e(TAG, "Error Image Load  ");
        }
    };

    public ListNotifAdapter(Context context, int resource, List<Notif> items) {
        super(context, resource, items);
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.context = context;
        this.imageUrls = imageUrls;

        Notif p = getItem(position);

        ViewHolder holder = null;
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflation and child lookups happen only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_notif, null);

            holder = new ViewHolder();
            holder.mivFotoColl = (ImageView) convertView
                    .findViewById(R.id.list_image_coll);
            holder.mtvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            holder.mtvDeskripsi = (TextView) convertView
                    .findViewById(R.id.tvDeskripsi);
            holder.mtvTanggal = (TextView) convertView
                    .findViewById(R.id.tvTanggal);
            holder.mtvTime = (TextView) convertView
                    .findViewById(R.id.tvTime);

            convertView.setTag(holder);
        } else             holder = (ViewHolder) convertView.getTag();


        // The request loads the launcher icon, which also serves as placeholder until the load
        // finishes.
        Picasso.with(context).load(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher)
                .transform(new RoundedTransformation(20, 8)).resize(500, 500)
                .into(holder.mivFotoColl,imageLoadCallback);
        // Only title, description and the timestamp come from the Notif item; the image does not
        // depend on it.
        holder.mtvTitle.setText(p.getTittle());
        holder.mtvDeskripsi.setText(p.getDeskripsi());
        // The timestamp is split by position: characters 0–9 form the date and 10–15 the time. Any
        // value shorter than 16 characters throws StringIndexOutOfBoundsException.
        holder.mtvTanggal.setText(p.getTanggal().substring(0, 10));
        holder.mtvTime.setText(p.getTanggal().substring(10, 16));

        return convertView;
    }

    /**
     * Caches a row's child views for reuse when the row is recycled.
     */
    private class ViewHolder {
        ImageView mivFotoColl;
        TextView mtvTitle;
        TextView mtvDeskripsi;
        TextView mtvTanggal;
        TextView mtvTime;
        TextView mtvQty;
        TextView text;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
