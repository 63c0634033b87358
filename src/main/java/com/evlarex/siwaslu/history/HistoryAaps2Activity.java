/*
 * Shows the signed-in user's saved AAPS2 form records as a swipeable history list, and lets each
 * one be viewed in a read-only dialog or opened for editing. onCreate builds the list from the
 * local SQLite table through aaps2offline. Each list entry's id is the key that the tap and
 * half-swipe handlers use to find the full record. loadAaps can replace the local table with the
 * server's records for the current user, and loadLastAaps2 compares the server's newest entry
 * timestamp against SQLite to decide whether that refresh is needed. The network methods share one
 * progress dialog and the err_no/err_msg fields, and each outcome path dismisses the dialog and
 * then rebinds the list, shows a Snackbar, or does nothing further.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.Aaps2;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity hosting the history list; the gesture callbacks and network callbacks all read or
 * rewrite the shared listhistory and pDialog fields, so positions reported by the swipe helper
 * must stay in step with that list.
 */
public class HistoryAaps2Activity extends AppCompatActivity{
    /**
     * Checked before server calls in loadAaps and loadLastAaps2 so that, with no connectivity, the
     * progress dialog is dismissed instead of waiting on a request.
     */
    private ConnectionDetector cd;
    /**
     * Replaced by InitializeValues on every refresh rather than updated in place, so any reference
     * kept elsewhere points at an adapter no longer bound to the list.
     */
    ListHistoryAdapter listHistoryAdapter;
    ListView mListHistoryListView;
    TextView mtvMessage;

//    sqlite
    SQLiteHelper sqldb;

    /**
     * Status code and message from the last parsed server reply; written on OkHttp worker threads
     * and read within the same callback right after.
     */
    private String err_no, err_msg;

    // loading
    SweetAlertDialog pDialog;

    /**
     * Empty-state view, shown by aaps2offline when SQLite holds no AAPS2 rows and hidden
     * otherwise.
     */
    RelativeLayout mrlhistori;

    //    wraktu
    String createdate = "";
    /**
     * Holds the InputWaktu of the newest record reported by the server; it starts empty and keeps
     * its previous value when the server returns an empty data array.
     */
    String InputWaktu = "";

    /**
     * Backing list of the adapter; a tap or swipe index from the list view is used directly as an
     * index into it, so its order must match what the adapter shows.
     */
    List<History> listhistory;

    /**
     * Menu title and description looked up once in onCreate and copied into every History entry,
     * so they must be set before aaps2offline or loadAaps builds the list.
     */
    String namamenu = "";
    String descripsimenu = "";
    String AlatBukti="";

    String Ket;

