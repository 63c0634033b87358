/*
 * Shows the current user's A1ps1 history as a swipeable list, filled first from the local SQLite
 * table and then checked against the server. loadLastA1ps1 asks the server for the user's latest
 * entry. When that entry's InputWaktu has no local match, it starts the load task, which calls
 * loadAaps to fetch all of the user's entries, rewrite the local table and refill listhistory.
 * listhistory is the one list shared by a1ps1offline, loadAaps, the adapter built in
 * InitializeValues and the swipe callbacks, which index into it by position. A tap fetches one
 * entry by id and shows its answers in a dialog, and a half swipe opens A1ps1EditActivity for it.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.evlarex.siwaslu.model.A1ps1;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.Utils;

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
 * Keeps the views, the history list and the last server status and message as fields, so the
 * OkHttp callbacks and the runnables they post to the UI thread can reach them.
 */
public class HistoryA1ps1Activity extends AppCompatActivity {


    ListView mListHistoryListView;
    TextView mtvMessage;

    /**
     * Backing list for the adapter; after onCreate its contents are replaced in place rather than
     * the reference, so the adapter bound in InitializeValues reads the current rows.
     */
    List<History> listhistory;
    /**
     * Written by every network callback from the JSON status and message fields; err_msg is shown
     * in a Snackbar whenever status is not "200".
     */
    private String err_msg,err_no;
    private ConnectionDetector cd;
    ListHistoryAdapter listHistoryAdapter;
    String createdate="";
    /**
     * Set by loadLastA1ps1 to the InputWaktu of each latest server entry and used as the key for
     * the local lookup.
     */
    String InputWaktu="";
    /**
     * Copied into the title and description of every History row; both stay empty strings when no
     * menu access row matches.
     */
    String namamenu="";
    String descripsimenu="";
    /**
     * Made visible when the local table or the server response has no rows, and hidden otherwise.
     */
    RelativeLayout mrlhistori;
    SQLiteHelper sqldb;
    /**
     * One progress dialog shared by all three requests and the load task; each request path shows
     * it and dismisses it on its success, error and failure branches.
     */
    SweetAlertDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        //init class
        cd = new ConnectionDetector(this);

        //SETUP TOOLBAR
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // Progress dialog
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        // Local database used for the menu access lookup, the offline history and the comparison
        // with the server's latest entry.
        sqldb = new SQLiteHelper(this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);

        listhistory = new ArrayList<History>();

        //VISIBLE MESSAGE
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        // listhistory is empty from here until a1ps1offline fills it below.
        listhistory = new ArrayList<History>();

        //load
        loadLastA1ps1();

        // The menu access row for the signed-in level with form "1" supplies the title and
        // description, read before a1ps1offline so the local rows carry them. loadLastA1ps1 has
        // only enqueued its request at this point, so its response is handled later.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");

