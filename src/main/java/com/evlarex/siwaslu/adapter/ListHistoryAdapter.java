/*
 * Fills each list row from a History item using the list_item_history layout. A row shows the
 * title, description, status and a date and time cut from one timestamp string, plus an image
 * loaded by Picasso. While the image loads, a round placeholder shows the title's initials. Row
 * views are inflated once and their children cached in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups. getItemId reports 0 for every position.
 */
package com.evlarex.siwaslu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListHistoryAdapter extends ArrayAdapter<History> {

    protected static final String TAG = "ListHistoryAdapter";

    Context context;
    private String[] imageUrls;
    String Dari = "";
    String mTglInput;
    List<History> items;
    Bitmap decodedImage;
    int color;

    public ListHistoryAdapter(Context context, int resource, List<History> items) {
        super(context, resource, items);
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.context = context;
        this.imageUrls = imageUrls;

        History p = getItem(position);

        ViewHolder holder = null;
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means there is no row to recycle, so the layout is inflated and each
        // child looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_history, null);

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
            holder.mllStatus = (LinearLayout) convertView
                    .findViewById(R.id.llStatus);
            holder.mtvStatus = (TextView) convertView
                    .findViewById(R.id.tvStatus);

            convertView.setTag(holder);
        } else             holder = (ViewHolder) convertView.getTag();


        // Get the first two chars of the name
        color = Color.rgb(150,154,166);
        String firstCharacter="";
        String firstTwoCharacters = "";
        // Initials come from the first letters of the first two whitespace-separated words. For
        // example, "Rapat Koordinasi" gives "RK" and a single word "Laporan" gives "L"; later
        // words are ignored.
        String[] nameTokens = p.getTittle().trim().split("\\s+");
        firstCharacter = nameTokens[0];
        if (nameTokens.length > 1)
            firstTwoCharacters = nameTokens[1].substring(0, 1);

        // A blank title splits into one empty token, so this check must come before substring(0,
        // 1), which would throw on an empty string. The placeholder then reads N/A.
        if (p.getTittle().trim().isEmpty()) {
            firstTwoCharacters = "N/A";
        }else            firstTwoCharacters=  firstCharacter.substring(0, 1)+firstTwoCharacters;
        // Create the drawable

        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.history_text);
        TextDrawable drawable = null;

        // Builds a grey circle with the initials in bold sans-serif at the history_text size. It
        // is used as Picasso's placeholder below.
        drawable = TextDrawable.builder()
                .beginConfig()
                .useFont(Typeface.SANS_SERIF)
                .fontSize(textSize)
                .bold()
                .endConfig()
                .buildRound(firstTwoCharacters, color);
        // An empty photo value, or the literal text "null", is treated as no photo. The request
        // then uses the title as its path, and the initials placeholder stays up while it loads.
        if(p.getFoto().equals("") || p.getFoto().equals("null")) {
            Picasso.with(context).load(p.getTittle()).placeholder(drawable)
                    .transform(new RoundedTransformation(50, 8)).resize(500, 500)
                    .into(holder.mivFotoColl);
        }else {
            Log.i("AlatBukti", p.getFoto());
            // If building the photo request throws, the stack trace is printed and the request is
            // repeated with the title as the path. Both requests use the same placeholder,
            // transformation and 500×500 resize.
            try {
                Picasso.with(context).load(p.getFoto()).placeholder(drawable)
                        .transform(new RoundedTransformation(50, 8)).resize(500, 500)
                        .into(holder.mivFotoColl);
            }catch (Exception e){
                e.printStackTrace();
                Picasso.with(context).load(p.getTittle()).placeholder(drawable)
                        .transform(new RoundedTransformation(50, 8)).resize(500, 500)
                        .into(holder.mivFotoColl);
            }
        }

        // Only the exact status "Live" hides the status bar. Any other value shows it with that
        // status as text.
        if(p.getStatus().equals("Live")) {
            holder.mllStatus.setVisibility(View.GONE);
            holder.mtvStatus.setText(p.getStatus());
        }else {
            holder.mllStatus.setVisibility(View.VISIBLE);
            holder.mtvStatus.setText(p.getStatus());
        }

        holder.mtvTitle.setText(p.getTittle());
        holder.mtvDeskripsi.setText(p.getDeskripsi());
        holder.mtvStatus.setText(p.getStatus());
        // The timestamp is cut by position: characters 0–9 become the date and 10–15 the time. Any
        // value shorter than 16 characters throws StringIndexOutOfBoundsException.
        holder.mtvTanggal.setText(p.getTanggal().substring(0, 10));
        holder.mtvTime.setText(p.getTanggal().substring(10, 16));

        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows reuse them without calling findViewById.
     */
    private class ViewHolder {
        ImageView mivFotoColl;
        TextView mtvTitle;
        TextView mtvDeskripsi;
        TextView mtvTanggal;
        TextView mtvTime;
        TextView mtvStatus;
        TextView mtvQty;
        TextView text;
        LinearLayout mllStatus;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
