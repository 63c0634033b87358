/*
 * Fills master history rows from History items using the list_item_history_master layout. A row
 * shows the title, description, a date and time cut from one timestamp, and one of two status
 * bars. The photo is loaded by Picasso over a round initials placeholder. Each row's children are
 * looked up once and kept in a ViewHolder attached as the view's tag, and every row reports item
 * id 0.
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

public class ListHistoryMasterAdapter extends ArrayAdapter<History> {

    protected static final String TAG = "ListHistoryMasterAdapter";

    Context context;
    private String[] imageUrls;
    String Dari = "";
    String mTglInput;
    List<History> items;
    Bitmap decodedImage;
    int color;

    public ListHistoryMasterAdapter(Context context, int resource, List<History> items) {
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

        // Inflates and looks up the children only when there is no recycled row. A recycled row
        // brings back its holder from the tag.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_history_master, null);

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
            holder.mllsukses = (LinearLayout) convertView
                    .findViewById(R.id.llsukses);
            holder.mlldanger = (LinearLayout) convertView
                    .findViewById(R.id.lldanger);

            convertView.setTag(holder);
        } else             holder = (ViewHolder) convertView.getTag();


        // Get the first two chars of the name
        color = Color.rgb(150,154,166);
        String firstCharacter="";
        String firstTwoCharacters = "";
        // Splits on runs of spaces only, so tabs or newlines stay inside a word. For example,
        // "Rapat Koordinasi" yields "R" from the first token and "K" from the second, giving "RK".
        String[] nameTokens = p.getTittle().trim().split(" +");
        firstCharacter = nameTokens[0];
        if (nameTokens.length > 1)
            firstTwoCharacters = nameTokens[1].substring(0, 1);

        // A blank title leaves a single empty token. This branch must therefore run before
        // substring(0, 1), which would throw on it; the placeholder shows N/A instead.
        if (p.getTittle().trim().isEmpty()) {
            firstTwoCharacters = "N/A";
        }else            firstTwoCharacters=  firstCharacter.substring(0, 1)+firstTwoCharacters;
        // Create the drawable

        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.history_text);
        TextDrawable drawable = null;

        // The grey initials circle sized by history_text is the placeholder for both photo
        // requests below.
        drawable = TextDrawable.builder()
                .beginConfig()
                .useFont(Typeface.SANS_SERIF)
                .fontSize(textSize)
                .bold()
                .endConfig()
                .buildRound(firstTwoCharacters, color);
        // With no usable photo (empty or the text "null"), a blank title passes null to load.
        // Picasso then makes no request and only shows the initials placeholder; otherwise the
        // title is used as the path.
        if(p.getFoto().equals("") || p.getFoto().equals("null")) {
            Picasso.with(context).load(p.getTittle().trim().isEmpty() ? null : p.getTittle()).placeholder(drawable)
                    .transform(new RoundedTransformation(50, 8)).resize(500, 500)
                    .into(holder.mivFotoColl);
        }else {
            Log.i("AlatBukti", p.getFoto());
            // If the photo request throws while being built, it falls back to loading the title as
            // the path with the same placeholder, transformation and 500×500 resize.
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

        // Status "1" shows the success bar and hides the danger bar. Every other value, including
        // an empty one, does the reverse, so exactly one bar is visible.
        if(p.getStatus().equals("1")) {
            holder.mllsukses.setVisibility(View.VISIBLE);
            holder.mlldanger.setVisibility(View.GONE);
        }else {
            holder.mllsukses.setVisibility(View.GONE);
            holder.mlldanger.setVisibility(View.VISIBLE);
        }

        holder.mtvTitle.setText(p.getTittle());
        holder.mtvDeskripsi.setText(p.getDeskripsi());
        // Characters 0–9 of the timestamp are taken as the date and 10–15 as the time. A value
        // shorter than 16 characters throws StringIndexOutOfBoundsException.
        holder.mtvTanggal.setText(p.getTanggal().substring(0, 10));
        holder.mtvTime.setText(p.getTanggal().substring(10, 16));

        return convertView;
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView mivFotoColl;
        TextView mtvTitle;
        TextView mtvDeskripsi;
        TextView mtvTanggal;
        TextView mtvTime;
        LinearLayout mllsukses;
        LinearLayout mlldanger;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