        if(menuAkses.size() != 0) {
            // Only the first match is used when several rows are returned.
            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        // Local rows are shown first while the asynchronous check in loadLastA1ps1 is still
        // running. If that check finds the latest server entry missing, loadAaps replaces this
        // list.
        if(listhistory.size() == 0) {
            // The list was just created empty, and the network callbacks change it only through
            // runnables posted to the UI thread, which cannot run during onCreate, so this branch
            // is taken on each creation. runOnUiThread runs its action at once when called on the
            // UI thread, so the adapter is bound both inside a1ps1offline and here before onCreate
            // returns.
            a1ps1offline();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        // Routes touches on the list through ListViewSwipeHistory, whose callbacks in
        // swipeListener receive row positions; SwipeType is set to its Single constant.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener,this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Fetches one entry from a1ps1/id/{id} and opens a dialog with its twelve answers and note for
     * each object in the response's data array, so a two-element array shows two stacked dialogs.
     * No connectivity check is made first: a transport failure shows the slow-connection message,
     * a non-200 status shows the server message, and a parse error only dismisses the progress
     * dialog.
     */
    private void loadData(String id) {

        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"a1ps1/id/"+id)
                .get()
                .build();
        // enqueue runs the request asynchronously, and the callbacks below run on an OkHttp worker
        // thread rather than the UI thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                //show slow connection message
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The whole body is read before parsing; here the JSON status field decides
                // success, and the HTTP code is not checked.
                String resStr = response.body().string();
                Log.i("response", resStr.toString());

                try {
                    JSONObject object = new JSONObject(resStr);

                    err_no = object.getString("status").toString();
                    err_msg = object.getString("message").toString();

                    if(err_no.equals("200")){
                        pDialog.dismiss();

                        JSONArray jsonArray = object.getJSONArray("data");
                        for(int i=0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws when a key is missing; the Throwable catch below
                            // then dismisses the progress dialog with no message.
                            final String Pertanyaan1 = jsonObject.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = jsonObject.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = jsonObject.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = jsonObject.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = jsonObject.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = jsonObject.getString("Pertanyaan6").toString();
                            final String Pertanyaan7 = jsonObject.getString("Pertanyaan7").toString();
                            final String Pertanyaan8 = jsonObject.getString("Pertanyaan8").toString();
                            final String Pertanyaan9 = jsonObject.getString("Pertanyaan9").toString();
                            final String Pertanyaan10 = jsonObject.getString("Pertanyaan10").toString();
                            final String Pertanyaan11 = jsonObject.getString("Pertanyaan11").toString();
                            final String Pertanyaan12 = jsonObject.getString("Pertanyaan12").toString();
                            final String Keterangan = jsonObject.getString("Keterangan").toString();

                            // The dialog must be built on the UI thread, so the field values are
                            // held in final locals that this runnable captures.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final RadioButton rbs1y,rbs1t,rbs2y,rbs2t,rbs3y,rbs3t,rbs4y,rbs4t,rbs5y,rbs5t,rbs6y,rbs6t,
                                            rbs7y,rbs7t,rbs8y,rbs8t,rbs9y,rbs9t,rbs10y,rbs10t,rbs11y,rbs11t,rbs12y,rbs12t;

                                    final EditText et_keterangan;
                                    final ImageView iv_foto1;
                                    final ImageView iv_close;

                                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HistoryA1ps1Activity.this);
                                    LayoutInflater inflater1 = getLayoutInflater();
                                    // The dialog reuses the A1ps1 form layout, which has a _y and
                                    // a _t radio button for each of the twelve questions plus a
                                    // note field and photo view.
                                    View dialogView1 = inflater1.inflate(R.layout.activity_a1ps1_view, null);
                                    dialogBuilder.setView(dialogView1);

                                    // dialog attribute setting
                                    AlertDialog dialog = dialogBuilder.create();
                                    // Title removal, transparent background and fade animation are
                                    // set before show. The child views are looked up only after
                                    // show, because an AlertDialog installs its content view when
                                    // it is first shown.
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                                    dialog.show();

                                    //init
                                    rbs1y = (RadioButton) dialog.findViewById(R.id.rb_s1_y);
                                    rbs1t = (RadioButton) dialog.findViewById(R.id.rb_s1_t);
                                    rbs2y = (RadioButton) dialog.findViewById(R.id.rb_s2_y);
                                    rbs2t = (RadioButton) dialog.findViewById(R.id.rb_s2_t);
                                    rbs3y = (RadioButton) dialog.findViewById(R.id.rb_s3_y);
                                    rbs3t = (RadioButton) dialog.findViewById(R.id.rb_s3_t);
                                    rbs4y = (RadioButton) dialog.findViewById(R.id.rb_s4_y);
                                    rbs4t = (RadioButton) dialog.findViewById(R.id.rb_s4_t);
                                    rbs5y = (RadioButton) dialog.findViewById(R.id.rb_s5_y);
                                    rbs5t = (RadioButton) dialog.findViewById(R.id.rb_s5_t);
                                    rbs6y = (RadioButton) dialog.findViewById(R.id.rb_s6_y);
                                    rbs6t = (RadioButton) dialog.findViewById(R.id.rb_s6_t);
                                    rbs7y = (RadioButton) dialog.findViewById(R.id.rb_s7_y);
                                    rbs7t = (RadioButton) dialog.findViewById(R.id.rb_s7_t);
                                    rbs8y = (RadioButton) dialog.findViewById(R.id.rb_s8_y);
                                    rbs8t = (RadioButton) dialog.findViewById(R.id.rb_s8_t);
                                    rbs9y = (RadioButton) dialog.findViewById(R.id.rb_s9_y);
                                    rbs9t = (RadioButton) dialog.findViewById(R.id.rb_s9_t);
                                    rbs10y = (RadioButton) dialog.findViewById(R.id.rb_s10_y);
                                    rbs10t = (RadioButton) dialog.findViewById(R.id.rb_s10_t);
                                    rbs11y = (RadioButton) dialog.findViewById(R.id.rb_s11_y);
                                    rbs11t = (RadioButton) dialog.findViewById(R.id.rb_s11_t);
                                    rbs12y = (RadioButton) dialog.findViewById(R.id.rb_s12_y);
                                    rbs12t = (RadioButton) dialog.findViewById(R.id.rb_s12_t);

                                    et_keterangan = (EditText) dialog.findViewById(R.id.etKet);
                                    iv_foto1 = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);

                                    iv_close = (ImageView) dialog.findViewById(R.id.ivClose);

                                    // Only the value "1" changes a pair: it checks the _y button
                                    // and unchecks the _t one. Any other value, such as "0",
                                    // leaves both buttons as the layout defines them.
                                    if(Pertanyaan1.equals("1")) {
                                        rbs1y.setChecked(true);
                                        rbs1t.setChecked(false);
                                    }
                                    if(Pertanyaan2.equals("1")) {
                                        rbs2y.setChecked(true);
                                        rbs2t.setChecked(false);
                                    }
                                    if(Pertanyaan3.equals("1")) {
                                        rbs3y.setChecked(true);
                                        rbs3t.setChecked(false);
                                    }
                                    if(Pertanyaan4.equals("1")) {
                                        rbs4y.setChecked(true);
                                        rbs4t.setChecked(false);
                                    }
                                    if(Pertanyaan5.equals("1")) {
                                        rbs5y.setChecked(true);
                                        rbs5t.setChecked(false);
                                    }
                                    if(Pertanyaan6.equals("1")) {
                                        rbs6y.setChecked(true);
                                        rbs6t.setChecked(false);
                                    }
                                    if(Pertanyaan7.equals("1")) {
                                        rbs7y.setChecked(true);
                                        rbs7t.setChecked(false);
                                    }
                                    if(Pertanyaan8.equals("1")) {
                                        rbs8y.setChecked(true);
                                        rbs8t.setChecked(false);
                                    }
                                    if(Pertanyaan9.equals("1")) {
                                        rbs9y.setChecked(true);
                                        rbs9t.setChecked(false);
                                    }
                                    if(Pertanyaan10.equals("1")) {
                                        rbs10y.setChecked(true);
                                        rbs10t.setChecked(false);
                                    }
                                    if(Pertanyaan11.equals("1")) {
                                        rbs11y.setChecked(true);
                                        rbs11t.setChecked(false);
                                    }
                                    if(Pertanyaan12.equals("1")) {
                                        rbs12y.setChecked(true);
                                        rbs12t.setChecked(false);
                                    }
                                    // An empty note leaves the field's layout text in place.
                                    if(!Keterangan.equals("")) {
                                        et_keterangan.setText(Keterangan);
                                    }

                                    // Each dialog gets its own close listener, so closing one
                                    // leaves any other dialogs from the same response open.
                                    iv_close.setOnClickListener(new View.OnClickListener() {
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
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches every entry entered by the current user from a1ps1/InputOleh/{user_id}, rewrites the
     * local A1ps1 table with them and shows them all as Live rows. It checks connectivity before
     * sending and parses the body only for a 2xx HTTP code; without a connection it shows the
     * no-connection message instead.
     */
    private void loadAaps() {

        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps1/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String resStr = response.body().string();
                    Log.i("response", resStr.toString());

                    // Other HTTP codes are only logged; the JSON status check inside applies on
                    // top of this one.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(resStr);

                            err_no = object.getString("status").toString();
                            err_msg = object.getString("message").toString();

                            if (err_no.equals("200")) {
                                // From here the local A1ps1 rows and listhistory are rebuilt from
                                // this response, once every row has been read. Each row is stored
                                // with the last field "0", which a1ps1offline shows as Live; only
                                // "1" shows as Local.
                                final List<A1ps1> stored = new ArrayList<>();
                                final List<History> rows = new ArrayList<>();
                                // Both the History rows and the A1ps1 rows are built from the same
                                // element, so list positions and stored rows share ids.
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    History h = new History();
                                    // If an id is not numeric, Integer.valueOf throws. The
                                    // Throwable catch below then dismisses the progress dialog and
                                    // shows a message; the list and the table stay as they were.
                                    h.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                    h.setTittle(namamenu);
                                    h.setDeskripsi(descripsimenu);
                                    h.setStatus("Live");
                                    h.setTanggal(jsonObject.get("InputWaktu").toString());
                                    // The photo URL is R.string.URL_FOTO followed by AlatBukti
                                    // with each slash encoded and "?alt=media" appended; for
                                    // AlatBukti "a1ps1/12.jpg" the tail becomes
                                    // "a1ps1%2F12.jpg?alt=media".
                                    h.setFoto(getString(R.string.URL_FOTO)+jsonObject.get("AlatBukti").toString().replaceAll("/","%2F")+"?alt=media");

                                    rows.add(h);

                                    // The same encoding is applied to all four AlatBukti fields,
                                    // though the History row shows only the first.
                                    stored.add(
                                            new A1ps1(Integer.valueOf(jsonObject.get("id").toString()),
                                                    jsonObject.get("Pertanyaan1").toString(),jsonObject.get("Pertanyaan2").toString(),
                                                    jsonObject.get("Pertanyaan3").toString(),jsonObject.get("Pertanyaan4").toString(),
                                                    jsonObject.get("Pertanyaan5").toString(),jsonObject.get("Pertanyaan6").toString(),
                                                    jsonObject.get("Pertanyaan7").toString(),jsonObject.get("Pertanyaan8").toString(),
                                                    jsonObject.get("Pertanyaan9").toString(),jsonObject.get("Pertanyaan10").toString(),
                                                    jsonObject.get("Pertanyaan11").toString(),jsonObject.get("Pertanyaan12").toString(),
                                                    jsonObject.get("Keterangan").toString(),
                                                    getString(R.string.URL_FOTO)+jsonObject.get("AlatBukti").toString().replaceAll("/","%2F")+"?alt=media",
                                                    getString(R.string.URL_FOTO)+jsonObject.get("AlatBukti2").toString().replaceAll("/","%2F")+"?alt=media",
                                                    getString(R.string.URL_FOTO)+jsonObject.get("AlatBukti3").toString().replaceAll("/","%2F")+"?alt=media",
                                                    getString(R.string.URL_FOTO)+jsonObject.get("AlatBukti4").toString().replaceAll("/","%2F")+"?alt=media",
                                                    jsonObject.get("InputOleh").toString(),jsonObject.get("InputWaktu").toString(),
                                                    jsonObject.get("UpdateOleh").toString(),jsonObject.get("UpdateWaktu").toString(),
                                                    jsonObject.get("Latitute").toString(),jsonObject.get("Longitute").toString(),"0"));

                                }

                                // The delete and the inserts run on the OkHttp callback thread and
                                // finish before the UI update below is posted.
                                sqldb.delA1ps1();
                                for (A1ps1 row : stored) {
                                    sqldb.addA1ps1(row);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // An empty data array shows mrlhistori and leaves the list
                                        // empty after the refill.
                                        if(jsonArray.length() == 0) {
                                            mrlhistori.setVisibility(View.VISIBLE);
                                        } else {
                                            mrlhistori.setVisibility(View.GONE);
                                        }
                                        pDialog.dismiss();
                                        // The list is cleared and refilled in place on the UI
                                        // thread, where the adapter also reads it, and
                                        // InitializeValues then binds a new adapter over it.
                                        listhistory.clear();
                                        listhistory.addAll(rows);
                                        InitializeValues();
                                    }
                                });

                            } else {
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }
                        } catch (Throwable t) {
                            // A JSON error or a non-numeric id lands here and shows the conversion
                            // message.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            pDialog.dismiss();
            //show msg
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks a1ps1/last/{user_id} for the user's latest entry and looks up its InputWaktu in the
     * local table through getLastA1ps1. An empty local result starts the load task to reload the
     * whole history; a match leaves the rows shown by a1ps1offline as they are. Offline it only
     * dismisses the progress dialog, and a parse error does the same with no message.
     */
    private void loadLastA1ps1() {

        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps1/last/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    //show server connection message
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String resStr = response.body().string();
                    Log.i("data", resStr.toString());

                    try {
                        JSONObject object = new JSONObject(resStr);

                        err_no = object.getString("status").toString();
                        err_msg = object.getString("message").toString();

                        if(err_no.equals("200")){
                            pDialog.dismiss();
                            JSONArray jsonArray = object.getJSONArray("data");

                            // Each element of data is checked on its own, so if two elements both
                            // lack a local match the load task is started twice.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                InputWaktu = jsonObject.getString("InputWaktu").toString();

                                List<A1ps1> listLast = sqldb.getLastA1ps1(InputWaktu);
                                Log.d("InputWaktu",InputWaktu);
                                Log.d("listLast",listLast.toString());
                                // the latest server entry is not stored locally yet: reload everything
                                if(listLast.size() == 0) {
                                    // An AsyncTask is created and executed on the UI thread, so
                                    // the start is posted there from this callback thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new load().execute();
                                        }
                                    });
                                }
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }

                }
            });
        } else {
            // Without a connection no request is sent, and the local rows from a1ps1offline stay
            // on screen.
            pDialog.dismiss();
        }
    }

    /**
     * Turns each row of the local A1ps1 table into a History row appended to listhistory, sets the
     * empty-state layout and binds the adapter. It appends without clearing, and onCreate calls it
     * only right after listhistory was emptied.
     */
    private void a1ps1offline() {
        List<A1ps1> listDraft = sqldb.getA1ps1All();

        for(int i = 0; i < listDraft.size();i++) {

            String status = "";

            // Any value other than "1", not only "0", is shown as Live.
            if(listDraft.get(i).getAndroid().equals("1")) {
                status = "Local";
            } else {
                status = "Live";
            }

            History h = new History();

            h.setId(listDraft.get(i).getId());
            h.setTittle(namamenu);
            h.setDeskripsi(descripsimenu);
            h.setStatus(status);
            h.setTanggal(listDraft.get(i).getInputWaktu());
            // The stored first AlatBukti URL becomes the row's picture; rows written by loadAaps
            // already hold the full encoded URL.
            h.setFoto(listDraft.get(i).getAlatBukti());

            listhistory.add(h);

        }


        if(listDraft.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
        }
        else {
            mrlhistori.setVisibility(View.GONE);
        }

        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });

        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Binds the history list to a new adapter and
     * calls .invalidateViews() and .notifyDataSetChanged() to update the list
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+listhistory);
        // A new adapter is built over the same listhistory on each call, so positions passed to
        // the swipe callbacks match indices in listhistory.
        listHistoryAdapter = new ListHistoryAdapter(this,
                R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * Receives gestures from ListViewSwipeHistory; only the half swipe and the click act, and both
     * use the row position as an index into listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(int position) {
            Intent i = new Intent(HistoryA1ps1Activity.this, A1ps1EditActivity.class);
            // The row id is passed to the edit screen as a string under the key "idhis".
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for(int position: reverseSortedPositions)
            {
            }
        }

        @Override
        public void OnClickListView(int position) {
            // A click fetches the entry from the server by id instead of reading the local table,
            // so viewing details needs the network.
            loadData(Integer.toString(listhistory.get(position).getId()));
        }


        @Override
        public void LoadDataForScroll(int position) {
        }
    };

    /**
     * Started by loadLastA1ps1 when the latest server entry is missing locally. Its background
     * step only posts loadAaps to the UI thread and returns, so onPostExecute can run before
     * loadAaps has its response; loadAaps rebinds the list itself when that response arrives.
     */
    class load extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            // The same pDialog is shown again here, before loadAaps shows it once more.
            pDialog.show();
        }

        /**
         * Loads the history from the server
         */
        protected String doInBackground(String... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked here and checked again inside loadAaps.
                    if(cd.isConnectingToInternet()) {
                        loadAaps();
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // Dismisses the progress dialog and rebinds listhistory as it stands at that moment,
            // which may still be the local rows.
            new Handler().post(new Runnable() {

                public void run() {
                    pDialog.dismiss();

                    InitializeValues();
                }
            });
        }
    }

    //back pressed action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The toolbar's up button closes the screen with the left-to-right transition; both
            // branches still pass the item to the superclass.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
