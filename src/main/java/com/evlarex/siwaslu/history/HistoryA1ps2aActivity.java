/*
 * Shows the current user's A1ps2a records as a swipeable history list, combining a local SQLite
 * copy with rows fetched from the server API. onCreate first fills the list from the local table
 * through a1ps2aoffline, and loadLastA1ps2a asks the server for the user's latest record. If that
 * record's InputWaktu has no local match, the load task runs loadA1ps, which replaces the local
 * table with the server rows and rebuilds the list. Tapping a row fetches its values with loadData
 * and shows them in a dialog, and a half swipe opens A1ps2aEditActivity for that row. Network
 * callbacks run off the UI thread and share pDialog and the err_no/err_msg fields, and list
 * changes are posted back with runOnUiThread before InitializeValues rebinds the adapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.A1ps2a;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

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

public class HistoryA1ps2aActivity extends AppCompatActivity {
    private ConnectionDetector cd;
    /**
     * One progress dialog shared by loadData, loadA1ps, loadLastA1ps2a and the load task; each of
     * them shows it and dismisses it on its own success, server-error and failure paths.
     */
    SweetAlertDialog pDialog;
    SQLiteHelper sqldb;
    /**
     * Set from the "status" and "message" keys of whichever response was parsed last, and read
     * straight after within that same callback.
     */
    private String err_msg, err_no;
    /**
     * The Nilai fields stay "0"; loadData keeps each row's values in locals.
     */
    String createdate = "", InputWaktu = "", namamenu = "", descripsimenu = "",
            Nilai1 = "0",
            Nilai2 = "0",
            Nilai3 = "0",
            Nilai3a = "0",
            Nilai3b = "0",
            Nilai4 = "0",
            Nilai5 = "0",
            Nilai6 = "0";
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Backing list for ListHistoryAdapter; swipe and click positions index straight into it, so
     * its order must match what the adapter shows.
     */
    List<History> listhistory;
    ListView mListHistoryListView;
    TextView mtvMessage;
    /**
     * Empty-state layout: made visible when there are no rows to list and hidden otherwise, by
     * both a1ps2aoffline and loadA1ps.
     */
    RelativeLayout mrlhistori;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(HistoryA1ps2aActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pDialog = new SweetAlertDialog(HistoryA1ps2aActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        Log.d("user_id", MainActivity.user_id);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);


        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();

        // This call only enqueues the latest-record request and returns before any network result,
        // so the code below runs first on local data.
        loadLastA1ps2a();

        // Title and description for every History row come from the local access table for form
        // "2a" at the current level; with no matching entry they stay "".
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2a");
        if (menuAkses.size() != 0) {
            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }


        // listhistory is still the empty list created above at this point, because loadLastA1ps2a
        // only enqueues work and posts any reload to run later, so the local table is shown first.
        if (listhistory.size() == 0) {
            a1ps2aoffline();
            // onCreate already runs on the UI thread, so runOnUiThread runs the adapter binding
            // immediately rather than queueing it.
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });

        }

        // The swipe helper reports ListView positions, which map directly to indexes in
        // listhistory.
        ListViewSwipeHistory swipe = new ListViewSwipeHistory(mListHistoryListView, swipeListener,
                HistoryA1ps2aActivity.this);
        swipe.SwipeType = swipe.Single;
        mListHistoryListView.setOnTouchListener(swipe);

    }

    ListViewSwipeHistory.TouchCallbacks swipeListener
            = new ListViewSwipeHistory.TouchCallbacks() {

        public void FullSwipeListView(int position) {

        }

        // A half swipe opens the edit screen for that row, passing its numeric id as a string
        // under the "idhis" extra.
        public void HalfSwipeListView(int position) {
            //update
            Intent intent = new Intent(HistoryA1ps2aActivity.this, A1ps2aEditActivity.class);
            intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        public void LoadDataForScroll(int count) {

        }

        @Override
        public void OnClickListView(int index) {
            // A tap fetches the row's full values from the server by id instead of reading the
            // local table.
            loadData(Integer.toString(listhistory.get(index).getId()));
        }

        @Override
        public void onDismiss(ListView arg0, int[] arg1) {
            for (int position : arg1) {

            }
        }
    };

    /**
     * Fetches one record by id and opens a dialog with its values and evidence photo for each row
     * returned. It does not check connectivity first; a failed call dismisses the progress dialog
     * and shows the slow connection message.
     */
    private void loadData(final String id) {

        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps2a/id/" + id)
                .get()
                .build();

        // OkHttp runs these callbacks on a background thread, which is why the dialog itself is
        // built inside runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The response body can be read only once, so the string is kept and reused for
                // both logging and parsing.
                final String responseStr = response.body().string();
                Log.i("response", responseStr.toString());
                try {
                    JSONObject jresponse = new JSONObject(responseStr);
                    err_no = jresponse.getString("status").toString();
                    err_msg = jresponse.getString("message").toString();
                    // Success is decided by the JSON "status" field, not the HTTP code; any other
                    // status shows the server's message, and a parse error only dismisses the
                    // progress dialog.
                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray = jresponse.getJSONArray("data");
                        // One dialog is opened per element of "data", so a response holding
                        // several rows opens several dialogs on top of each other.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);

                            final String Nilai1 = row.getString("Nilai1").toString();
                            final String Nilai2 = row.getString("Nilai2").toString();
                            final String Nilai3 = row.getString("Nilai3").toString();
                            final String Nilai3a = row.getString("Nilai3a").toString();
                            final String Nilai3b = row.getString("Nilai3b").toString();
                            final String Nilai4 = row.getString("Nilai4").toString();
                            final String Nilai5 = row.getString("Nilai5").toString();
                            final String Nilai6 = row.getString("Nilai6").toString();
                            final String AlatBukti = row.getString("AlatBukti").toString();

                            // AlatBukti and the Nilai values are final locals captured per row.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Custom layout on a transparent, untitled window with a fade
                                    // animation; the views are looked up after show(), once the
                                    // dialog's content is installed.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(HistoryA1ps2aActivity.this).create();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View convertView = inflater.inflate(R.layout.activity_a1ps2a_view, null);
                                    alertDialog.setView(convertView);
                                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                                    alertDialog.show();

                                    final EditText eet1Nilai1 = (EditText) alertDialog.findViewById(R.id.et_s1_1);
                                    final EditText eet1Nilai2 = (EditText) alertDialog.findViewById(R.id.et_s1_2);
                                    final EditText eet2Nilai3 = (EditText) alertDialog.findViewById(R.id.et_s2);
                                    final EditText eet2Nilai3a = (EditText) alertDialog.findViewById(R.id.et_s2a);
                                    final EditText eet2Nilai3b = (EditText) alertDialog.findViewById(R.id.et_s2b);
                                    final EditText eet3Nilai4 = (EditText) alertDialog.findViewById(R.id.et_s3);
                                    final EditText eet4Nilai5 = (EditText) alertDialog.findViewById(R.id.et_s4);
                                    final EditText eet5Nilai6 = (EditText) alertDialog.findViewById(R.id.et_s5);
                                    final ImageView mivAlatBukti = (ImageView) alertDialog.findViewById(R.id.ivFotoFullBody);
                                    ImageView mivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);

                                    // Each raw value is passed through MainActivity.nominal before
                                    // it is displayed in its field.
                                    eet1Nilai1.setText(MainActivity.nominal(Nilai1));
                                    eet1Nilai2.setText(MainActivity.nominal(Nilai2));
                                    eet2Nilai3.setText(MainActivity.nominal(Nilai3));
                                    eet2Nilai3a.setText(MainActivity.nominal(Nilai3a));
                                    eet2Nilai3b.setText(MainActivity.nominal(Nilai3b));
                                    eet3Nilai4.setText(MainActivity.nominal(Nilai4));
                                    eet4Nilai5.setText(MainActivity.nominal(Nilai5));
                                    eet5Nilai6.setText(MainActivity.nominal(Nilai6));

                                    // First load uses nopic as placeholder and a rounded
                                    // transformation; any exception while loading is only printed.
                                    try {
                                        Picasso.with(HistoryA1ps2aActivity.this)
                                                .load(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media")
                                                .placeholder(R.drawable.nopic).transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500).into(mivAlatBukti);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    mivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                    // A path such as "a/b.jpg" becomes the URL_FOTO prefix plus
                                    // "a%2Fb.jpg?alt=media"; for a non-empty path this second
                                    // request targets the same ImageView without rounding, so
                                    // Picasso replaces the first request for that view.
                                    Log.d("C1", AlatBukti);
                                    try {
                                        if (!AlatBukti.isEmpty()) {
                                            Picasso.with(HistoryA1ps2aActivity.this)
                                                    .load(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media")
                                                    .placeholder(R.drawable.nopic)
                                                    .resize(500, 500).into(mivAlatBukti);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });
                        }
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content),
                                err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable e) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Downloads every record entered by the current user, replaces the local A1ps2a table with
     * them and rebuilds the list. It is called from the load task's doInBackground and only
     * enqueues the request, so that task finishes before the response arrives.
     */
    private void loadA1ps() {

        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        // Without a connection no request is made and only the no-connection message is shown.
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps2a/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.i("response", responseStr.toString());
                    // Only an HTTP 2xx response is parsed, and the JSON status must then also be
                    // "200" before any rows are used.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jresponse = new JSONObject(responseStr);
                            err_no = jresponse.getString("status").toString();
                            err_msg = jresponse.getString("message").toString();
                            if (err_no.equals("200")) {
                                // Two lists are built from the same JSON rows: History items for
                                // the adapter and A1ps2a records for SQLite.
                                final List<A1ps2a> stored = new ArrayList<>();
                                final List<History> rows = new ArrayList<>();

                                JSONArray jsonArray = jresponse.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    History history = new History();

                                    // A non-numeric id throws here. The catch below dismisses the
                                    // dialog and shows a message; the table is replaced only after
                                    // every row has been read.
                                    history.setId(Integer.valueOf(row.get("id").toString()));
                                    // Every server row is labelled "Live", with the title and
                                    // description found by the menu lookup in onCreate.
                                    history.setTittle(namamenu);
                                    history.setDeskripsi(descripsimenu);
                                    history.setStatus("Live");
                                    history.setTanggal(row.get("InputWaktu").toString());
                                    // The list item gets the prefix plus AlatBukti in the same
                                    // "%2F" and "?alt=media" form used for the stored copy.
                                    history.setFoto(getString(R.string.URL_FOTO) + row.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media");
                                    rows.add(history);


                                    // The six AlatBukti values are stored already converted to
                                    // full URLs, in the same form setFoto receives above.
                                    stored.add(new A1ps2a(Integer.valueOf(row.get("id").toString()), row.get("Nilai1").toString(),
                                            row.get("Nilai2").toString(), row.get("Nilai3").toString(),
                                            row.get("Nilai3a").toString(), row.get("Nilai3b").toString(), row.get("Nilai4").toString(),
                                            row.get("Nilai5").toString(), row.get("Nilai6").toString(),
                                            getString(R.string.URL_FOTO) + row.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + row.get("AlatBukti2").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + row.get("AlatBukti3").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + row.get("AlatBukti4").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + row.get("AlatBukti5").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + row.get("AlatBukti6").toString().replaceAll("/", "%2F") + "?alt=media",
                                            row.get("C1Geotag").toString(),
                                            row.get("InputOleh").toString(), row.get("InputWaktu").toString(), row.get("UpdateOleh").toString(),
                                            row.get("UpdateWaktu").toString(), row.get("Latitute").toString(),
                                            row.get("Longitute").toString(), "0"));


                                }

                                // The whole local table is cleared before the new rows are
                                // inserted, so local rows missing from this response are removed.
                                sqldb.delA1ps2a();
                                for (A1ps2a a : stored) {
                                    sqldb.addA1ps2a(a);
                                }

                                // On the UI thread the same listhistory object is cleared and
                                // refilled, so the swipe callbacks keep indexing the list the
                                // adapter shows; mrlhistori appears when the server returned no
                                // rows.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (jsonArray.length() == 0) {
                                            mrlhistori.setVisibility(View.VISIBLE);
                                        } else {
                                            mrlhistori.setVisibility(View.GONE);
                                        }
                                        pDialog.dismiss();
                                        listhistory.clear();
                                        listhistory.addAll(rows);
                                        InitializeValues();
                                    }
                                });

                            } else {
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content),
                                        err_msg, Snackbar.LENGTH_LONG).show();
                            }
                        } catch (Throwable e) {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content),
                                    getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server for the user's latest record and starts a full reload only when its
     * InputWaktu has no local match. Without a connection it just dismisses the dialog, leaving
     * the local list as shown.
     */
    private void loadLastA1ps2a() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps2a/last/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.i("data", responseStr.toString());
                    try {
                        JSONObject jresponse = new JSONObject(responseStr);
                        err_no = jresponse.getString("status").toString();
                        err_msg = jresponse.getString("message").toString();
                        if (err_no.equals("200")) {
                            // The dialog is dismissed here; if a reload is needed, the load task
                            // shows it again in onPreExecute.
                            pDialog.dismiss();
                            JSONArray jsonArray = jresponse.getJSONArray("data");
                            // Each row overwrites InputWaktu, so the last element's time is the
                            // one checked; with an empty array the field keeps its earlier value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                InputWaktu = row.getString("InputWaktu").toString();

                            }
                            // reload from the server when the latest entry is not stored locally
                            List<A1ps2a> item = sqldb.getLasttA1ps2a(InputWaktu);
                            // If the latest server time is already stored locally, nothing more is
                            // fetched; otherwise the load task is started on the UI thread, where
                            // AsyncTask.execute must be called.
                            if (item.size() == 0) {

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        new load().execute();
                                    }
                                });

                            }

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content),
                                    err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable e) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Wraps loadA1ps with the progress dialog. Because loadA1ps returns right after enqueuing its
     * request, onPostExecute rebinds the adapter with the current list, and loadA1ps's own
     * callback rebinds it again once the server rows arrive.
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

                if (cd.isConnectingToInternet()) {
                    loadA1ps();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The Handler is created in onPostExecute, which runs on the UI thread, so the
            // dismissal and adapter binding run there too.
            new Handler().post(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    InitializeValues();
                }
            });
        }
    }


    /**
     * Fills listhistory from every locally stored record: rows whose getAndroid() is "1" are
     * labelled "Local", all others "Live". It appends without clearing, so onCreate calls it only
     * while the list is still empty.
     */
    private void a1ps2aoffline() {

        List<A1ps2a> list = sqldb.getA1ps2aAll();

        for (int i = 0; i < list.size(); i++) {

            String lokal = "Live";
            if (list.get(i).getAndroid().equals("1")) {

                lokal = "Local";
            }

            History history = new History();

            history.setId(list.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(lokal);
            history.setTanggal(list.get(i).getInputWaktu());
            // The stored AlatBukti value is used directly as the image address, since loadA1ps
            // saves it as a full URL.
            history.setFoto((list.get(i).getAlatBukti()));
            listhistory.add(history);


        }
        // The empty-state layout is shown only when the local table returned no rows.
        if (list.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
        } else {
            mrlhistori.setVisibility(View.GONE);
        }

        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Creates a new adapter over the current listhistory on every call and then redraws the list,
     * so callers change listhistory before calling it.
     */
    public void InitializeValues() {

        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA1ps2aActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's home button is handled: it closes the screen with the reverse slide
        // animation, and the item is still passed on to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