    /**
     * Receives gestures from ListViewSwipeHistory; each index it passes is treated as a position
     * in listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void HalfSwipeListView(int index) {
            // Half swipe opens the editor, passing the record id as a String extra under "idhis";
            // this is the same id used as the SQLite key when viewing.
            Intent in = new Intent(HistoryAaps2Activity.this, Aaps2EditActivity.class);
            in.putExtra("idhis", Integer.toString(listhistory.get(index).getId()));
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Full swipe, dismiss and scroll callbacks do nothing, so only tap and half swipe act on
        // rows.
        @Override
        public void FullSwipeListView(int index) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {

            }
        }

        @Override
        public void OnClickListView(int index) {

            // Tap shows the stored answers of one record in a dialog built from
            // activity_aaps2_view. The dialog is shown before its views are looked up because
            // AlertDialog installs its content view only once shown, so findViewById would return
            // null any earlier.
            final AlertDialog dialog = new AlertDialog.Builder(HistoryAaps2Activity.this).create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.activity_aaps2_view, null);
            dialog.setView(dialogLayout);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //add animation
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            dialog.show();

            final RadioButton rb_r1_y = (RadioButton)dialog.findViewById(R.id.rb_s1_y);
            final RadioButton rb_r1_t = (RadioButton)dialog.findViewById(R.id.rb_s1_t);
            final EditText etJumlahC6 = (EditText) dialog.findViewById(R.id.etJumlahC6);
            final RadioButton rb_r2_y = (RadioButton)dialog.findViewById(R.id.rb_s2_y);
            final RadioButton rb_r2_t = (RadioButton)dialog.findViewById(R.id.rb_s2_t);
            final RadioButton rb_r3_y = (RadioButton)dialog.findViewById(R.id.rb_s3_y);
            final RadioButton rb_r3_t = (RadioButton)dialog.findViewById(R.id.rb_s3_t);
            final RadioButton rb_r4_y = (RadioButton)dialog.findViewById(R.id.rb_s4_y);
            final RadioButton rb_r4_t = (RadioButton)dialog.findViewById(R.id.rb_s4_t);
            final RadioButton rb_r5_y = (RadioButton)dialog.findViewById(R.id.rb_s5_y);
            final RadioButton rb_r5_t = (RadioButton)dialog.findViewById(R.id.rb_s5_t);
            final RadioButton rb_r6_y = (RadioButton)dialog.findViewById(R.id.rb_s6_y);
            final RadioButton rb_r6_t = (RadioButton)dialog.findViewById(R.id.rb_s6_t);
            final EditText ket = (EditText) dialog.findViewById(R.id.etKet);
            ImageView ivFotoMasuk = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);

            ImageView close = (ImageView) dialog.findViewById(R.id.ivClose);

            // Loads every local AAPS2 row and scans for the one whose id matches the tapped entry;
            // tapping index 0 whose History id is 17 fills the dialog from the row with id 17 and
            // skips all others. If no row matches, the dialog keeps its layout defaults.
            List<Aaps2> list = sqldb.getAaps2All();
            int idhis = listhistory.get(index).getId();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() != idhis) {
                    continue;
                }
                String p1 = list.get(i).getPertanyaan1();
                String p1a = list.get(i).getPertanyaan1a();
                String p2 = list.get(i).getPertanyaan2();
                String p3 = list.get(i).getPertanyaan3();
                String p4 = list.get(i).getPertanyaan4();
                String p5 = list.get(i).getPertanyaan5();
                String p6 = list.get(i).getPertanyaan6();
                String keterangan = list.get(i).getKeterangan();
                String bukti = list.get(i).getAlatBukti();


                // Each answer is stored as a string and only "1" moves the pair to the yes button;
                // any other value, such as "0", leaves the buttons as the layout set them. The
                // count field for question 1 is filled only on a yes answer.
                if(p1.equals("1")){
                    rb_r1_y.setChecked(true);
                    rb_r1_t.setChecked(false);
                    etJumlahC6.setText(p1a);
                }

                if(p2.equals("1")){
                    rb_r2_y.setChecked(true);
                    rb_r2_t.setChecked(false);
                }

                if(p3.equals("1")){
                    rb_r3_y.setChecked(true);
                    rb_r3_t.setChecked(false);
                }

                if(p4.equals("1")){
                    rb_r4_y.setChecked(true);
                    rb_r4_t.setChecked(false);
                }

                if(p5.equals("1")){
                    rb_r5_y.setChecked(true);
                    rb_r5_t.setChecked(false);
                }

                if(p6.equals("1")){
                    rb_r6_y.setChecked(true);
                    rb_r6_t.setChecked(false);
                }

                // Empty notes leave the field as the layout set it rather than writing an empty
                // string.
                if(!keterangan.equals("")){
                    ket.setText(keterangan);
                }

                // The photo is loaded from AlatBukti taken as a file path, resized to 500x500 with
                // rounded corners, with the nopic placeholder shown until it loads; exceptions
                // thrown while building the request are only printed.
                try {
                    Picasso.with(HistoryAaps2Activity.this)
                            .load(new File(bukti))
                            .placeholder(R.drawable.nopic)
                            .transform(new RoundedTransformation(50, 8))
                            .resize(500, 500)
                            .into(ivFotoMasuk);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The close icon is the only dismiss control wired here.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

        }

        @Override
        public void LoadDataForScroll(int index) {

        }
    };

    /**
     * Order matters: sqldb must exist before the menu lookup and aaps2offline, and
     * namamenu/descripsimenu must be read before aaps2offline copies them into entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // This single progress dialog is reused by every network method, each of which re-applies
        // cancelable=false before showing it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        // MainActivity.user_id is also the user segment of the request paths in loadAaps and
        // loadLastAaps2.
        Log.d("user_id",MainActivity.user_id);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();

        // Looks up menu text for the user's level and form "2"; if no row is found, both strings
        // stay empty and list entries get blank titles.
        List<MenuAkses> listmenu = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2");
        if (listmenu.size() != 0) {
            namamenu = listmenu.get(0).getnama();
            descripsimenu = listmenu.get(0).getdeskripsi();
        }

        // listhistory was just created empty, so this branch runs on every onCreate: entries come
        // only from SQLite and no server call is made at start-up. Because onCreate already runs
        // on the UI thread, runOnUiThread executes InitializeValues immediately.
        if (listhistory.size() == 0) {
            aaps2offline();
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }

        // The Single swipe type is set on the helper before it is registered as the list's touch
        // listener.
        final ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);

        touchListener.SwipeType = ListViewSwipeHistory.Single;

        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Fetches the records for id from the server and opens one view dialog per record
     * returned. Nothing is written to SQLite.
     */
    private void loadData(String id){
        // The progress dialog is made non-cancelable so the user cannot dismiss it before the
        // reply arrives; each outcome path below dismisses it.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        OkHttpClient client = new OkHttpClient();
        // GET to the API base URL plus "aaps2/id/" and the id, with the API key sent in the
        // "API-KEY" header.
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps2/id/"+id)
                .get()
                .build();

        // enqueue runs the call off the UI thread and invokes these callbacks on an OkHttp worker
        // thread, which is why the dialogs below are built inside runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseString = response.body().string();
                Log.i("response",responseString.toString());

                JSONObject c;

                try {
                    c = new JSONObject(responseString);
                    // The reply's own "status" field decides success rather than the HTTP code:
                    // only the string "200" counts, and otherwise its "message" is shown.
                    err_no = c.getString("status").toString();
                    err_msg = c.getString("message").toString();

                    if(err_no.equals("200")){
                        pDialog.dismiss();
                        JSONArray jArr = c.getJSONArray("data");

                        // One dialog per element: a data array with two records opens two stacked
                        // dialogs, and an empty array opens none and shows nothing further.
                        for (int i=0; i < jArr.length(); i++) {
                            JSONObject obj = jArr.getJSONObject(i);

                            // Fields are copied into finals so the Runnable posted below can read
                            // them; a missing key throws JSONException and ends in the catch
                            // block.
                            final String Pertanyaan1 = obj.getString("Pertanyaan1").toString();
                            final String Pertanyaan1a = obj.getString("Pertanyaan1a").toString();
                            final String Pertanyaan2 = obj.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = obj.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = obj.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = obj.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = obj.getString("Pertanyaan6").toString();
                            final String Keterangan = obj.getString("Keterangan").toString();
                            final String AlatBukti = obj.getString("AlatBukti").toString();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog dialog = new AlertDialog.Builder(HistoryAaps2Activity.this).create();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.activity_aaps2_view, null);
                                    dialog.setView(dialogLayout);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    //add animation
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                                    dialog.show();

                                    final RadioButton rb_r1_y = (RadioButton)dialog.findViewById(R.id.rb_s1_y);
                                    final RadioButton rb_r1_t = (RadioButton)dialog.findViewById(R.id.rb_s1_t);
                                    final EditText etJumlahC6 = (EditText) dialog.findViewById(R.id.etJumlahC6);
                                    final RadioButton rb_r2_y = (RadioButton)dialog.findViewById(R.id.rb_s2_y);
                                    final RadioButton rb_r2_t = (RadioButton)dialog.findViewById(R.id.rb_s2_t);
                                    final RadioButton rb_r3_y = (RadioButton)dialog.findViewById(R.id.rb_s3_y);
                                    final RadioButton rb_r3_t = (RadioButton)dialog.findViewById(R.id.rb_s3_t);
                                    final RadioButton rb_r4_y = (RadioButton)dialog.findViewById(R.id.rb_s4_y);
                                    final RadioButton rb_r4_t = (RadioButton)dialog.findViewById(R.id.rb_s4_t);
                                    final RadioButton rb_r5_y = (RadioButton)dialog.findViewById(R.id.rb_s5_y);
                                    final RadioButton rb_r5_t = (RadioButton)dialog.findViewById(R.id.rb_s5_t);
                                    final RadioButton rb_r6_y = (RadioButton)dialog.findViewById(R.id.rb_s6_y);
                                    final RadioButton rb_r6_t = (RadioButton)dialog.findViewById(R.id.rb_s6_t);
                                    final TextView ket = (TextView) dialog.findViewById(R.id.etKet);
                                    final ImageView iv_clear = (ImageView) dialog.findViewById(R.id.ivClose);
                                    final ImageView ivFotoMasuk = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);

                                    // Same mapping as the tap handler: only "1" marks yes and
                                    // fills the count field.
                                    if(Pertanyaan1.equals("1")){
                                        rb_r1_y.setChecked(true);
                                        rb_r1_t.setChecked(false);
                                        etJumlahC6.setText(Pertanyaan1a);

                                    }

                                    if(Pertanyaan2.equals("1")){
                                        rb_r2_y.setChecked(true);
                                        rb_r2_t.setChecked(false);
                                    }

                                    if(Pertanyaan3.equals("1")){
                                        rb_r3_y.setChecked(true);
                                        rb_r3_t.setChecked(false);
                                    }

                                    if(Pertanyaan4.equals("1")){
                                        rb_r4_y.setChecked(true);
                                        rb_r4_t.setChecked(false);
                                    }

                                    if(Pertanyaan5.equals("1")){
                                        rb_r5_y.setChecked(true);
                                        rb_r5_t.setChecked(false);
                                    }

                                    if(Pertanyaan6.equals("1")){
                                        rb_r6_y.setChecked(true);
                                        rb_r6_t.setChecked(false);
                                    }

                                    // Notes are written even when empty, unlike in the tap
                                    // handler.
                                    ket.setText(Keterangan);

                                    try {
                                        // AlatBukti is prefixed with the URL_FOTO string resource
                                        // to form the image URL, the same prefix loadAaps adds
                                        // before storing.
                                        Picasso.with(HistoryAaps2Activity.this)
                                                .load(getString(R.string.URL_FOTO) + AlatBukti)
                                                .placeholder(R.drawable.nopic)
                                                .transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500)
                                                .into(ivFotoMasuk);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    iv_clear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });


                        }

                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }


                } catch (Throwable t) {
                    // Any Throwable from reading or parsing, including a missing "data" key, ends
                    // in the generic JSON conversion message.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Replaces the local AAPS2 table and the visible list with the server's records entered by the
     * current user, requested from "aaps2/InputOleh/" plus the user id.
     */
    private void loadAaps(){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if(cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps2/InputOleh/"+MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String responseString = response.body().string();
                    Log.i("response", responseString.toString());
                    JSONObject c;

                    // Non-2xx HTTP replies only dismiss the progress dialog with no message; the
                    // body is read either way.
                    if(response.isSuccessful()) {
                        try {
                            c = new JSONObject(responseString);
                            err_no = c.getString("status").toString();
                            err_msg = c.getString("message").toString();
                            if (err_no.equals("200")) {
                                // Local rows are deleted before parsing and new rows are inserted
                                // one by one inside the loop, so an exception part way through
                                // leaves the table holding only the rows added before it.
                                sqldb.delAaps2();
                                listhistory.clear();
                                JSONArray jArr = c.getJSONArray("data");
                                for (int i = 0; i < jArr.length(); i++) {
                                    JSONObject obj = jArr.getJSONObject(i);

                                    History history = new History();

                                    // The server id becomes both the History id and the Aaps2 id,
                                    // so list entries and SQLite rows stay joined by id for the
                                    // tap and swipe handlers.
                                    history.setId(Integer.valueOf(obj.get("id").toString()));
                                    history.setTittle(namamenu);
                                    history.setDeskripsi(descripsimenu);
                                    history.setStatus("Live");
                                    history.setTanggal(obj.get("InputWaktu").toString());
                                    // The photo is stored as a full URL by prefixing the URL_FOTO
                                    // string resource to the server's file name.
                                    history.setFoto(getString(R.string.URL_FOTO) + obj.get("AlatBukti").toString());

                                    listhistory.add(history);

                                    // The four proof images are stored as full URLs. The last
                                    // argument "0" is the flag that aaps2offline reads: any value
                                    // other than "1" is listed as "Live", so these rows appear as
                                    // Live again when loaded from SQLite.
                                    sqldb.addAaps2(new Aaps2(Integer.valueOf(obj.get("id").toString()),
                                                    obj.get("Pertanyaan1").toString(),
                                                    obj.get("Pertanyaan1a").toString(),
                                                    obj.get("Pertanyaan2").toString(),
                                                    obj.get("Pertanyaan3").toString(),
                                                    obj.get("Pertanyaan4").toString(),
                                                    obj.get("Pertanyaan5").toString(),
                                                    obj.get("Pertanyaan6").toString(),
                                                    obj.get("Keterangan").toString(),
                                    getString(R.string.URL_FOTO) + obj.get("AlatBukti").toString(),
                                    getString(R.string.URL_FOTO) + obj.get("AlatBukti2").toString(),
                                    getString(R.string.URL_FOTO) + obj.get("AlatBukti3").toString(),
                                    getString(R.string.URL_FOTO) + obj.get("AlatBukti4").toString(),
                                    obj.get("InputOleh").toString(),
                                    obj.get("InputWaktu").toString(),
                                    obj.get("UpdateOleh").toString(),
                                    obj.get("UpdateWaktu").toString(),
                                    obj.get("Latitute").toString(),
                                    obj.get("Longitute").toString(),"0"));

                                }

                                // listhistory was changed on a worker thread; rebinding is posted
                                // to the UI thread because adapters and views must be touched
                                // there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pDialog.dismiss();
                                        InitializeValues();

                                    }
                                });
                            } else {
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (Throwable t) {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        pDialog.dismiss();
                    }
                }
            });

        } else {
            // With no connectivity no request is made; the dialog is dismissed and the
            // no-connection message is shown.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Runs loadAaps for loadLastAaps2. doInBackground returns as soon as loadAaps has queued its
     * request, so onPostExecute rebinds whatever listhistory holds at that moment; the refreshed
     * data is bound again later by loadAaps's own callback.
     */
    class load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Exceptions thrown here are swallowed, and null is returned in every case.
                if (cd.isConnectingToInternet()) {
                    loadAaps();

                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }

            } catch (Exception ex) {

            }

            return null;
        }

        /**
         * onPostExecute already runs on the UI thread, so the runOnUiThread wrapper executes
         * InitializeValues immediately.
         */
        @Override
        protected void onPostExecute(String s) {
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });

        }
    }

    /**
     * Decides whether the local table is behind the server: it asks "aaps2/last/" for the user's
     * newest record, then looks for a local row with the same InputWaktu.
     */
    private void loadLastAaps2(){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps2/last/"+MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String responseString = response.body().string();
                    Log.i("data", responseString.toString());

                    JSONObject c;

                    try {
                        c = new JSONObject(responseString);
                        err_no = c.getString("status").toString();
                        err_msg = c.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jArr = c.getJSONArray("data");
                            // The loop overwrites InputWaktu on every element, so the last element
                            // wins; with elements timed A then B, only B is compared against
                            // SQLite.
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject obj = jArr.getJSONObject(i);

                                InputWaktu = obj.getString("InputWaktu").toString();
                            }
                            List<Aaps2> listLastApps2 = sqldb.getLasttAaps2(InputWaktu);
                            Log.i("listLastApps2",listLastApps2.toString());
                            // When SQLite has no row with that timestamp, a full refresh runs
                            // through load; when a match exists, nothing is reloaded and the list
                            // is not rebound.
                            if (listLastApps2.size() == 0)
                                new load().execute();
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                        // This catch reports the server connection message, not the JSON
                        // conversion message used by the other parsers.
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }

                }
            });


        } else {
            // No connectivity here only dismisses the dialog, without a Snackbar.
            pDialog.dismiss();
        }
    }

    /**
     * Builds listhistory from every local AAPS2 row, appending to whatever entries it already
     * holds.
     */
    private void aaps2offline() {
        List<Aaps2> list = sqldb.getAaps2All();
        for (int i = 0; i < list.size(); i++) {

            // Rows whose android flag is "1" are shown as Local; every other value, including the
            // "0" that loadAaps stores for server rows, is shown as Live.
            String status = list.get(i).getAndroid().equals("1") ? "Local" : "Live";
            History history = new History();

            history.setId(list.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            history.setTanggal(list.get(i).getInputWaktu());
            // The photo path is used exactly as stored, which for rows written by loadAaps is a
            // full URL.
            history.setFoto(list.get(i).getAlatBukti());

            listhistory.add(history);
        }

        // The empty-state view follows the SQLite row count, not the size of listhistory.
        if (list.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
        } else {
            mrlhistori.setVisibility(View.GONE);
        }

        runOnUiThread(new Runnable() {
            public void run() {
                InitializeValues();

            }
        });
        mtvMessage.setVisibility(View.GONE);

    }


    /**
     * Creates a fresh ListHistoryAdapter over listhistory and binds it on each call, so the view
     * reflects the list's current contents; invalidateViews and notifyDataSetChanged make rows
     * already on screen redraw.
     */
    public void InitializeValues() {

        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryAaps2Activity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow finishes the activity with the left_to_right/right_to_left
            // transition; after the break the event is still passed to the superclass.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
