/*
 * Shows the current user's history of form "5a" records as a swipeable list built from rows in the
 * local SQLite store. onCreate reads the menu title and description for the user's level, then
 * aaps5aoffline turns each stored Aaps5a row into a History entry, and InitializeValues hands that
 * list to ListHistoryAdapter. A tap on a row opens a dialog with that record's values and evidence
 * photo, and a half swipe opens the edit screen. loadAaps and loadLastAaps5a fetch records from
 * the server with OkHttp, replace the local table and rebuild the list, while loadData fetches one
 * record by id into the same dialog layout. The fields listhistory, namamenu, descripsimenu,
 * err_no, err_msg and the Nilai strings carry state between these steps.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.Aaps5a;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryAaps5aActivity extends AppCompatActivity {

    /**
     * Rows backing the list view. Positions passed to the swipe callbacks index straight into this
     * list, so its order must match the adapter's data.
     */
    List<History> listhistory;

    ListView mListHistoryListView;
    TextView mtvMessage;

    ListHistoryAdapter listHistoryAdapter;

    /**
     * Local database used for menu access lookups and Aaps5a rows. It is read when building the
     * list and on row taps, and rewritten by loadAaps.
     */
    SQLiteHelper sqldb;

    RelativeLayout mrlhistori;

    private ConnectionDetector cd;
    /**
     * Status and message of the latest server reply. They are shared by every network callback and
     * overwritten by each reply.
     */
    private String err_no;
    private String err_msg;

    /**
     * One progress dialog reused by every loader. Each path that shows it also dismisses it on
     * success, on an error status or on failure.
     */
    SweetAlertDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "" , "", R.drawable.ic_launcher);

        // Created once here. Each loader later makes it non-cancelable, recolors the bar and shows
        // it again.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);

        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();
        // Only the first access entry for this level and form "5a" is used, as the title and
        // description of every history row. If none is found, both stay the empty strings set at
        // their declarations.
        List<MenuAkses> listMenuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if(listMenuAkses.size() != 0){
            namamenu = listMenuAkses.get(0).getnama();
            descripsimenu = listMenuAkses.get(0).getdeskripsi();
        }

        // listhistory was just recreated, so this branch runs on every onCreate. The list is
        // filled from the local database before the adapter is attached.
        if(listhistory.size() == 0) {

            aaps5aoffline();

            // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
            // immediately rather than queueing it.
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });

        }

        // Routes touch gestures on the list to the swipeListener callbacks declared below, passing
        // this activity as context.
        ListViewSwipeHistory swipeTouchListener =
                new ListViewSwipeHistory(
                        mListHistoryListView,
                        swipeListener,
                        HistoryAaps5aActivity.this);

        swipeTouchListener.SwipeType = ListViewSwipeHistory.Single;

        mListHistoryListView.setOnTouchListener(swipeTouchListener);


    }

    /*Load detail history*/

    private void loadData(String id) {
        // Fetches one record from the endpoint aaps5a/id/{id} with the API-KEY header. The
        // progress dialog stays up until the reply is handled.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps5a/id/" + id)
                .get()
                .build();

        // enqueue returns at once and its callbacks run on an OkHttp worker thread, not the UI
        // thread. That is why the dialog below is built inside runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both the log and
                // the JSON parse.
                String data = response.body().string();
                Log.i("response", data.toString());
                try{
                    JSONObject jsonObj = new JSONObject(data);

                    // Success is decided by the JSON "status" field compared as the string "200",
                    // not by the HTTP code. For example,
                    // {"status":"200","message":"ok","data":[...]} takes the first branch.
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();

                    if (err_no.equals("200")){
                        pDialog.dismiss();

                        JSONArray jsonArray = jsonObj.getJSONArray("data");


                        // Each array element overwrites the shared Nilai fields and posts its own
                        // dialog. A posted Runnable reads those fields when it runs, while
                        // AlatBukti is captured per element as a final local.
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject dataAaps = jsonArray.getJSONObject(i);
                            Nilai1 = dataAaps.getString("Nilai1").toString();
                            Nilai2 = dataAaps.getString("Nilai2").toString();
                            Nilai3 = dataAaps.getString("Nilai3").toString();
                            Nilai3a = dataAaps.getString("Nilai3a").toString();
                            Nilai3b = dataAaps.getString("Nilai3b").toString();
                            Nilai4 = dataAaps.getString("Nilai4").toString();
                            Nilai5 = dataAaps.getString("Nilai5").toString();
                            Nilai6 = dataAaps.getString("Nilai6").toString();
                            final String AlatBukti = dataAaps.getString("AlatBukti").toString();


                            runOnUiThread(new Runnable() {
                                public void run() {

                                    // The dialog is built from the activity_pilpres_view layout
                                    // with no title bar. Its transparent window background lets
                                    // the layout's own background show, and it fades in and out.
                                    final AlertDialog alertD = new AlertDialog.Builder(HistoryAaps5aActivity.this).create();

                                    View v = getLayoutInflater().inflate(R.layout.activity_pilpres_view, null);

                                    alertD.setView(v);

                                    alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    alertD.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

                                    // Views supplied through setView are installed when the dialog
                                    // is created, so show() must come before the findViewById
                                    // calls below.
                                    alertD.show();

                                    final EditText  etK1         = (EditText) alertD.findViewById(R.id.et_s1_1),
                                                    etK2         = (EditText) alertD.findViewById(R.id.et_s1_2),

                                                    etK3         = (EditText) alertD.findViewById(R.id.et_s2),
                                                    etK3a        = (EditText) alertD.findViewById(R.id.et_s2a),
                                                    etK3b        = (EditText) alertD.findViewById(R.id.et_s2b),

                                                    etK4         = (EditText) alertD.findViewById(R.id.et_s3),
                                                    etK5         = (EditText) alertD.findViewById(R.id.et_s4),
                                                    etK6         = (EditText) alertD.findViewById(R.id.et_s5);

                                    final ImageView ivClose         = (ImageView) alertD.findViewById(R.id.ivClose),
                                                    ivAlatBukti     = (ImageView) alertD.findViewById(R.id.ivFotoFullBody);

                                    // Each server value passes through MainActivity.nominal before
                                    // being shown in its matching field.
                                    etK1.setText(MainActivity.nominal(Nilai1));
                                    etK2.setText(MainActivity.nominal(Nilai2));
                                    etK3.setText(MainActivity.nominal(Nilai3));
                                    etK3a.setText(MainActivity.nominal(Nilai3a));
                                    etK3b.setText(MainActivity.nominal(Nilai3b));
                                    etK4.setText(MainActivity.nominal(Nilai4));
                                    etK5.setText(MainActivity.nominal(Nilai5));
                                    etK6.setText(MainActivity.nominal(Nilai6));


                                    try {
                                        // The photo URL is the URL_FOTO resource string followed
                                        // by the file name from the server. nopic shows while it
                                        // loads, and the image is rounded and resized to 500 by
                                        // 500. Any exception is only logged.
                                        Picasso.with(HistoryAaps5aActivity.this)
                                                .load(getString(R.string.URL_FOTO) + AlatBukti)
                                                .placeholder(R.drawable.nopic)
                                                .transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500)
                                                .into(ivAlatBukti);
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertD.dismiss();
                                        }
                                    });

                                }
                            });

                        }
                    }else{
                        // A non-200 status shows the server's own message in a Snackbar.
                        pDialog.dismiss();
                        Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }


                } catch (Throwable t) {
                    // Any parse problem, such as a missing key or a body that is not JSON, ends
                    // here as a Throwable and shows the generic conversion message.
                    pDialog.dismiss();
                    Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Callbacks invoked by ListViewSwipeHistory. Each position argument is an index into
     * listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener  = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void OnClickListView(int position) {
            // A tap shows the same dialog as loadData, but fills it from the local table instead
            // of the server.
            final AlertDialog alertD = new AlertDialog.Builder(HistoryAaps5aActivity.this).create();

            View v = getLayoutInflater().inflate(R.layout.activity_pilpres_view, null);

            alertD.setView(v);

            alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = alertD.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertD.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

            alertD.show();

            final EditText  etK1         = (EditText) alertD.findViewById(R.id.et_s1_1),
                            etK2         = (EditText) alertD.findViewById(R.id.et_s1_2),

                            etK3         = (EditText) alertD.findViewById(R.id.et_s2),
                            etK3a        = (EditText) alertD.findViewById(R.id.et_s2a),
                            etK3b        = (EditText) alertD.findViewById(R.id.et_s2b),

                            etK4         = (EditText) alertD.findViewById(R.id.et_s3),
                            etK5         = (EditText) alertD.findViewById(R.id.et_s4),
                            etK6         = (EditText) alertD.findViewById(R.id.et_s5),

                            ketK7        = (EditText) alertD.findViewById(R.id.etKet);

            final ImageView ivClose         = (ImageView) alertD.findViewById(R.id.ivClose),
                            ivAlatBukti     = (ImageView) alertD.findViewById(R.id.ivFotoFullBody);

            // Scans every local row and fills the fields only from the row whose id equals the
            // tapped History id. If no row matches, the dialog opens with its fields unset and no
            // photo loaded.
            List<Aaps5a> listaaps5a = sqldb.getAaps5aAll();
            for(int x = 0; x < listaaps5a.size(); x++){
                // only show the record of the clicked row
                if(listaaps5a.get(x).getId() != listhistory.get(position).getId()){
                    continue;
                }
                String k1 = listaaps5a.get(x).getNilai1();
                String k2 = listaaps5a.get(x).getNilai2();
                String k3 = listaaps5a.get(x).getNilai3();
                String k3a = listaaps5a.get(x).getNilai3a();
                String k3b = listaaps5a.get(x).getNilai3b();
                String k4 = listaaps5a.get(x).getNilai4();
                String k5 = listaaps5a.get(x).getNilai5();
                String k6 = listaaps5a.get(x).getNilai6();

                String alatbukti = listaaps5a.get(x).getAlatBukti();

                etK1.setText(MainActivity.nominal(k1));
                etK2.setText(MainActivity.nominal(k2));
                etK3.setText(MainActivity.nominal(k3));
                etK3a.setText(MainActivity.nominal(k3a));
                etK3b.setText(MainActivity.nominal(k3b));
                etK4.setText(MainActivity.nominal(k4));
                etK5.setText(MainActivity.nominal(k5));
                etK6.setText(MainActivity.nominal(k6));

                try {
                    // The evidence value stored in the row is loaded as a File path. On failure,
                    // nopic stays as the placeholder.
                    Picasso.with(HistoryAaps5aActivity.this)
                            .load(new File(alatbukti))
                            .placeholder(R.drawable.nopic)
                            .transform(new RoundedTransformation(50, 8))
                            .resize(500, 500)
                            .into(ivAlatBukti);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The close icon is the only control in this code that dismisses the dialog.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertD.dismiss();
                }
            });
        }

        // A full swipe, a dismiss, and reaching the end of the list take no action in this screen.
        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }

        @Override
        public void LoadDataForScroll(int lastItem) {

        }

        @Override
        public void HalfSwipeListView(int position) {
            // A half swipe opens the edit screen for that row. The id is passed as a string extra
            // named "idhis", for example "42" for the History with id 42.
            Intent i = new Intent(HistoryAaps5aActivity.this, Aaps5aEditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));

            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    };

    private void loadAaps(){
        // Fetches every record entered by MainActivity.user_id from aaps5a/InputOleh/{user}. The
        // connectivity check comes first, so an offline device gets a message without any request
        // being sent.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if(cd.isConnectingToInternet()){
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps5a/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback(){
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    Log.i("response", data.toString());
                    // Only HTTP-successful replies are parsed. Any other reply just closes the
                    // progress dialog without a message.
                    if(response.isSuccessful()){
                        try{
                            JSONObject jsonObj = new JSONObject(data);

                            err_no = jsonObj.getString("status").toString();
                            err_msg = jsonObj.getString("message").toString();

                            if (err_no.equals("200")){
                                // The local table and the in-memory list are emptied before
                                // refilling, so the server's set replaces them. If the loop throws
                                // partway, rows inserted before the error remain.
                                sqldb.delAaps5a();
                                listhistory.clear();

                                JSONArray jsonArray = jsonObj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject dataHis = jsonArray.getJSONObject(i);

                                    History history = new History();

                                    // The id is taken from the JSON value's string form. A
                                    // non-numeric id throws NumberFormatException, which is caught
                                    // by the Throwable handler below.
                                    history.setId(Integer.valueOf(dataHis.get("id").toString()));
                                    history.setTittle(namamenu);
                                    history.setDeskripsi(descripsimenu);
                                    // Rows from the server are labelled "Live". They are also
                                    // stored with the final flag "0", so aaps5aoffline labels them
                                    // "Live" again on the next load, and only rows whose flag is
                                    // "1" show as "Local".
                                    history.setStatus("Live");
                                    history.setTanggal(dataHis.get("InputWaktu").toString());

                                    // The list thumbnail is the full URL, built as URL_FOTO plus
                                    // the file name.
                                    history.setFoto(getString(R.string.URL_FOTO) + dataHis.get("AlatBukti").toString());

                                    listhistory.add(history);

                                    // Arguments follow the Aaps5a constructor's order. The four
                                    // evidence names are each prefixed with URL_FOTO, and the
                                    // remaining values are stored as the server sent them.
                                    sqldb.addAaps5a(new Aaps5a(
                                            Integer.valueOf(dataHis.get("id").toString()),
                                            dataHis.get("Nilai1").toString(),
                                            dataHis.get("Nilai2").toString(),
                                            dataHis.get("Nilai3").toString(),
                                            dataHis.get("Nilai3a").toString(),
                                            dataHis.get("Nilai3b").toString(),
                                            dataHis.get("Nilai4").toString(),
                                            dataHis.get("Nilai5").toString(),
                                            dataHis.get("Nilai6").toString(),
                                            getString(R.string.URL_FOTO) + dataHis.get("AlatBukti").toString(),
                                            getString(R.string.URL_FOTO) + dataHis.get("AlatBukti2").toString(),
                                            getString(R.string.URL_FOTO) + dataHis.get("AlatBukti3").toString(),
                                            getString(R.string.URL_FOTO) + dataHis.get("AlatBukti4").toString(),
                                            dataHis.get("C1Geotag").toString(),
                                            dataHis.get("InputOleh").toString(),
                                            dataHis.get("InputWaktu").toString(),
                                            dataHis.get("UpdateOleh").toString(),
                                            dataHis.get("UpdateWaktu").toString(),
                                            dataHis.get("Latitute").toString(),
                                            dataHis.get("Longitute").toString(),
                                            "0"
                                    ));


                                }

                                // After the loop, the dialog is closed and the adapter is rebuilt
                                // on the UI thread, because this callback runs on a worker thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        pDialog.dismiss();
                                        InitializeValues();

                                    }
                                });

                            }else {
                                pDialog.dismiss();
                                Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }

                        }catch (Throwable t){
                            pDialog.dismiss();
                            Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }else{
                        pDialog.dismiss();
                    }
                }
            });
        }else{
            pDialog.dismiss();
            Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks aaps5a/last/{user} for the user's latest server record and checks whether a local row
     * has the same InputWaktu. If none does, it starts the load task to resync the whole table.
     */
    private void loadLastAaps5a(){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if(cd.isConnectingToInternet()){
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps5a/last/" + MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback(){
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    Log.i("data", data.toString());

                    try {
                        JSONObject jsonObj = new JSONObject(data);

                        err_no = jsonObj.getString("status").toString();
                        err_msg = jsonObj.getString("message").toString();

                        if (err_no.equals("200")){
                            pDialog.dismiss();

                            JSONArray jsonArray = jsonObj.getJSONArray("data");

                            // With several elements, the last one's InputWaktu wins. With an empty
                            // array, InputWaktu keeps its earlier value, which starts as "".
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject dataHis = jsonArray.getJSONObject(i);

                                InputWaktu = dataHis.getString("InputWaktu").toString();
                            }

                            // An empty result means the local store lacks the server's newest
                            // record, which triggers a full reload through the load task.
                            List<Aaps5a> listLastApps5a = sqldb.getLasttAaps5a(InputWaktu);
                            Log.i("listLastApps5a", listLastApps5a.toString());

                            if(listLastApps5a.size() == 0){
                                new load().execute();
                            }

                        }else {
                            pDialog.dismiss();
                            Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    }catch (Throwable t){
                        pDialog.dismiss();
                        Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }else{
            // When offline, this path only closes the dialog and shows no message.
            pDialog.dismiss();
        }
    }
    /**
     * Shows the progress dialog, runs loadAaps from a background thread, then rebuilds the
     * adapter.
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
                if(cd.isConnectingToInternet()){
                    // loadAaps only enqueues its request and returns, so doInBackground finishes
                    // before the reply arrives. onPostExecute therefore redraws the current list,
                    // and loadAaps redraws it again once its reply succeeds.
                    loadAaps();
                }else{
                    pDialog.dismiss();
                    Snackbar.make(HistoryAaps5aActivity.this.findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * onPostExecute already runs on the UI thread, so the runOnUiThread wrapper executes at
         * once.
         */
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }

    }


    /**
     * InputWaktu holds the latest server time found by loadLastAaps5a. namamenu and descripsimenu
     * are set in onCreate and copied into every History row.
     */
    String createdate = "", InputWaktu = "";
    String namamenu = "";
    String descripsimenu = "";

    /**
     * Defaults of "0" until loadData copies a server record's values into these fields for its
     * dialog.
     */
    String Nilai1     = "0";
    String Nilai2     = "0";
    String Nilai3     = "0";
    String Nilai3a     = "0";
    String Nilai3b     = "0";
    String Nilai4     = "0";
    String Nilai5     = "0";
    String Nilai6     = "0";

    private void aaps5aoffline(){
        // Appends one History per local row to listhistory without clearing it first. The list
        // therefore grows if this runs on a list that already has entries.
        List<Aaps5a> listaap5a = sqldb.getAaps5aAll();
        for(int x = 0; x < listaap5a.size(); x++){

            int id = listaap5a.get(x).getId();

            String android = listaap5a.get(x).getAndroid();
            String status = "Live";
            // The row's android flag decides the label: "1" means "Local", and any other value
            // means "Live". For example, rows saved by loadAaps carry "0" and show as "Live".
            if(android.equals("1")){
                status = "Local";
            }else{
                status = "Live";
            }

            // The evidence value is used as the thumbnail exactly as stored, whether it is a file
            // path or a URL.
            String nfileaaps5a = listaap5a.get(x).getAlatBukti();

            History h = new History();
            h.setId(id);
            h.setTittle(namamenu);
            h.setDeskripsi(descripsimenu);
            h.setStatus(status);
            h.setTanggal(listaap5a.get(x).getInputWaktu());
            h.setFoto(nfileaaps5a);

            listhistory.add(h);



        }

        // The mrlhistori layout is visible only when the local table has no rows, and the message
        // text is always hidden.
        if(listaap5a.size() == 0){
            mrlhistori.setVisibility(View.VISIBLE);
        }else{
            mrlhistori.setVisibility(View.GONE);
        }
        mtvMessage.setVisibility(View.GONE);

    }

    /**
     * Builds a new adapter over the same listhistory object each time, so any earlier changes to
     * the list show after this call. It must run on the UI thread.
     */
    public void InitializeValues() {

        System.out.println("listhistory : " + listhistory);

        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes the screen with a left-to-right transition. Every
            // other item falls through to the default handling.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }
}
