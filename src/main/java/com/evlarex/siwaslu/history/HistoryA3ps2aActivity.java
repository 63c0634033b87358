/*
 * Shows the signed-in user's history of A3ps2a records in a swipeable list and keeps a local
 * SQLite copy of them. onCreate first fills the list from the local table and then asks the server
 * for the user's latest record. If the local table has nothing for that record's time, the load
 * task calls loadA3ps, which replaces the table and the list with the server's rows. A tap fetches
 * one record by id and shows its values and photo in a dialog. A half swipe opens the edit screen
 * for that row. The shared listhistory, one progress dialog and the Nilai fields link these paths.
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
import com.evlarex.siwaslu.model.A3ps2a;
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

public class HistoryA3ps2aActivity extends AppCompatActivity {
    /**
     * Status and message of the latest JSON reply. They are written from OkHttp callback threads
     * by loadData, loadA3ps and loadLastA3ps2a, and only the message is shown to the user.
     */
    private String err_no, err_msg;
    SQLiteHelper sqldb;
    /**
     * One progress dialog is shared by every request. Each success, failure and offline branch
     * dismisses it, and load shows it again when it starts.
     */
    SweetAlertDialog pDialog;
    // Connection detector class
    private ConnectionDetector cd;
    ListView mListHistoryListView;
    /**
     * Rows backing the list view. Swipe and click positions index straight into this list, so its
     * order must match what the adapter shows.
     */
    List<History> listhistory;

    TextView mtvMessage;
    /**
     * Layout made visible when there are no rows to show, and hidden otherwise, both for local and
     * server data.
     */
    RelativeLayout mrlhistori;

    ListHistoryAdapter listHistoryAdapter;

    /**
     * Values of the record opened by a click. They start as "0" and are overwritten from the
     * server reply in loadData before the dialog reads them. namamenu and descripsimenu label
     * every History row.
     */
    String createdate="",InputWaktu="",namamenu="", descripsimenu="",Nilai1="0",Nilai2="0",Nilai3="0",Nilai3a="0",Nilai3b="0",Nilai4="0",Nilai5="0",Nilai6="0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        // creating connection detector class instance
        cd = new ConnectionDetector(HistoryA3ps2aActivity.this);
        Utils.setupActionBar(HistoryA3ps2aActivity.this, R.id.toolbar, true,"","",R.drawable.ic_launcher);
        // Built once here so every later request reuses the same spinner.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(HistoryA3ps2aActivity.this);
        Log.d("user_id", MainActivity.user_id);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        //Set the Text view for message
        mtvMessage = (TextView)findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout)findViewById(R.id.rlhistori);
        listhistory = new ArrayList<History>();
        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        //Set the Text view for message
        mtvMessage = (TextView)findViewById(R.id.tvMessage);
        listhistory = new ArrayList<History>();
        // This only enqueues the request and returns at once. Its reply comes later on another
        // thread and may start the load task.
        loadLastA3ps2a();

        // The menu name and description for form "2a" at the user's level go on every History row.
        // They are read here, before a3ps2aoffline builds the local rows. If no entry matches,
        // both stay as empty strings.
        List<MenuAkses> menudetailakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2a");
        if (menudetailakses.size() != 0) {
            namamenu = menudetailakses.get(0).getnama();
            descripsimenu = menudetailakses.get(0).getdeskripsi();

        }
        // The list was just created, and the call above only enqueued a request, so at this point
        // local rows are put on screen first. A server refresh replaces them later.
        if (listhistory.size() == 0) {
            a3ps2aoffline();
            // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable straight
            // away, after the offline rows are added.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        // Swipe and tap gestures on the list are sent to swipeListener, with the position of the
        // row they hit.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView,swipeListener,this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);

    }

    /**
     * Gesture callbacks from the list. Only the half swipe and the click do anything; both read
     * the row's id from listhistory at the given position.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(int position) {
            // The edit screen gets the record id as a String extra named "idhis", not as an int.
            Intent intent =new Intent(HistoryA3ps2aActivity.this,A3ps2aEditActivity.class);
            intent.putExtra("idhis",Integer.toString(listhistory.get(position).getId()));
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

        @Override
        public void OnClickListView(int position) {
            // A tap fetches the full record from the server instead of the local table, then shows
            // it read-only in a dialog.
            loadData(Integer.toString(listhistory.get(position).getId()));
        }
    };
    /**
     * Fetches one A3ps2a record by id and shows it. The spinner blocks the screen until the reply.
     * A network failure shows the slow-connection message. A status other than "200" shows the
     * server's message. Any parse error only closes the spinner.
     */
    private void loadData(final String idhis) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY",MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps2a/id/"+idhis)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a String for logging and
                // parsing.
                String responseStrings = response.body().string();
                Log.i("response",responseStrings.toString());

                try {
                    JSONObject json = new JSONObject(responseStrings);

                    // The status is a JSON field, compared as the text "200", separate from the
                    // HTTP code, which is not checked here.
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();
                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray;
                        jsonArray = json.getJSONArray("data");
                        // A dialog is opened for each object in data, so a reply with two objects
                        // stacks two dialogs.
                        for (int employeeIndex = 0; employeeIndex < jsonArray.length(); employeeIndex++) {
                            JSONObject obj = jsonArray.getJSONObject(employeeIndex);
                            Nilai1 = obj.getString("Nilai1").toString();
                            Nilai2 = obj.getString("Nilai2").toString();
                            Nilai3 = obj.getString("Nilai3").toString();
                            Nilai3a = obj.getString("Nilai3a").toString();
                            Nilai3b = obj.getString("Nilai3b").toString();
                            Nilai4 = obj.getString("Nilai4").toString();
                            Nilai5 = obj.getString("Nilai5").toString();
                            Nilai6 = obj.getString("Nilai6").toString();
                            // Path of the first evidence photo. It is final because the UI-thread
                            // Runnable below reads it.
                            final String foto_bukti = obj.getString("AlatBukti").toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Built on the UI thread because views can only be made there.
                                    // Removing the title and using a transparent background let
                                    // the inflated layout draw its own frame.
                                    final AlertDialog dialog = new AlertDialog.Builder(HistoryA3ps2aActivity.this).create();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.activity_a3ps2a_view, null);
                                    dialog.setView(dialogLayout);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                                    dialog.show();
                                    // The fields are offset from the JSON names. Nilai1 and Nilai2
                                    // go to et_s1_1 and et_s1_2, Nilai3, Nilai3a and Nilai3b go to
                                    // et_s2, et_s2a and et_s2b, and Nilai4 to Nilai6 go to et_s3
                                    // to et_s5.
                                    EditText et_s1_1 = (EditText) dialog.findViewById(R.id.et_s1_1);
                                    EditText et_s1_2 = (EditText) dialog.findViewById(R.id.et_s1_2);
                                    EditText et_s2 = (EditText) dialog.findViewById(R.id.et_s2);
                                    EditText et_s2a = (EditText) dialog.findViewById(R.id.et_s2a);
                                    EditText et_s2b = (EditText) dialog.findViewById(R.id.et_s2b);
                                    EditText et_s3 = (EditText) dialog.findViewById(R.id.et_s3);
                                    EditText et_s4 = (EditText) dialog.findViewById(R.id.et_s4);
                                    EditText et_s5 = (EditText) dialog.findViewById(R.id.et_s5);
                                    ImageView ivFoto = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);
                                    ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

                                    et_s1_1.setText(MainActivity.nominal(Nilai1));
                                    et_s1_2.setText(MainActivity.nominal(Nilai2));
                                    et_s2.setText(MainActivity.nominal(Nilai3));
                                    et_s2a.setText(MainActivity.nominal(Nilai3a));
                                    et_s2b.setText(MainActivity.nominal(Nilai3b));
                                    et_s3.setText(MainActivity.nominal(Nilai4));
                                    et_s4.setText(MainActivity.nominal(Nilai5));
                                    et_s5.setText(MainActivity.nominal(Nilai6));


                                    try {
                                        // The photo URL is the URL_FOTO string, then the path with
                                        // each "/" turned into "%2F", then "?alt=media". For
                                        // example, the path "a/b.jpg" adds "a%2Fb.jpg?alt=media".
                                        // The image is resized to 500x500 with rounded corners.
                                        Picasso.with(HistoryA3ps2aActivity.this).load(getString(R.string.URL_FOTO) + foto_bukti.replaceAll("/", "%2F") + "?alt=media")
                                                .placeholder(R.drawable.nopic)
                                                .transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500).into(ivFoto);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });


                                    try {

                                        // If the path is not empty, the same URL is requested
                                        // again without the rounding transform. Picasso drops the
                                        // earlier request for the same ImageView, so this load is
                                        // the one shown.
                                        if (!foto_bukti.isEmpty()) {

                                            Picasso.with(HistoryA3ps2aActivity.this).load(getString(R.string.URL_FOTO) + foto_bukti.replaceAll("/", "%2F") + "?alt=media")
                                                    .placeholder(R.drawable.nopic)
                                                    .resize(500, 500).into(ivFoto);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    } else {
                        // The status was not "200", so the server's own message is shown in place
                        // of the record.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Throwable t) {
                    pDialog.dismiss();

                }
            }
        });
    }

     /**
      * Downloads every A3ps2a record entered by the current user and makes it the local table and
      * the list. When there is no connection, nothing is sent and the no-connection message is
      * shown.
      */
     private void loadA3ps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if(cd.isConnectingToInternet())
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps2a/InputOleh/"+MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStrings = response.body().string();
                    Log.i("response",responseStrings.toString());
                    // Only a 2xx HTTP reply is parsed. Other codes skip the parsing and the
                    // message branches below.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(responseStrings);

                            err_no = json.getString("status").toString();
                            err_msg = json.getString("message").toString();
                            if (err_no.equals("200")) {

                                // The table is cleared, once every row has been read, before the
                                // new rows are added, so after success it holds only this
                                // response's rows.
                                final List<A3ps2a> stored = new ArrayList<>();
                                final List<History> rows = new ArrayList<>();
                                JSONArray jsonArray = json.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);

                                    History created = new History();
                                    // A non-numeric id throws here. The Throwable handler below
                                    // then stops the loop and shows a message; the list and the
                                    // table stay as they were.
                                    created.setId(Integer.valueOf(jo.get("id").toString()));
                                    created.setTittle(namamenu);
                                    created.setDeskripsi(descripsimenu);
                                    created.setStatus("Live");
                                    created.setTanggal(jo.get("InputWaktu").toString());
                                    // The stored photo is already a full URL, built the same way
                                    // as in loadData. a3ps2aoffline can then use it as it is.
                                    created.setFoto(getString(R.string.URL_FOTO) + jo.get("AlatBukti").toString().replaceAll("/", "%2F") + "?alt=media");
                                    rows.add(created);

                                    // The last argument "0" marks the row as coming from the
                                    // server. a3ps2aoffline later shows any value other than "1"
                                    // as Live.
                                    stored.add(new A3ps2a(Integer.valueOf(jo.get("id").toString()).intValue(),
                                            jo.get("Nilai1").toString(),
                                            jo.get("Nilai2").toString(),
                                            jo.get("Nilai3").toString(),
                                            jo.get("Nilai3a").toString(),
                                            jo.get("Nilai3b").toString(),
                                            jo.get("Nilai4").toString(),
                                            jo.get("Nilai5").toString(),
                                            jo.get("Nilai6").toString(),
                                            getString(R.string.URL_FOTO)+jo.get("AlatBukti").toString().replaceAll("/", "%2F")+"?alt=media",
                                            getString(R.string.URL_FOTO)+jo.get("AlatBukti2").toString().replaceAll("/", "%2F")+"?alt=media",
                                            getString(R.string.URL_FOTO)+jo.get("AlatBukti3").toString().replaceAll("/", "%2F")+"?alt=media",
                                            getString(R.string.URL_FOTO)+jo.get("AlatBukti4").toString().replaceAll("/", "%2F")+"?alt=media",
                                            getString(R.string.URL_FOTO)+jo.get("AlatBukti5").toString().replaceAll("/", "%2F")+"?alt=media",
                                            getString(R.string.URL_FOTO)+jo.get("AlatBukti6").toString().replaceAll("/", "%2F")+"?alt=media",
                                            jo.get("C1Geotag").toString(),
                                            jo.get("InputOleh").toString(),
                                            jo.get("InputWaktu").toString(),
                                            jo.get("UpdateOleh").toString(),
                                            jo.get("UpdateWaktu").toString(),
                                            jo.get("Latitute").toString(),
                                            jo.get("Longitute").toString(),
                                            "0"));


                                }
                                sqldb.delA3ps2a();
                                for (A3ps2a row : stored) {
                                    sqldb.addA3ps2a(row);
                                }
                                // Views and the adapter's list must change on the UI thread. The
                                // list is only cleared and refilled here, after the whole reply
                                // has parsed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        // An empty data array shows the no-history layout, the
                                        // same rule a3ps2aoffline uses for an empty table.
                                        if (jsonArray.length()==0){
                                            mrlhistori.setVisibility(View.VISIBLE);
                                        }else {
                                            mrlhistori.setVisibility(View.GONE);
                                        }
                                        pDialog.dismiss();
                                        // The list is changed in place, so the adapter built by
                                        // InitializeValues and the swipe callbacks keep sharing
                                        // the same list object.
                                        listhistory.clear();
                                        listhistory.addAll(rows);
                                        InitializeValues();
                                    }
                                });

                            }else {
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();

                            }
                        }  catch (Throwable t) {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();

                        }

                    }
                }
            });
        }else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks the server for the user's latest record and compares its time with the local table.
     * When the local query for that time returns no rows, the load task runs to download
     * everything. With no connection it only closes the spinner, leaving the offline rows on
     * screen.
     */
    private void loadLastA3ps2a() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if(cd.isConnectingToInternet())
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps2a/last/"+MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStrings = response.body().string();
                    Log.i("data",responseStrings.toString());
                    try {
                        JSONObject json = new JSONObject(responseStrings);

                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = json.getJSONArray("data");
                            // Each pass overwrites InputWaktu, so the last object in data wins. An
                            // empty array leaves InputWaktu with its earlier value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                InputWaktu = jo.getString("InputWaktu").toString();

                            }

                                // The local table is queried with that time. Any row found means
                                // the full download is skipped and the offline list stays.
                                List<A3ps2a> last = sqldb.getLasttA3ps2a(InputWaktu);
                                if (last.size()==0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The task is started from the UI thread, because
                                            // AsyncTask.execute must be called there.
                                            new HistoryA3ps2aActivity.load().execute();
                                        }
                                    });
                                }

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();

                        }
                    } catch (Throwable t) {

                        pDialog.dismiss();
                    }

                }
            });
        }else {
            pDialog.dismiss();
        }
    }

    /**
     * Wraps loadA3ps in a task so it can be started from the callback of loadLastA3ps2a. Its own
     * work happens on the UI thread and in OkHttp's callback, not in doInBackground.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * loadA3ps shows the progress dialog, so it is posted to the UI thread, not run on this
         * background thread. The call only enqueues the request, so this method returns at once.
         */
        protected String doInBackground(String... args) {
            try {

                if (cd.isConnectingToInternet())
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadA3ps();
                        }
                    });

                }else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String Message) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    InitializeValues();

                }


            });

        }
    }
    /**
     * Fills listhistory from every row in the local table. It only appends and does not clear the
     * list first, so it relies on the list being empty when called, as it is in onCreate.
     */
    private void a3ps2aoffline() {


        List<A3ps2a> list = sqldb.getA3ps2aAll();


        for (int i = 0; i < list.size(); i++) {
            String tipenya ="";
            // The Android flag "1" marks a row as Local, and every other value, including the "0"
            // that loadA3ps writes, is shown as Live.
            if (list.get(i).getAndroid().equals("1")){
                tipenya ="Local";
            } else{
                tipenya = "Live";
            }
            History created = new History();
            created.setId(list.get(i).getId());
            created.setTittle(namamenu);
            created.setDeskripsi(descripsimenu);
            created.setStatus(tipenya);
            created.setTanggal(list.get(i).getInputWaktu());
            // AlatBukti from the table is used directly, because loadA3ps stores it as a full URL
            // already.
            created.setFoto(list.get(i).getAlatBukti());
            listhistory.add(created);


        }
        // No local rows shows the no-history layout; any row hides it.
        if (list.size()==0){
            mrlhistori.setVisibility(View.VISIBLE);
        }else {
            mrlhistori.setVisibility(View.GONE);
        }

        mtvMessage.setVisibility(View.GONE);

    }
    /**
     * A new adapter is built over the shared listhistory and attached on each call. It must run on
     * the UI thread, as all its callers here do, after the list has its new contents.
     */
    public void InitializeValues()
    {
        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA3ps2aActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();


    }
    /**
     * The toolbar's home button closes the screen with a slide animation opposite to the one used
     * to open the edit screen.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}
