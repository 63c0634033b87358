/*
 * Lists the reports that the signed-in user submitted for one form type, fetched from the server,
 * and opens a row's edit screen on a half swipe. onCreate reads the idform extra, starts the load
 * task and attaches the swipe listener; the task's doInBackground calls loadAaps when a connection
 * is detected. loadAaps sends an asynchronous GET with the API-KEY header. On status "200" each
 * data item becomes a History row whose title and description come from the idform tables, and the
 * rows are added to listhistory and bound by InitializeValues on the UI thread. swipeListener
 * routes a row by its title to one of the nine edit activities, with the row id as idhis.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailHistoryActivity extends AppCompatActivity {
    ListView mListHistoryListView;

    ListHistoryAdapter listHistoryAdapter;
    private ConnectionDetector cd;
    private String err_no;
    private String err_msg;

    SweetAlertDialog pDialog;
    SQLiteHelper sqldb;
    TextView mtvMessage;


    String createdate ="";
    /**
     * Form code from the intent, one of the IDFORMS entries such as "1" or "5e".
     */
    String idform = "";
    // Per idform, the title HalfSwipeListView routes on and the description, as RekapActivity gives them.
    static final List<String> IDFORMS = Arrays.asList("1", "2", "3", "4", "5a", "5b", "5c", "5d", "5e");
    /**
     * TITLES and DESCRIPTIONS are read at the index of idform in IDFORMS, so all three must keep
     * the same order and length: "5c" is index 6, giving DPD. An idform outside IDFORMS gives
     * index -1, and the array read throws inside the try in loadAaps, which reports a conversion
     * error.
     */
    static final String[] TITLES = {"HARI TENANG", "PERSIAPAN", "PEMUNGUTAN", "PERHITUNGAN", "PILPRES", "DPR RI", "DPD",
            "DPRD PROVINSI", "DPRD KABUPATEN"};
    static final String[] DESCRIPTIONS = {"Form AA.PS-1 Pengawasan hari tenang ",
            "Form AA.PS-2 - Pengawasan persiapan pemungutan suara", "Form AA.PS-3 - Pengawasan Pemungutan Suara",
            "Form AA.PS-4 - Pengawasan Perhitungan Suara dan Ketidaksesuaian",
            "Form AA.PS-5 - Rekap Perhitungan Suara PILPRES", "Form AA.PS-5 - Rekap Perhitungan Suara DPR RI",
            "Form AA.PS-5 - Rekap Perhitungan Suara DPD", "Form AA.PS-5 - Rekap Perhitungan Suara DPRD Provinsi",
            "Form AA.PS-5 - Rekap Perhitungan Suara DPRD Kabupaten"};


    /**
     * Rows shown by the list and read by position in the swipe callbacks; created empty in
     * onCreate and only appended to in the UI-thread callback of loadAaps.
     */
    List<History> listhistory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // Created once and shared by onPreExecute and loadAaps, both of which show it; every
        // result path in the OkHttp callback dismisses it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");


        sqldb = new SQLiteHelper(this);

        // The activity must be started with an idform extra; it selects both the endpoint and the
        // table index used for every row.
        idform = getIntent().getExtras().getString("idform");
        Log.d("idform", idform);
        Log.d("user_id", MainActivity.user_id);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<History>();

        mtvMessage.setVisibility(View.GONE);


        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<History>();

        mtvMessage.setVisibility(View.GONE);

        // listhistory must exist before this, since the task's callbacks append to it and rebind
        // from it.
        new load().execute();

        // Touches on the list go to swipeListener: half swipes open the edit screen and
        // OnClickListView opens a dialog.
        ListViewSwipeHistory gestureListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        gestureListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(gestureListener);
    }

    /**
     * Shows a non-cancelable progress dialog, calls loadAaps off the UI thread, then binds the
     * list. loadAaps only enqueues its request, so onPostExecute usually binds a still-empty
     * listhistory; the rows come later through the OkHttp callback, which binds again.
     */
    class load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            try {
                // Exceptions are caught and ignored here, and null is always returned.
                if (cd.isConnectingToInternet()) {
                    loadAaps();

                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();

                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    InitializeValues();
                }
            });
        }
    }


    private void loadAaps() {

        // The URL is the API base plus "aaps", idform, "/InputOleh/" and the user id; for idform
        // "5e" and user id 42 it ends in aaps5e/InputOleh/42.
        Log.d("testinglink:", MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps" + idform + "/InputOleh/" + MainActivity.user_id);
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
        pDialog.show();

        // Offline, no request is made and a no-connection Snackbar is shown.
        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();

            // The API key comes from MainActivity.gb and is sent as the API-KEY header on this
            // GET.
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps" + idform + "/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            // OkHttp calls these callbacks on a background thread, so the new rows and the adapter
            // update are posted back with runOnUiThread.
            client.newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {

                    // A network failure dismisses the progress dialog and shows a
                    // server-connection message; listhistory is left unchanged.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into res, before the success check, and reused for
                    // logging and parsing; an OkHttp body can be consumed only once.
                    final String res = (response.body().string());
                    Log.i("response", res.toString());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = (new JSONObject(res));
                            // status is compared as a string, so only the exact text "200" counts
                            // as success; any other value shows the server's message.
                            err_no = json.getString("status").toString();
                            err_msg = json.getString("message").toString();

                            if (err_no.equals("200")) {
                                JSONArray data = json.getJSONArray("data");
                                // Rows are collected locally first, so a parse error part-way
                                // through leaves listhistory without partial rows.
                                final List<History> rows = new ArrayList<History>();

                                for (int i = 0; i < data.length(); i++) {
                                    // InputWaktu and AlatBukti are required as well; get throws
                                    // when either key is absent.
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    History history = new History();

                                    // A non-numeric id or a missing key throws and lands in the
                                    // catch below, which reports a conversion error. No row is
                                    // listed then.
                                    history.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                    // Every row gets the title of its idform. HalfSwipeListView
                                    // routes on this title, so the rows open that form's edit
                                    // screen.
                                    history.setTittle(TITLES[IDFORMS.indexOf(idform)]);
                                    history.setDeskripsi(DESCRIPTIONS[IDFORMS.indexOf(idform)]);
                                    // Every server row gets the fixed status "Live"; date and
                                    // photo are the raw InputWaktu and AlatBukti strings.
                                    history.setStatus("Live");
                                    history.setTanggal(jsonObject.get("InputWaktu").toString());
                                    history.setFoto(jsonObject.get("AlatBukti").toString());

                                    // The rows go to listhistory (empty since onCreate) on the
                                    // UI thread, where the list reads it.
                                    rows.add(history);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        pDialog.dismiss();
                                        // addAll appends, so any rows already in listhistory are
                                        // kept ahead of the new ones.
                                        listhistory.addAll(rows);
                                        InitializeValues();
                                    }
                                });

                            } else {
                                // Server-reported failure: the message field is shown as given.
                                pDialog.dismiss();

                                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (Throwable t) {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        // Non-2xx HTTP status: the dialog is dismissed and nothing is shown.
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new ListHistoryAdapter over the listhistory list itself on each call, so it works
     * both from onPostExecute and after the rows arrive.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        // Setting the adapter already refreshes the list; the invalidate and notify calls redraw
        // the same data.
        mListHistoryListView.setAdapter(listHistoryAdapter);

        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Half swipes route by title; full swipes, dismissals and scroll loads take no action.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(int position) {
            // The title checks are separate ifs, but the nine titles are distinct, so at most one
            // matches; a title not among them opens nothing. The row id goes out as a string extra
            // named idhis, which the edit screens read with getString, as Aaps5eEditActivity does.
            if (listhistory.get(position).getTittle().equals("HARI TENANG")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps1EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PERSIAPAN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps2EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PEMUNGUTAN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps3EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PERHITUNGAN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps4EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PILPRES")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5aEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPR RI")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5bEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPD")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5cEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPRD PROVINSI")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5dEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            // DPRD KABUPATEN opens Aaps5eEditActivity, which shows the locally stored evidence
            // files.
            if (listhistory.get(position).getTittle().equals("DPRD KABUPATEN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5eEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        }

        @Override
        public void OnClickListView(int position) {

            // Any tap opens a borderless dialog with the activity_aaps1 layout and the
            // DialogAnimation style; no row data is put into it.
            final AlertDialog dialog = new AlertDialog.Builder(DetailHistoryActivity.this).create();
            dialog.setView(getLayoutInflater().inflate(R.layout.activity_aaps1, null));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // show() comes after the window feature and background are set, since
            // requestWindowFeature must run before the dialog's content is created.
            dialog.show();
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            // Dismissed positions are iterated, but nothing is removed from listhistory.
            for (int position : reverseSortedPositions) {

            }
        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };


    /**
     * Routes half swipes by title exactly like swipeListener; its tap, full swipe, dismiss and
     * scroll callbacks take no action.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListenerRekap = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(int position) {
            // Same title-to-screen mapping as in swipeListener; both need the same entry when a
            // form title is added.
            if (listhistory.get(position).getTittle().equals("HARI TENANG")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps1EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PERSIAPAN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps2EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PEMUNGUTAN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps3EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PERHITUNGAN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps4EditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("PILPRES")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5aEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPR RI")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5bEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPD")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5cEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPRD PROVINSI")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5dEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
            if (listhistory.get(position).getTittle().equals("DPRD KABUPATEN")) {
                Intent intent = new Intent(DetailHistoryActivity.this, Aaps5eEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }

        }

        @Override
        public void OnClickListView(int position) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {

            }
        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No break: after finishing with the reverse slide, control falls through to the
        // superclass call, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

}
