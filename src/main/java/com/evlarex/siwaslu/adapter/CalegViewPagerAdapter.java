/*
 * Shows grouped CalegData items as a sectioned grid in a list: every key in every map of items is
 * a section drawn as one header row plus rows of up to numberOfCols image cells. getCount walks
 * the sections and rebuilds the shared lookups of header positions, header offsets and inclusive
 * row ranges per section. getView, getItem, getItemTypeAtPosition and isHeaderPosition read only
 * those lookups, so getCount has to run on the current data first. Each cell loads its picture
 * from a file with Picasso and is tagged with its row and column for the shared click listener.
 */
package com.evlarex.siwaslu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.CalegData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalegViewPagerAdapter extends ArrayAdapter<Map<String, List<CalegData>>> {

    int numberOfCols;
    LayoutInflater layoutInflater;
    List<Map<String, List<CalegData>>> items = new ArrayList<Map<String, List<CalegData>>>();;
    List<CalegData> list; long percen;
    View.OnClickListener mItemClickListener ;
    /**
     * Positions of header rows as strings; isHeaderPosition looks them up with String.valueOf.
     */
    List<String> headerPositions = new ArrayList<String>();

    /**
     * Section key to "headerRow,lastRow", inclusive at both ends, filled by getCount in section
     * order.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<String, String>();
    /**
     * Section key to its header position, used to turn a list position into a row index within the
     * section.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<String, Integer>();
    /**
     * Optional titles by section key; without them the key is shown as the header.
     */
    Map<String, String> sectionHeaderTitles;

    public CalegViewPagerAdapter(Context context, int resource, List<Map<String, List<CalegData>>> objects,
                                 Map<String, String> sectionHeaderTitles, int numberOfCols, View.OnClickListener mItemClickListener) {
        super(context, resource, objects);
        this.items = objects;
        this.numberOfCols = numberOfCols;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = mItemClickListener;
        this.sectionHeaderTitles = sectionHeaderTitles;

    }

    /**
     * Delegates with null titles, so headers display the section keys directly.
     */
    public CalegViewPagerAdapter(Context context, int resource, List<Map<String, List<CalegData>>> objects,
                                 int numberOfCols, View.OnClickListener mItemClickListener) {
        this(context, resource, objects, null, numberOfCols, mItemClickListener);
    }

    /**
     * A header position yields the header layout with the section title; any other position yields
     * a row built from getItem's slice and padded to numberOfCols cells.
     */
    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        Map<String, List<CalegData>> map;

        if (isHeaderPosition(position)) {

            view = layoutInflater.inflate(R.layout.grid_header_view, null);
            TextView header = (TextView) view.findViewById(R.id.headerText);
            String section = getItemTypeAtPosition(position);
            header.setText(getHeaderForSection(section));
            System.out.println("getHeaderForSection(section) : "+getHeaderForSection(section));
            return view;
        }

        LinearLayout viewRow = (LinearLayout) layoutInflater.inflate(R.layout.row_item,null);
        // This row's slice has at most numberOfCols items; a section of 7 items in 3 columns ends
        // with a one-item row.
        map = getItem(position);
        System.out.println("getItemTypeAtPosition(position) : "+getItemTypeAtPosition(position));
        System.out.println("map : "+map);
        list = map.get(getItemTypeAtPosition(position));
        for (int i = 0; i < numberOfCols; i++) {
            FrameLayout item = (FrameLayout)layoutInflater.inflate(R.layout.grid_item_foto, viewRow, false);
            if (i < list.size()) {
                if (item != null) {

                    ImageView imager = (ImageView)item.findViewWithTag("image");
                    // The evidence path points to a local file.
                    File file = new File(list.get(i).getAlatBukti());
                    // Picasso reads the file from storage with nopic shown meanwhile; a failed
                    // load only logs in onError.
                    Picasso.with(getContext())
                            .load(file)
                            .placeholder(R.drawable.nopic)
                            .centerCrop()
                            .fit()
                            .into(imager, new Callback() {
                                @Override
                                public void onSuccess() {

                                }
                                @Override
                                public void onError() {
                                    Log.d("error", "getAlatBukti");

                                }
                            });
                    TextView textView = (TextView)item.findViewWithTag("subHeader");
                    textView.setText(list.get(i).getNamaFile());
                    // These tags let the click listener recover which row and which column was
                    // tapped.
                    item.setTag(R.id.row, position);
                    item.setTag(R.id.col, i);
                    item.setOnClickListener(mItemClickListener);
                }
            } else {

                if (item != null) {
                    // Empty trailing cells remain in the row as invisible space and get no click
                    // handling.
                    item.setVisibility(View.INVISIBLE);
                    item.setOnClickListener(null);
                }
            }

            viewRow.addView(item);
        }
        return viewRow;
    }

    // Each section takes one header row plus enough rows to hold its items in numberOfCols columns.
    @Override
    public int getCount() {

        int count = 0, rowPerSection = 0;
        // Rebuilt from nothing on each call so the lookups track the present contents of items.
        headerPositions.clear();
        itemTypePositionsMap.clear();
        offsetForItemTypeMap.clear();
        for (Map<String, List<CalegData>> map : items) {

            for (String key : map.keySet()) {
                List<CalegData> list = map.get(key);
                // Ceiling division: 7 items in 3 columns need 3 rows; numberOfCols must be at
                // least 1 because it divides here.
                rowPerSection = (list.size() % numberOfCols == 0 ? (list.size() / numberOfCols) : ((list.size() / numberOfCols) + 1));
                // Sections with no items get no header and no row range, so they occupy no
                // positions.
                if (rowPerSection > 0) {
                    headerPositions.add(String.valueOf(count));
                    offsetForItemTypeMap.put(key, count);
                    // Example: 7 items in 3 columns starting at count 0 give header 0, rows 1 to 3
                    // and range "0,3"; count then moves to 4. A key seen again in a later map
                    // replaces the earlier offset and range.
                    itemTypePositionsMap.put(key, count + "," + (count + rowPerSection));
                    count++;
                }
                count += rowPerSection;
            }

        }

        return count;
    }



    // Returns the slice of the section's items shown in the given row.
    @Override
    public Map<String, List<CalegData>> getItem(int position) {

        if (!isHeaderPosition(position)) {

            String itemType = getItemTypeAtPosition(position);
            List<CalegData> mediaList = null;
            // Uses the list from the first map that contains the key.
            for (Map<String, List<CalegData>> map : items) {
                if (map.containsKey(itemType)) {
                    mediaList = map.get(itemType);
                    break;
                } else {
                    mediaList = null;

                }
            }
            if (mediaList != null) {

                int offset = getOffsetForItemType(itemType);
                // Row index within the section times numberOfCols: offset 0, 3 columns and
                // position 3 give start index 6.
                int startIndex = (position - offset - 1) * numberOfCols;
                // End index stops at the list size, so that row becomes subList(6, 7).
                int endIndex = (numberOfCols + startIndex) < mediaList.size() ? numberOfCols + startIndex :  mediaList.size();
                List<CalegData> objects = mediaList.subList(startIndex, endIndex);
                Map<String, List<CalegData>> map = new HashMap<String, List<CalegData>>();
                map.put(itemType, objects);

                return map;
            }
        }
        return null;
    }

    /**
     * Returns the first section whose inclusive header-to-last-row range holds position, header
     * rows included; positions outside every range give "Unknown".
     */
    public String getItemTypeAtPosition(int position) {


        Iterator<String> itr = itemTypePositionsMap.keySet().iterator();
        String key;
        String itemType = "Unknown";
        String[] rowStartEndIndexArr;
        int rowStartIndex, rowEndIndex;
        while (itr.hasNext()) {

            key = itr.next();
            rowStartEndIndexArr = itemTypePositionsMap.get(key).split(",");
            rowStartIndex = Integer.valueOf(rowStartEndIndexArr[0]);
            rowEndIndex = Integer.valueOf(rowStartEndIndexArr[1]);
            if (position >= rowStartIndex && position <= rowEndIndex) {

                itemType = key;
                break;
            }
            System.out.println("itemType : "+itemType);
        }

        return itemType;
    }

    /**
     * Unboxing throws NullPointerException for a key without a header from the last getCount, such
     * as "Unknown".
     */
    public int getOffsetForItemType(String itemType) {
        return offsetForItemTypeMap.get(itemType);
    }

    public boolean isHeaderPosition(int position) {

        return headerPositions.contains(String.valueOf(position));
    }

    /**
     * When titles are supplied, a key not in them gives null as the header text.
     */
    private String getHeaderForSection(String section) {

        if (sectionHeaderTitles != null) {
            return sectionHeaderTitles.get(section);
        } else {
            return section;
        }
    }
}
