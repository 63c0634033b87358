/*
 * Collects the page's set number of tally-sheet photos and sends them as one report. Each photo
 * arrives through the base class's onActivityResult into tambahFoto, which adds it to a single
 * list behind a one-section grid. After a camera shot, the next shot starts at once until
 * MainActivity.jumlahfotodprri is reached. Submit needs a connection and every photo. After
 * confirmation it takes the position and runs the base SendFile, which calls alatBukti to upload
 * the files and tersimpan to record the sent paths on the phone.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.Aaps5bViewPagerAdapter;
import com.evlarex.siwaslu.history.HistoryAaps5bActivity;
import com.evlarex.siwaslu.model.Aaps5b;
import com.evlarex.siwaslu.model.ModelData;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

/** AA.PS-5 "DPR RI" page: the MainActivity.jumlahfotodprri photos of the tally sheets, sent to aaps5b. */
public class DPRRIActivity extends FotoFormFragment {
    ListView mlistimage;

    List<ModelData> list = new ArrayList<>();
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Aaps5bViewPagerAdapter adapter;
    /**
     * Local paths of the photos in the latest send, kept so that tersimpan can store them once the
     * server answers.
     */
    JSONArray imageJson;

    public DPRRIActivity() {
        super(CaptureDPRRI.class, HistoryAaps5bActivity.class, "aaps5b");
    }

    @Override
    File fileKamera() {
        return CaptureDPRRI.fileaaps5b;
    }

    @Override
    void setFileKamera(File f) {
        CaptureDPRRI.fileaaps5b = f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        buatView(inflater, container, R.layout.activity_dprri);

        // A fresh list is made each time the view is created and placed as the only section, under
        // the empty key with an empty title, so the grid shows one untitled section holding every
        // photo.
        list = new ArrayList<>();

        Map<String, List<ModelData>> map = new HashMap<>();
        map.put("", list);
        items = new ArrayList<>();
        items.add(map);
        sectionHeaderTitles.put("", "");

        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }

    /** Makes a ListView as tall as all its rows, so it shows them all inside a scrolling page; false when it has no adapter. */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return false;
        }
        int numberOfItems = listAdapter.getCount();
        int totalItemsHeight = 0;
        // Each row is measured at most 500 dp wide (1000 px at density 2) with unbounded height,
        // so it reports its full height.
        int px = (int) (listView.getResources().getDisplayMetrics().density * 500);
        for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
            View item = listAdapter.getView(itemPos, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalItemsHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, plus the list's padding: three 200 px rows
        // with 2 px dividers and no padding give 604 px.
        params.height = totalItemsHeight + listView.getDividerHeight() * (numberOfItems - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row and column tags locate the tapped photo: the row's section map is read by
            // its item type, and the column indexes that list.
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            getfoto(adapter.getItem(row).get(adapter.getItemTypeAtPosition(row)).get(col).getAlatBukti());
        }
    };

    /** Adds a photo to the grid (up to three columns) and hides the take button once the page has all its photos. */
    @Override
    void tambahFoto(File f) {
        mlistimage.setVisibility(View.VISIBLE);
        ModelData model = new ModelData();
        model.setAlatBukti(f);
        model.setNamaFile(getString(R.string.c1tpsdpr));
        list.add(model);
        // The column count follows the photo count up to three: one photo gives one column, four
        // or more give three.
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles,
                Math.min(list.size(), 3), mItemClickListener);
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
        // countfoto is this photo's own number, so the button hides as the last one is added; with
        // three photos it hides on the third call and countfoto ends at 4.
        if (countfoto == MainActivity.jumlahfotodprri) {
            mllTakeFullBodyPhoto.setVisibility(View.GONE);
        }
        countfoto++;
    }

    /** Sent online only, once the page has all its photos. */
    @Override
    void Submit() {
        if (!cd.isConnectingToInternet()) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        String error_pesan = "";
        // One line for each missing photo: with one photo of three taken, it lists numbers 2 and
        // 3; with all of them taken the string stays empty.
        for (int i = list.size(); i < MainActivity.jumlahfotodprri; i++) {
            error_pesan += "- Belum foto " + getString(R.string.c1tpsdpr) + " Ke " + (i + 1) + "\n";
        }
        if (!error_pesan.isEmpty()) {
            dialog("Pesan Kesalahan", error_pesan);
            return;
        }
        tanya("Konfirmasi!!!", new Runnable() {
            @Override
            public void run() {
                // The position is read before SendFile builds the form, which sends latitude and
                // longitude.
                lokasi();
                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                new SendFile().execute();
            }
        });
    }

    @Override
    void isian(MultipartBody.Builder body) {
    }

    /** Uploads each photo to storage; the local paths go to imageJson, the storage names to the part AlatBukti. */
    @Override
    void alatBukti(MultipartBody.Builder body) {
        imageJson = new JSONArray();
        JSONArray imageJsonI = new JSONArray();
        // A missing file is skipped but keeps its index, so the names then skip that number.
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i).getAlatBukti();
            if (!file.exists()) {
                continue;
            }
            String nama = MainActivity.PathGambar + "/AlatBukti" + i + "_" + System.currentTimeMillis() + ".jpg";
            // Blocks until the upload ends; a failure throws out of here, and SendFile stops
            // before posting.
            unggah(nama, file);
            imageJson.put(file.getPath());
            imageJsonI.put(nama);
        }
        body.addFormDataPart("AlatBukti", imageJsonI.toString());
    }

    @Override
    void tersimpan(JSONObject jawaban) {
        // Runs on the response thread after status 200; the new row keeps the photo paths with the
        // sender, the time and the position used for the send.
        MainActivity.sqldb.delAaps5b();
        MainActivity.sqldb.addAaps5b(new Aaps5b(0, imageJson.toString(), MainActivity.user_id,
                Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, "0"));
    }

    /** After a camera shot the next photo is taken at once until the page has them all. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base call has already added the photo and raised countfoto, so with three photos a
        // new shot starts after the first and second but not after the third.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA && CaptureDPRRI.fileaaps5b != null
                && MainActivity.jumlahfotodprri >= countfoto) {
            takePhotoFromCamera(countfoto);
        }
    }
}
