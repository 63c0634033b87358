/*
 * Shows the signed-in user's A2ps2a records as a swipeable history list, filled first from the
 * SQLite cache and refreshed from the server when the cache is behind. onCreate enqueues a request
 * for the user's latest record time and, without waiting for it, builds the list from the cache.
 * If the cache holds no row for that time, the load task calls loadA2ps, which fetches every
 * record by this user, replaces the cached rows and rebuilds the list. Tapping a row fetches that
 * record by id into a dialog, and a half swipe opens the edit screen. All of this shares
 * listhistory, the single pDialog and the err_no/err_msg fields.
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
import com.evlarex.siwaslu.model.A2ps2a;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryA2ps2aActivity extends AppCompatActivity {

    ListView mListHistoryListView;
    TextView mtvMessage;

    RelativeLayout mrlhistori;

    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;

    SQLiteHelper sqldb;
    SweetAlertDialog pDialog;

    private ConnectionDetector cd;

    /**
     * Status and message of the latest parsed response. Every callback writes them, so they only
     * hold meaning inside the callback that just set them.
     */
    private String err_no, err_msg;

    String createdate = "";
    /**
     * Input time of the last element of the /last response. It stays "" until a response has data,
     * and it is the key used to look up the cache.
     */
    String InputWaktu = "";
    String namamenu = "", descripsimenu = "";
    /**
     * The loadData callback declares final locals with these same names, so these fields keep
     * their "0" defaults.
     */
    String Nilai1 = "0",
            Nilai2 = "0",
            Nilai3 = "0",
            Nilai3a = "0",
            Nilai3b = "0",
            Nilai4 = "0",
            Nilai5 = "0",
            Nilai6 = "0";

    /**
     * Positions passed to these callbacks index listhistory directly. InitializeValues hands that
     * same list to the adapter, so list positions and row positions match.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(int position) {

            // The edit screen gets the row's id as a decimal string under the extra "idhis"; for
            // example, id 17 is sent as "17".
            Intent intent = new Intent(HistoryA2ps2aActivity.this, A2ps2aEditActivity.class);
            intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));

            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

            for (int position : reverseSortedPositions) {

            }
        }

        // A tap shows the record read fresh from the server by its id, not the cached copy.
        @Override
        public void OnClickListView(int position) {
            loadData(Integer.toString(listhistory.get(position).getId()));
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // One progress dialog is shared by loadData, the load task, loadA2ps and loadLastA2ps2a. A
        // dismiss from any of them hides it for all.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);

        Log.d("user_id", MainActivity.user_id);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);

        listhistory = new ArrayList<History>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<History>();

        //------------------MEMPERBAHARUI DATABASE-----------------------------
        loadLastA2ps2a();
        //------------------MEMPERBAHARUI DATABASE-----------------------------

        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2a");

        // The first menu-access entry for this level and form "2a" gives the title and description
        // of every row. With no entry, both stay "".
        if (menuAkses.size() != 0) {

            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        // listhistory was just reset to an empty list above, so the cached rows are read on every
        // create.
        if (listhistory.size() == 0) {

            a2ps2aoffline();

            // onCreate already runs on the UI thread, so this Runnable runs at once and binds the
            // cached rows to the list.
            runOnUiThread(new Runnable() {
                public void run() {
                    //------------------JALANKAN HISTORY-----------------------------------
                    InitializeValues();
                    //------------------JALANKAN HISTORY-----------------------------------
                }
            });

        }

        // Touches on the list are routed through swipeListener, which is how taps and half swipes
        // reach the callbacks above.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;

        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Enqueues a GET for a2ps2a/id/{id} with the API-KEY header. Success is judged by the JSON
     * "status" string being "200", not by the HTTP code.
     */
    private void loadData(String id) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps2a/id/" + id).get().build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();

                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; every later step parses this string.
                String data = response.body().string();
                Log.i("response", data.toString());
                try {
                    JSONObject json_data = new JSONObject(data);

                    // A missing "status" or "message" key throws, and the catch below then shows
                    // the JSON-conversion message.
                    err_no = json_data.getString("status").toString();
                    err_msg = json_data.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        JSONArray jArray = json_data.getJSONArray("data");

                        // Every element opens its own dialog with its own Nilai values, so a
                        // response with two records shows two stacked dialogs.
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject jsonObject = jArray.getJSONObject(i);

                            // A missing key throws before this element's dialog is posted. Dialogs
                            // already posted for earlier elements stay open.
                            final String Nilai1 = jsonObject.getString("Nilai1").toString();
                            final String Nilai2 = jsonObject.getString("Nilai2").toString();
                            final String Nilai3 = jsonObject.getString("Nilai3").toString();
                            final String Nilai3a = jsonObject.getString("Nilai3a").toString();
                            final String Nilai3b = jsonObject.getString("Nilai3b").toString();
                            final String Nilai4 = jsonObject.getString("Nilai4").toString();
                            final String Nilai5 = jsonObject.getString("Nilai5").toString();
                            final String Nilai6 = jsonObject.getString("Nilai6").toString();
                            final String C1 = jsonObject.getString("AlatBukti").toString();

                            // The callback runs on an OkHttp thread, and views may be created and
                            // shown only on the UI thread.
                            HistoryA2ps2aActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(HistoryA2ps2aActivity.this).create();
                                    final View dialogLayout = getLayoutInflater().inflate(R.layout.activity_a2ps2a_view, null);

                                    alertDialog.setView(dialogLayout);
                                    // Window features must be requested before show() installs the
                                    // dialog's content.
                                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

                                    // AlertDialog installs its view when it is shown, so the
                                    // findViewById calls below must come after show() to find the
                                    // fields.
                                    alertDialog.show();

                                    final EditText et_s1_1 = (EditText) alertDialog.findViewById(R.id.et_s1_1);
                                    final EditText et_s1_2 = (EditText) alertDialog.findViewById(R.id.et_s1_2);
                                    final EditText et_s2 = (EditText) alertDialog.findViewById(R.id.et_s2);
                                    final EditText et_s2a = (EditText) alertDialog.findViewById(R.id.et_s2a);
                                    final EditText et_s2b = (EditText) alertDialog.findViewById(R.id.et_s2b);
                                    final EditText et_s3 = (EditText) alertDialog.findViewById(R.id.et_s3);
                                    final EditText et_s4 = (EditText) alertDialog.findViewById(R.id.et_s4);
                                    final EditText et_s5 = (EditText) alertDialog.findViewById(R.id.et_s5);

                                    final ImageView ivFotoC1 = (ImageView) alertDialog.findViewById(R.id.ivFotoFullBody);
                                    final ImageView ivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);

                                    // Each raw value is passed through MainActivity.nominal before
                                    // it is shown.
                                    et_s1_1.setText(MainActivity.nominal(Nilai1));
                                    et_s1_2.setText(MainActivity.nominal(Nilai2));
                                    et_s2.setText(MainActivity.nominal(Nilai3));
                                    et_s2a.setText(MainActivity.nominal(Nilai3a));
                                    et_s2b.setText(MainActivity.nominal(Nilai3b));
                                    et_s3.setText(MainActivity.nominal(Nilai4));
                                    et_s4.setText(MainActivity.nominal(Nilai5));
                                    et_s5.setText(MainActivity.nominal(Nilai6));

                                    try {
                                        // Each "/" in the stored path becomes "%2F" and
                                        // "?alt=media" is appended. For example, "c1/a.jpg" gives
                                        // URL_FOTO + "c1%2Fa.jpg?alt=media".
                                        String url = getString(R.string.URL_FOTO) + C1.replaceAll("/", "%2F") + "?alt=media";

                                        Picasso.with(HistoryA2ps2aActivity.this)
                                                .load(url)
                                                .placeholder(R.drawable.nopic) // optional
                                                .transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500)
                                                .into(ivFotoC1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The close icon is the only handler this code adds for
                                    // dismissing the dialog.
                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                    Log.d("C1", C1);

                                    try {
                                        // Picasso replaces an earlier request aimed at the same
                                        // ImageView. When C1 is non-empty, this unrounded load is
                                        // the one that is shown. When C1 is empty, only the
                                        // rounded request above remains.
                                        if (!C1.isEmpty()) {

                                            String url = getString(R.string.URL_FOTO) + C1.replaceAll("/", "%2F") + "?alt=media";
                                            Picasso.with(HistoryA2ps2aActivity.this)
                                                    .load(url)
                                                    .placeholder(R.drawable.nopic) // optional
                                                    .resize(500, 500)
                                                    .into(ivFotoC1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }

                    } else {
                        // A status other than "200" shows the server's own message.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();

                    }
                } catch (Throwable t) {

                    // Catching Throwable also covers runtime errors from the parsing above, so the
                    // progress dialog is closed whatever failed.
                    pDialog.dismiss();
                    HistoryA2ps2aActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
    }

    //Start load
    class load extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread before the background work, so the shared progress dialog can be
         * shown here.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * loadA2ps only enqueues its request, so this method returns soon after. onPostExecute may
         * run before the records arrive; the loadA2ps callback rebuilds the list itself when they
         * do.
         */
        protected String doInBackground(String... strings) {

            try {
                if (cd.isConnectingToInternet()) {

                    loadA2ps();

                } else {

                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                // Any exception here, including one from loadA2ps touching views off the UI
                // thread, ends in a server-connection message posted to the UI thread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                });
            }

            // The task's result is not read by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Rebinds the adapter to whatever listhistory holds at this moment, which may still be
            // the cached rows.
            new Handler().post(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Enqueues a GET for a2ps2a/InputOleh/{user_id}, which is every record input by the current
     * user.
     */
    private void loadA2ps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();
            // The user id is appended to the path as is; an empty id would end the path at
            // "InputOleh/".
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps2a/InputOleh/" + MainActivity.user_id).get().build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();

                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    Log.i("response", data.toString());

                    // A non-2xx HTTP code makes the callback return without parsing the body.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json_data = new JSONObject(data);

                            err_no = json_data.getString("status").toString();
                            err_msg = json_data.getString("message").toString();

                            if (err_no.equals("200")) {
                                // delA2ps2a runs, once every row has been read, before the rows
                                // are added again, so this response takes the place of the cached
                                // list, and listhistory is cleared to match.
                                final List<A2ps2a> stored = new ArrayList<>();
                                final List<History> rows = new ArrayList<>();

                                JSONArray jArray = json_data.getJSONArray("data");

                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject jsonObject = jArray.getJSONObject(i);

                                    // Each row uses the menu title and description from onCreate
                                    // and is marked "Live", because it came from the server.
                                    History ph = new History();
                                    // A non-numeric id throws here; the catch below then ends the
                                    // loop, leaving the stored rows as they were, dismisses the
                                    // dialog and shows a message.
                                    ph.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                    ph.setTittle(namamenu);
                                    ph.setDeskripsi(descripsimenu);
                                    ph.setStatus("Live");
                                    ph.setTanggal(jsonObject.get("InputWaktu").toString());
                                    // The photo URL is built the same way as in loadData, from the
                                    // first AlatBukti path.
                                    ph.setFoto(getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media");
                                    rows.add(ph);

                                    // The six AlatBukti paths are each turned into full URLs
                                    // before they are cached, so a2ps2aoffline can use
                                    // getAlatBukti() as the photo URL without change. The final
                                    // argument is "0".
                                    A2ps2a sc = new A2ps2a(Integer.valueOf(jsonObject.get("id").toString()), jsonObject.get("Nilai1").toString(), jsonObject.get("Nilai2").toString(), jsonObject.get("Nilai3").toString(), jsonObject.get("Nilai3a").toString(), jsonObject.get("Nilai3b").toString(), jsonObject.get("Nilai4").toString(), jsonObject.get("Nilai5").toString(), jsonObject.get("Nilai6").toString(),
                                            getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti2").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti3").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti4").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti5").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO) + jsonObject.get("AlatBukti6").toString().replaceAll("/", "%2F") + "?alt=media",
                                            jsonObject.get("C1Geotag").toString(),
                                            jsonObject.get("InputOleh").toString(),
                                            jsonObject.get("InputWaktu").toString(),
                                            jsonObject.get("UpdateOleh").toString(),
                                            jsonObject.get("UpdateWaktu").toString(),
                                            jsonObject.get("Latitute").toString(),
                                            jsonObject.get("Longitute").toString(),
                                            "0");

                                    // Rows are collected first and written only after the whole
                                    // array has parsed, so a bad element leaves the cache
                                    // untouched.
                                    stored.add(sc);

                                }

                                sqldb.delA2ps2a();
                                for (A2ps2a row : stored) {
                                    sqldb.addA2ps2a(row);
                                }
                                // Views and the adapter's list may only change on the UI thread.
                                HistoryA2ps2aActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        //------------------JALANKAN HISTORY-----------------------------------
                                        // The empty-state view is shown only when the server returned no
                                        // records.
                                        if (jArray.length() == 0) {
                                            mrlhistori.setVisibility(View.VISIBLE);
                                        } else {
                                            mrlhistori.setVisibility(View.GONE);
                                        }
                                        pDialog.dismiss();
                                        // Clearing the list before adding keeps rows from the
                                        // cache or an earlier response from appearing twice.
                                        listhistory.clear();
                                        listhistory.addAll(rows);
                                        // InitializeValues binds a new adapter to the refilled
                                        // list.
                                        InitializeValues();
                                        //------------------JALANKAN HISTORY-----------------------------------
                                    }
                                });
                            } else {
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }
                        } catch (Throwable t) {

                            // A JSON or number-format error shows the conversion message, and the
                            // cache keeps its old rows.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            // With no connection, the list keeps the cached rows already on screen.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();

        }
    }

    /**
     * Enqueues a GET for a2ps2a/last/{user_id} to learn the input time of the user's newest record
     * on the server.
     */
    private void loadLastA2ps2a() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps2a/last/" + MainActivity.user_id).get().build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();

                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    Log.i("data", data.toString());

                    try {
                        JSONObject json_data = new JSONObject(data);

                        err_no = json_data.getString("status").toString();
                        err_msg = json_data.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONArray jArray = json_data.getJSONArray("data");

                            // Only the last element's InputWaktu is kept. An empty array leaves
                            // the previous value, "" the first time.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject = jArray.getJSONObject(i);

                                InputWaktu = jsonObject.getString("InputWaktu").toString();
                            }

                            //---------------MUAT ULANG DATABASE BILA DATA TERAKHIR BELUM ADA-----------------
                            List<A2ps2a> last = sqldb.getLasttA2ps2a(InputWaktu);

                            if (last.size() == 0) {
                                HistoryA2ps2aActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The AsyncTask is started from the UI thread, as
                                        // AsyncTask requires.
                                        new load().execute();
                                    }
                                });
                            }

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        // A parse failure here only closes the dialog, without a message, and the
                        // cached list stays.
                        pDialog.dismiss();
                    }
                }

            });
        } else {
            // Offline, nothing is reloaded; the cached rows shown by onCreate remain.
            pDialog.dismiss();
        }
    }

    //Memuat data A2ps2a offline dari Sqlite
    private void a2ps2aoffline() {

        // Turns every cached A2ps2a row into a History row and appends it to listhistory without
        // clearing, so callers start from an empty list.
        List<A2ps2a> list = sqldb.getA2ps2aAll();
        for (int i = 0; i < list.size(); i++) {

            // A cached row whose getAndroid() is "1" is labelled "Local"; any other value gives
            // "Live".
            String status = list.get(i).getAndroid().equals("1") ? "Local" : "Live";

            History ph = new History();
            ph.setId(list.get(i).getId());
            ph.setTittle(namamenu);
            ph.setDeskripsi(descripsimenu);
            ph.setStatus(status);
            ph.setTanggal(list.get(i).getInputWaktu());
            ph.setFoto(list.get(i).getAlatBukti());
            listhistory.add(ph);

        }

        // The empty-state view is shown only when the cache has no rows.
        if (list.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
        } else {
            mrlhistori.setVisibility(View.GONE);
        }

        mtvMessage.setVisibility(View.GONE);
    }

    //Mengisi Informasi History
    public void InitializeValues() {
        // Each call makes a new adapter over the same listhistory object, so changes made to that
        // list show on the next call.
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        // invalidateViews forces the visible rows to redraw, even when the row count is the same
        // as before.
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button closes this screen with the reverse slide animation. The
        // superclass result is still returned for every item.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                super.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
