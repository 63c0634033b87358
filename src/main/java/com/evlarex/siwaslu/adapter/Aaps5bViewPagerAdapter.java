/*
 * Lays out grouped ModelData items as a sectioned grid inside a list: each key of each map in
 * items is a section with one header row followed by rows of up to numberOfCols image cells.
 * getCount walks the sections and rebuilds three shared lookups, namely header positions, each
 * section's header offset and each section's inclusive row range. getView, getItem,
 * getItemTypeAtPosition and isHeaderPosition only read those lookups, so getCount must have run on
 * the current data before any of them. Each cell loads its image with Picasso and carries its row
 * and column as tags for the shared click listener.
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
import com.evlarex.siwaslu.model.ModelData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Aaps5bViewPagerAdapter extends ArrayAdapter<Map<String, List<ModelData>>> {

    int numberOfCols;
    LayoutInflater layoutInflater;
    List<Map<String, List<ModelData>>> items = new ArrayList<Map<String, List<ModelData>>>();;
    List<ModelData> list; long percen;
    View.OnClickListener mItemClickListener ;
    /**
     * Header row positions stored as strings, so isHeaderPosition compares through String.valueOf.
     */
    List<String> headerPositions = new ArrayList<String>();

    /**
     * Section key to "headerRow,lastRow" with both ends inclusive; getCount fills it in section
     * order.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<String, String>();
    /**
     * Section key to its header position; a row's index within its section is position minus this
     * offset minus one.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<String, Integer>();
    /**
     * Optional display titles per section key; when null the key itself is the header text.
     */
    Map<String, String> sectionHeaderTitles;

    public Aaps5bViewPagerAdapter(Context context, int resource, List<Map<String, List<ModelData>>> objects,
                                  Map<String, String> sectionHeaderTitles, int numberOfCols, View.OnClickListener mItemClickListener) {
        super(context, resource, objects);
        this.items = objects;
        this.numberOfCols = numberOfCols;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = mItemClickListener;
        this.sectionHeaderTitles = sectionHeaderTitles;

    }

    /**
     * Same as the main constructor without section titles, so headers show the raw keys.
     */
    public Aaps5bViewPagerAdapter(Context context, int resource, List<Map<String, List<ModelData>>> objects,
                                  int numberOfCols, View.OnClickListener mItemClickListener) {
        this(context, resource, objects, null, numberOfCols, mItemClickListener);
    }

    /**
     * Header positions get the header layout titled from their section; other positions get a row
     * filled from getItem's slice, always with numberOfCols cells.
     */
    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        Map<String, List<ModelData>> map;

        if (isHeaderPosition(position)) {

            view = layoutInflater.inflate(R.layout.grid_header_view, null);
            TextView header = (TextView) view.findViewById(R.id.headerText);
            String section = getItemTypeAtPosition(position);
            header.setText(getHeaderForSection(section));
            System.out.println("getHeaderForSection(section) : "+getHeaderForSection(section));
            return view;
        }

        LinearLayout viewRow = (LinearLayout) layoutInflater.inflate(R.layout.row_item,null);
        // The slice holds at most numberOfCols items, e.g. one item in the last row of a 5-item
        // section with 2 columns.
        map = getItem(position);
        System.out.println("getItemTypeAtPosition(position) : "+getItemTypeAtPosition(position));
        System.out.println("map : "+map);
        list = map.get(getItemTypeAtPosition(position));
        for (int i = 0; i < numberOfCols; i++) {
            FrameLayout item = (FrameLayout)layoutInflater.inflate(R.layout.grid_item_foto, viewRow, false);
            if (i < list.size()) {
                if (item != null) {
                    ImageView imager = (ImageView)item.findViewWithTag("image");
                    Log.d("getAlatBukti",list.get(i).getAlatBukti().toString());
                    // load(String) takes the evidence value as a URI or path; nopic shows while
                    // loading, and onError only logs.
                    Picasso.with(getContext())
                            .load(list.get(i).getAlatBukti())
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
                    // Row position and column index let the shared click listener find the tapped
                    // item through getItem(row) and the column.
                    item.setTag(R.id.row, position);
                    item.setTag(R.id.col, i);
                    item.setOnClickListener(mItemClickListener);
                }
            } else {

                if (item != null) {
                    // Surplus cells stay in the row but invisible, so they keep taking layout
                    // space and ignore taps.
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
        // All three lookups are cleared and rebuilt on each call, so they follow changes to items.
        headerPositions.clear();
        offsetForItemTypeMap.clear();
        itemTypePositionsMap.clear();
        for (Map<String, List<ModelData>> map : items) {

            for (String key : map.keySet()) {
                List<ModelData> list = map.get(key);
                // Row count is the ceiling of size over numberOfCols, e.g. 5 items in 2 columns
                // gives 3; numberOfCols must be at least 1 as it is the divisor.
                rowPerSection = (list.size() % numberOfCols == 0 ? (list.size() / numberOfCols) : ((list.size() / numberOfCols) + 1));
                // An empty section gets no header, no range and no rows, so it takes no positions
                // at all.
                if (rowPerSection > 0) {
                    headerPositions.add(String.valueOf(count));
                    offsetForItemTypeMap.put(key, count);
                    // Example: a first section of 5 items in 2 columns gets header 0, rows 1 to 3
                    // and range "0,3", and the next section starts at 4. A key repeated in a later
                    // map overwrites the earlier offset and range.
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
    public Map<String, List<ModelData>> getItem(int position) {

        if (!isHeaderPosition(position)) {

            String itemType = getItemTypeAtPosition(position);
            List<ModelData> mediaList = null;
            // Takes the list from the first map that holds the section key.
            for (Map<String, List<ModelData>> map : items) {
                if (map.containsKey(itemType)) {
                    mediaList = map.get(itemType);
                    break;
                } else {
                    mediaList = null;

                }
            }
            if (mediaList != null) {

                int offset = getOffsetForItemType(itemType);
                // Row index within the section times numberOfCols: with offset 0 and 2 columns,
                // position 3 starts at index 4.
                int startIndex = (position - offset - 1) * numberOfCols;
                // The end is clamped to the list size, so in that example the last row gets
                // subList(4, 5).
                int endIndex = (numberOfCols + startIndex) < mediaList.size() ? numberOfCols + startIndex :  mediaList.size();
                List<ModelData> objects = mediaList.subList(startIndex, endIndex);
                Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
                map.put(itemType, objects);

                return map;
            }
        }
        return null;
    }

    /**
     * Finds the first section whose range from header to last row contains position, so header
     * rows match too, which getView uses for titles. Returns "Unknown" when nothing matches, such
     * as past the last row.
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
     * The key must have a header from the last getCount; for any other key, such as "Unknown",
     * unboxing the missing value throws NullPointerException.
     */
    public int getOffsetForItemType(String itemType) {
        return offsetForItemTypeMap.get(itemType);
    }

    public boolean isHeaderPosition(int position) {

        return headerPositions.contains(String.valueOf(position));
    }

    /**
     * With titles supplied, a key absent from them yields null header text.
     */
    private String getHeaderForSection(String section) {

        if (sectionHeaderTitles != null) {
            return sectionHeaderTitles.get(section);
        } else {
            return section;
        }
    }
}
