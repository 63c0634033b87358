/*
 * Shows the current user's A2ps1 records as a swipeable history list, backed by a local SQLite
 * cache and a remote API. On start the list is filled from the cache while a request for the
 * user's latest server record checks whether the cache already holds it; if not, a full download
 * replaces the cache and the list. Tapping a row fetches that record by id and shows its answers
 * and evidence photo in a dialog, and a half swipe opens the edit screen with the row's id. The
 * list, the adapter and the progress dialog are shared fields that the network callbacks update,
 * posting UI work back to the main thread.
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
import com.evlarex.siwaslu.model.A2ps1;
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

/**
 * Every list position passed to the swipe callbacks indexes listhistory, the same list object the
 * adapter shows, so the two must be changed together.
 */
public class HistoryA2ps1Activity extends AppCompatActivity {
    ListView mListHistoryListView;
    TextView mtvMessage;
    /**
     * Rows shown by the list; filled from the cache by a2ps1offline or replaced wholesale by
     * loadAaps, and read by position in the swipe callbacks.
     */
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;
    private ConnectionDetector cd;
    /**
     * Status and message of the most recent JSON response; all three requests write the same two
     * fields, so they hold whatever the last callback parsed.
     */
    private String err_no, err_msg;
    /**
     * Local cache of A2ps1 records, also used to look up the menu access rows.
     */
    SQLiteHelper sqldb;
    /**
     * Empty-state layout, shown when the loaded source has no rows and hidden otherwise.
     */
    RelativeLayout mrlhistori;
    /**
     * One progress dialog shared by every request and by the load task; each request path shows it
     * first and closes it from its callbacks.
     */
    SweetAlertDialog pDialog;
    String createdate = "";
    /**
     * Timestamp of the newest server record, set by loadLastA2ps1 and used as the key for the
     * cache lookup; stays empty if the server returns no rows.
     */
    String InputWaktu = "";
    /**
     * Menu title and description copied onto every history row; filled in onCreate from the menu
     * access row for the user's level and form "1", and left empty when there is none.
     */
    String namamenu = "";
    String descripsimenu = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(HistoryA2ps1Activity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(HistoryA2ps1Activity.this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();

        // Starts the asynchronous freshness check; its callback runs later on an OkHttp thread, so
        // the cached list built below is shown first.
        loadLastA2ps1();

        // Looked up before a2ps1offline because each cached row copies namamenu and descripsimenu;
        // the network path reads them only after onCreate has returned, since its list work is
        // posted to the main thread.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (menuAkses.size() != 0) {
            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        // listhistory is still the empty list created above at this point, since loadLastA2ps1
        // does not touch it, so the cached rows are always loaded here.
        if (listhistory.size() == 0) {
            a2ps1offline();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }
        // The touch listener routes taps and swipes on the list to swipeListener together with the
        // row position.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);

    }

    /**
     * Callbacks from the list's touch listener; only the half swipe and the click act on a row.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(int position) {
            // The edit screen receives the record id as a decimal string under "idhis", not as an
            // int extra.
            Intent i = new Intent(HistoryA2ps1Activity.this, A2ps1EditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView view, int[] reverseSortedPositions) {

            for (int position : reverseSortedPositions) {


            }
        }

        @Override
        public void OnClickListView(int position) {
            // The id goes as a string path segment to loadData, which fetches the record from the
            // server instead of reading the cache.
            String idhis = Integer.toString(listhistory.get(position).getId());
            loadData(idhis);

        }
    };


    /**
     * Fetches one record by id and shows it read-only in a dialog. The request is asynchronous and
     * onResponse runs on an OkHttp worker thread, so the dialog's views are only built inside
     * runOnUiThread.
     */
    private void loadData(String idhis) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        OkHttpClient client = new OkHttpClient();

        // The API key travels in an API-KEY header and the id as the last path segment, e.g. base
        // + "a2ps1/id/42".
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps1/id/" + idhis)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the progress dialog; no message is shown.
                pDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in myResponse for both logging and
                // parsing.
                String myResponse = response.body().string();
                Log.i("response", myResponse.toString());

                try {
                    JSONObject jObject = new JSONObject(myResponse);

                    // Success is decided by the JSON status field, not the HTTP code; getString
                    // also turns a numeric 200 into "200", so both forms pass.
                    err_no = jObject.getString("status").toString();
                    err_msg = jObject.getString("message").toString();
                    if (err_no.equals("200")) {

                        pDialog.dismiss();
                        JSONArray jsonArray = jObject.getJSONArray("data");

                        // Each element of data opens its own dialog, so a response with two rows
                        // shows two stacked dialogs.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            // Values are copied into final locals so the UI runnable can capture
                            // them; a missing key throws JSONException, which the catch at the end
                            // turns into just closing the progress dialog.
                            final String Pertanyaan1 = c.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = c.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = c.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = c.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = c.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = c.getString("Pertanyaan6").toString();
                            final String Pertanyaan7 = c.getString("Pertanyaan7").toString();
                            final String Pertanyaan8 = c.getString("Pertanyaan8").toString();
                            final String Pertanyaan9 = c.getString("Pertanyaan9").toString();
                            final String Pertanyaan10 = c.getString("Pertanyaan10").toString();
                            final String Pertanyaan11 = c.getString("Pertanyaan11").toString();
                            final String Keterangan = c.getString("Keterangan").toString();
                            final String AlatBukti = c.getString("AlatBukti").toString();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    final AlertDialog ImageDialog = new AlertDialog.Builder(HistoryA2ps1Activity.this).create();
                                    LayoutInflater inflater = HistoryA2ps1Activity.this.getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.activity_a2ps1_view, null);

                                    ImageDialog.setView(dialogLayout);

                                    // The title feature has to be requested before the dialog
                                    // installs its content, which happens in show() below.
                                    ImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    ImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    ImageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                                    ImageDialog.show();

                                    // Views are looked up after show() because the dialog builds
                                    // its content from the set view only when it is first shown;
                                    // before that findViewById finds nothing.
                                    RadioButton rbs1y = (RadioButton) ImageDialog.findViewById(R.id.rb_s1_y);
                                    RadioButton rbs1t = (RadioButton) ImageDialog.findViewById(R.id.rb_s1_t);
                                    RadioButton rbs2y = (RadioButton) ImageDialog.findViewById(R.id.rb_s2_y);
                                    RadioButton rbs2t = (RadioButton) ImageDialog.findViewById(R.id.rb_s2_t);
                                    RadioButton rbs3y = (RadioButton) ImageDialog.findViewById(R.id.rb_s3_y);
                                    RadioButton rbs3t = (RadioButton) ImageDialog.findViewById(R.id.rb_s3_t);
                                    RadioButton rbs4y = (RadioButton) ImageDialog.findViewById(R.id.rb_s4_y);
                                    RadioButton rbs4t = (RadioButton) ImageDialog.findViewById(R.id.rb_s4_t);
                                    RadioButton rbs5y = (RadioButton) ImageDialog.findViewById(R.id.rb_s5_y);
                                    RadioButton rbs5t = (RadioButton) ImageDialog.findViewById(R.id.rb_s5_t);
                                    RadioButton rbs6y = (RadioButton) ImageDialog.findViewById(R.id.rb_s6_y);
                                    RadioButton rbs6t = (RadioButton) ImageDialog.findViewById(R.id.rb_s6_t);
                                    RadioButton rbs7y = (RadioButton) ImageDialog.findViewById(R.id.rb_s7_y);
                                    RadioButton rbs7t = (RadioButton) ImageDialog.findViewById(R.id.rb_s7_t);
                                    RadioButton rbs8y = (RadioButton) ImageDialog.findViewById(R.id.rb_s8_y);
                                    RadioButton rbs8t = (RadioButton) ImageDialog.findViewById(R.id.rb_s8_t);
                                    RadioButton rbs9y = (RadioButton) ImageDialog.findViewById(R.id.rb_s9_y);
                                    RadioButton rbs9t = (RadioButton) ImageDialog.findViewById(R.id.rb_s9_t);
                                    RadioButton rbs10y = (RadioButton) ImageDialog.findViewById(R.id.rb_s10_y);
                                    RadioButton rbs10t = (RadioButton) ImageDialog.findViewById(R.id.rb_s10_t);
                                    RadioButton rbs11y = (RadioButton) ImageDialog.findViewById(R.id.rb_s11_y);
                                    RadioButton rbs11t = (RadioButton) ImageDialog.findViewById(R.id.rb_s11_t);
                                    EditText mEtKet = (EditText) ImageDialog.findViewById(R.id.etKet);

                                    ImageView ivFotoFullBody = (ImageView) ImageDialog.findViewById(R.id.ivFotoFullBody);
                                    ImageView imgClose = (ImageView) ImageDialog.findViewById(R.id.ivClose);

                                    // Only the value "1" checks the yes button; any other value
                                    // leaves both buttons as the layout defines them.
                                    if (Pertanyaan1.equals("1")) {
                                        rbs1y.setChecked(true);
                                        rbs1t.setChecked(false);
                                    }
                                    if (Pertanyaan2.equals("1")) {
                                        rbs2y.setChecked(true);
                                        rbs2t.setChecked(false);
                                    }
                                    if (Pertanyaan3.equals("1")) {
                                        rbs3y.setChecked(true);
                                        rbs3t.setChecked(false);
                                    }
                                    if (Pertanyaan4.equals("1")) {
                                        rbs4y.setChecked(true);
                                        rbs4t.setChecked(false);
                                    }
                                    if (Pertanyaan5.equals("1")) {
                                        rbs5y.setChecked(true);
                                        rbs5t.setChecked(false);
                                    }
                                    if (Pertanyaan6.equals("1")) {
                                        rbs6y.setChecked(true);
                                        rbs6t.setChecked(false);
                                    }
                                    if (Pertanyaan7.equals("1")) {
                                        rbs7y.setChecked(true);
                                        rbs7t.setChecked(false);
                                    }
                                    if (Pertanyaan8.equals("1")) {
                                        rbs8y.setChecked(true);
                                        rbs8t.setChecked(false);
                                    }
                                    if (Pertanyaan9.equals("1")) {
                                        rbs9y.setChecked(true);
                                        rbs9t.setChecked(false);
                                    }
                                    if (Pertanyaan10.equals("1")) {
                                        rbs10y.setChecked(true);
                                        rbs10t.setChecked(false);
                                    }
                                    if (Pertanyaan11.equals("1")) {
                                        rbs11y.setChecked(true);
                                        rbs11t.setChecked(false);
                                    }

                                    // An empty note leaves the field's layout text in place.
                                    if (!Keterangan.equals("")) {
                                        mEtKet.setText(Keterangan);
                                    }

                                    try {
                                        // The photo URL is the configured base plus the stored
                                        // path with each slash encoded, e.g. "bukti/a.jpg" becomes
                                        // base + "bukti%2Fa.jpg?alt=media"; the placeholder shows
                                        // until the image arrives.
                                        Picasso.with(HistoryA2ps1Activity.this)
                                                .load(getString(R.string.URL_FOTO)+AlatBukti.replaceAll("/", "%2F") +"?alt=media")
                                                .placeholder(R.drawable.nopic)
                                                .transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500)
                                                .into(ivFotoFullBody);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    imgClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ImageDialog.dismiss();
                                        }
                                    });

                                }
                            });
                        }
                    } else {
                        // A non-200 status shows the server's message in a snackbar.
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    }
                } catch (Throwable t) {
                    // Any error while parsing closes the progress dialog without telling the user.
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Downloads every record entered by the current user, replaces the local cache with them and
     * rebuilds the list. Runs only when a connection is detected; otherwise it closes the dialog
     * and shows the no-connection message.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            // Same header scheme as loadData, with the user id as path segment: base +
            // "a2ps1/InputOleh/" + user id.
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps1/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    // Unlike loadData, a failure here tells the user the server could not be
                    // reached.
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    // Parsing happens only for an HTTP success code; other codes skip every branch
                    // below.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jObject = new JSONObject(myResponse);
                            err_no = jObject.getString("status").toString();
                            err_msg = jObject.getString("message").toString();
                            if (err_no.equals("200")) {
                                // The delete comes before the inserts, once every row has been
                                // read, so that the cache holds exactly the rows of this response
                                // and no leftovers.
                                final List<A2ps1> stored = new ArrayList<>();
                                // rows feeds the visible list and stored feeds the cache; both are
                                // built on the worker thread and reach the UI only through the
                                // posted runnable.
                                final List<History> rows = new ArrayList<>();
                                JSONArray jsonArray = jObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);

                                    History history = new History();
                                    // A non-numeric id throws here. The catch below then closes
                                    // the progress dialog and shows a message.
                                    history.setId(Integer.valueOf(c.get("id").toString()));
                                    history.setTittle(namamenu);
                                    history.setDeskripsi(descripsimenu);
                                    // Server rows are always labelled Live here; a2ps1offline
                                    // labels cached rows Local only when their flag is "1".
                                    history.setStatus("Live");
                                    history.setTanggal(c.get("InputWaktu").toString());
                                    // Same URL form as in loadData, so list thumbnails and cached
                                    // rows hold complete photo URLs.
                                    history.setFoto(getString(R.string.URL_FOTO)+c.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media");
                                    rows.add(history);

                                    // The last argument "0" is the flag a2ps1offline reads through
                                    // getAndroid, so rows stored here show as Live when loaded
                                    // from the cache.
                                    stored.add(new A2ps1(Integer.valueOf(c.get("id").toString()),
                                            c.get("Pertanyaan1").toString(),
                                            c.get("Pertanyaan2").toString(),
                                            c.get("Pertanyaan3").toString(),
                                            c.get("Pertanyaan4").toString(),
                                            c.get("Pertanyaan5").toString(),
                                            c.get("Pertanyaan6").toString(),
                                            c.get("Pertanyaan7").toString(),
                                            c.get("Pertanyaan8").toString(),
                                            c.get("Pertanyaan9").toString(),
                                            c.get("Pertanyaan10").toString(),
                                            c.get("Keterangan").toString(),
                                            getString(R.string.URL_FOTO)+c.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO)+c.get("AlatBukti2").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO)+c.get("AlatBukti3").toString().replaceAll("/", "%2F") + "?alt=media",
                                            getString(R.string.URL_FOTO)+c.get("AlatBukti4").toString().replaceAll("/", "%2F") + "?alt=media",
                                            c.get("InputOleh").toString(),
                                            c.get("InputWaktu").toString(),
                                            c.get("UpdateOleh").toString(),
                                            c.get("UpdateWaktu").toString(),
                                            c.get("Latitute").toString(),
                                            c.get("Longitute").toString(),
                                            "0"));
                                }
                                // These cache writes run on the OkHttp thread, before the UI
                                // update is posted.
                                sqldb.delA2ps1();
                                for (A2ps1 row : stored) {
                                    sqldb.addA2ps1(row);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty download shows the empty-state layout instead
                                        // of the list.
                                        if (jsonArray.length() == 0) {
                                            mrlhistori.setVisibility(View.VISIBLE);
                                        } else {
                                            mrlhistori.setVisibility(View.GONE);
                                        }
                                        pDialog.dismiss();
                                        // The same list object is cleared and refilled so that the
                                        // swipe callbacks index exactly the rows now shown.
                                        listhistory.clear();
                                        listhistory.addAll(rows);
                                        InitializeValues();
                                    }
                                });
                            } else {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }

                        } catch (Throwable t) {
                            pDialog.dismiss();
                            // A parse error, such as a missing key, ends here with the conversion
                            // message.
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }

                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server for the user's latest record and starts a full download only when the cache
     * has no row matching its input time. Without a detected connection it just closes the dialog
     * and the cached list stays.
     */
    private void loadLastA2ps1() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps1/last/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String myResponse = response.body().string();
                    Log.i("data", myResponse.toString());

                    try {
                        JSONObject jObject = new JSONObject(myResponse);

                        err_no = jObject.getString("status").toString();
                        err_msg = jObject.getString("message").toString();
                        if (err_no.equals("200")) {

                            pDialog.dismiss();
                            JSONArray jsonArray = jObject.getJSONArray("data");

                            // If data holds several rows, the last one's InputWaktu wins; if it is
                            // empty, InputWaktu keeps its earlier value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                InputWaktu = c.getString("InputWaktu").toString();
                            }

                            // A match means the cache already holds the newest server record, so
                            // nothing more is fetched.
                            List<A2ps1> listLastA2ps1 = sqldb.getLasttA2ps1(InputWaktu);
                            Log.i("listLastA2ps1", listLastA2ps1.toString());
                            if (listLastA2ps1.size() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The load task is started from the main thread, where
                                        // AsyncTask.execute has to be called.
                                        new HistoryA2ps1Activity.load().execute();
                                    }
                                });
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);

                            snackbar.show();
                        }
                    } catch (Throwable t) {
                        // Errors here close the dialog silently and leave the cached list as it
                        // is.
                        pDialog.dismiss();
                    }
                }

            });

        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Builds history rows from every cached record and shows them. It reads namamenu and
     * descripsimenu, so it has to run after onCreate sets them.
     */
    private void a2ps1offline() {
        List<A2ps1> list = sqldb.getA2ps1All();
        Log.e("list", Integer.toString(list.size()));
        for (int i = 0; i < list.size(); i++) {
            // Rows flagged "1" show as Local; any other value, including the "0" written by
            // loadAaps, shows as Live.
            String status = list.get(i).getAndroid().equals("1") ? "Local" : "Live";

            History history = new History();
            history.setId(list.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            history.setTanggal(list.get(i).getInputWaktu());
            // The cached photo value is used as it is; rows stored by loadAaps already hold the
            // full URL.
            history.setFoto(list.get(i).getAlatBukti());
            listhistory.add(history);
        }

        // An empty cache shows the empty-state layout.
        if (list.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
        } else {
            mrlhistori.setVisibility(View.GONE);
        }
        System.out.println("listhistoryoff : " + listhistory);
        // Called from onCreate on the main thread, where runOnUiThread runs the runnable at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitializeValues();
            }
        });
        mtvMessage.setVisibility(View.GONE);

    }

    /**
     * Creates a new adapter over listhistory on every call, so it has to run on the main thread
     * after the list has changed.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);

        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes the screen with a reverse slide; the call to super after the
        // switch still runs for that case.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Wraps loadAaps for the freshness check. The background step only posts loadAaps to the main
     * thread and returns, so onPostExecute runs before the download answers; the list is rebuilt
     * again when loadAaps's callback posts its rows.
     */
    class load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                if (cd.isConnectingToInternet()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAaps();
                        }
                    });
                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
            return null;

        }

        @Override
        protected void onPostExecute(final String args) {
            // The Handler is created in onPostExecute, on the main thread, so the posted runnable
            // also runs there, after the current message finishes.
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    InitializeValues();
                }
            });
        }
    }
}
