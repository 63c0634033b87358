/*
 * Lists the saved Aaps1 form records in a swipeable ListView, opens one in a read-only dialog when
 * tapped, and opens Aaps1EditActivity on a half swipe. onCreate reads the menu title and
 * description, aaps1offline builds History rows from the local SQLite Aaps1 table, and
 * InitializeValues binds them. A refresh path uses the server: loadLastAaps1 asks for the latest
 * input time for MainActivity.user_id, and if no local row has that time, the load task runs
 * loadAaps. loadAaps replaces the local table and listhistory with the server data and rebinds.
 * The fields listhistory, namamenu, descripsimenu, err_no, err_msg and pDialog are shared by these
 * steps and by the OkHttp callbacks.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.Aaps1;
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

public class HistoryAaps1Activity extends AppCompatActivity{

    ListView mListHistoryListView;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Rows behind the adapter, filled by aaps1offline or loadAaps; swipe callbacks index it by
     * ListView position, so it must stay in step with the adapter.
     */
    List<History> listhistory;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    SQLiteHelper sqldb;
    /**
     * Status and message from the most recently parsed server JSON; every network callback
     * overwrites them.
     */
    private String err_no, err_msg;
    private ConnectionDetector cd;
    /**
     * A single progress dialog shared by all loads; each success, error or offline branch in the
     * callbacks dismisses it.
     */
    SweetAlertDialog pDialog;

    String createdate ="";
    /**
     * InputWaktu keeps the input time of the last element from loadLastAaps1's response; namamenu
     * and descripsimenu give the title and description used on every row.
     */
    String InputWaktu ="", namamenu = "", descripsimenu ="";

    /**
     * Builds the views, loads the menu labels, then fills the list from local storage only; no
     * network call is made here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(HistoryAaps1Activity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Created once and reused by every load, so show and dismiss calls from the different
        // paths act on the same dialog.
        pDialog = new SweetAlertDialog(HistoryAaps1Activity.this, cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(HistoryAaps1Activity.this);
        mListHistoryListView = (ListView)findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView)findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout)findViewById(R.id.rlhistori);

        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();

        // Menu access for the current level and form "1"; the first match gives the labels. With
        // no match, both labels stay as empty strings.
        List<MenuAkses> listMenuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if(listMenuAkses.size() != 0) {
            namamenu = listMenuAkses.get(0).getnama();
            descripsimenu = listMenuAkses.get(0).getdeskripsi();
        }

        // listhistory was created just above, so this branch runs on every creation. runOnUiThread
        // called from onCreate runs the Runnable at once, because onCreate already runs on the
        // main thread.
        if(listhistory.size() == 0){
            aaps1offline();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        // The touch listener turns taps and swipes on the list into the swipeListener callbacks
        // below; Single sets the swipe mode.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Each callback gets a ListView position, which is used directly as an index into listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void OnClickListView(int position) {

            // The dialog uses the Aaps1 view layout with no title, a transparent background and a
            // fade animation; show() comes before findViewById because an AlertDialog's content
            // views are created when it is first shown.
            final AlertDialog dialogView = new AlertDialog.Builder(HistoryAaps1Activity.this).create();
            dialogView.setView(getLayoutInflater().inflate(R.layout.activity_aaps1_view, null));
            dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogView.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            dialogView.show();

            RadioButton rb_s1_y = (RadioButton) dialogView.findViewById(R.id.rb_s1_y);
            RadioButton rb_s1_t = (RadioButton) dialogView.findViewById(R.id.rb_s1_t);
            RadioButton rb_s2_y = (RadioButton) dialogView.findViewById(R.id.rb_s2_y);
            RadioButton rb_s2_t = (RadioButton) dialogView.findViewById(R.id.rb_s2_t);
            EditText etKet = (EditText) dialogView.findViewById(R.id.etKet);
            ImageView ivFotoFullBody  = (ImageView) dialogView.findViewById(R.id.ivFotoFullBody);
            ImageView iv_close  = (ImageView) dialogView.findViewById(R.id.ivClose);

            // Scans every local record for the one whose id matches the tapped row; if none
            // matches, the dialog shows the layout's defaults.
            List<Aaps1> listaaps1 = sqldb.getAaps1All();
            for (int x = 0; x < listaaps1.size(); x++) {
                if (listhistory.get(position).getId() != listaaps1.get(x).getId())
                    continue;
                String a1 = listaaps1.get(x).getPertanyaan1();
                String a2 = listaaps1.get(x).getPertanyaan2();
                String ket = listaaps1.get(x).getKeterangan();
                String AlatBukti = listaaps1.get(x).getAlatBukti();
                // Only the answer "1" checks the "yes" button; any other value leaves both buttons
                // as the layout inflated them.
                if (a1.equals("1")) {
                    rb_s1_y.setChecked(true);
                    rb_s1_t.setChecked(false);
                }
                if (a2.equals("1")) {
                    rb_s2_y.setChecked(true);
                    rb_s2_t.setChecked(false);
                }

                if (!ket.equals(""))
                    etKet.setText(ket);

                // The evidence path is loaded as a local file; Picasso loads it asynchronously,
                // resizes it to 500x500 with rounded corners, and shows nopic while it loads.
                try {
                    Picasso.with(HistoryAaps1Activity.this).load(new File(AlatBukti))
                            .placeholder(R.drawable.nopic)
                            .transform(new RoundedTransformation(50, 8))
                            .resize(500, 500)
                            .into(ivFotoFullBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only the close icon dismisses the dialog here; it is rebuilt from the database on
            // each tap.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                }
            });
        }
        // Passes the row id as a string extra "idhis"; for example, id 42 is sent as "42" and the
        // edit screen looks it up from there.
        @Override
        public void HalfSwipeListView(int position) {
            Intent Edit = new Intent(HistoryAaps1Activity.this, Aaps1EditActivity.class);
            Edit.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(Edit);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Full swipe, dismiss and scroll-load callbacks take no action, so only tap and half swipe
        // change anything.
        @Override
        public void FullSwipeListView(int position) {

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

    /**
     * Fetches one record by id from aaps1/id/{id} with the API-KEY header and shows each returned
     * element in the same view dialog, with the photo taken from the URL_FOTO prefix plus
     * AlatBukti. Unlike the other loads, it does no connectivity check first.
     */
    private void loadData(String id) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once and OkHttp calls back on a worker thread, so any UI work inside
        // must go through runOnUiThread.
        client.newCall(new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps1/id/"+id).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in data for logging and parsing.
                final String data = response.body().string();
                Log.i("response", data.toString());
                try {
                    JSONObject jobj = new JSONObject(data);
                    // Success is judged by the JSON "status" field compared as the string "200",
                    // not by the HTTP status code.
                    err_no = jobj.getString("status").toString();
                    err_msg = jobj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jar = jobj.getJSONArray("data");
                        // Each array element opens its own dialog, so a response with two elements
                        // stacks two dialogs.
                        for (int x = 0; x < jar.length(); x++) {
                            JSONObject respon = jar.getJSONObject(x);

                            final String Pertanyaan1 = respon.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = respon.getString("Pertanyaan2").toString();
                            final String Keterangan = respon.getString("Keterangan").toString();
                            final String AlatBukti = respon.getString("AlatBukti").toString();

                            // Show the record in a dialog
                            HistoryAaps1Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog dialogView = new AlertDialog.Builder(HistoryAaps1Activity.this).create();
                                    dialogView.setView(getLayoutInflater().inflate(R.layout.activity_aaps1_view, null));
                                    dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialogView.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                                    dialogView.show();

                                    RadioButton rb_s1_y = (RadioButton) dialogView.findViewById(R.id.rb_s1_y);
                                    RadioButton rb_s1_t = (RadioButton) dialogView.findViewById(R.id.rb_s1_t);
                                    RadioButton rb_s2_y = (RadioButton) dialogView.findViewById(R.id.rb_s2_y);
                                    RadioButton rb_s2_t = (RadioButton) dialogView.findViewById(R.id.rb_s2_t);
                                    EditText etKet = (EditText) dialogView.findViewById(R.id.etKet);
                                    ImageView ivFotoFullBody  = (ImageView) dialogView.findViewById(R.id.ivFotoFullBody);
                                    ImageView iv_close  = (ImageView) dialogView.findViewById(R.id.ivClose);

                                    if (Pertanyaan1.equals("1")) {
                                        rb_s1_y.setChecked(true);
                                        rb_s1_t.setChecked(false);
                                    }
                                    if (Pertanyaan2.equals("1")) {
                                        rb_s2_y.setChecked(true);
                                        rb_s2_t.setChecked(false);
                                    }

                                    if (!Keterangan.equals(""))
                                        etKet.setText(Keterangan);

                                    try {
                                        Picasso.with(HistoryAaps1Activity.this).load(getString(R.string.URL_FOTO) +AlatBukti)
                                                .placeholder(R.drawable.nopic)
                                                .transform(new RoundedTransformation(50, 8))
                                                .resize(500, 500)
                                                .into(ivFotoFullBody);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogView.dismiss();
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
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Downloads every record entered by MainActivity.user_id from aaps1/InputOleh/{user_id},
     * rebuilds both the local Aaps1 table and listhistory from it, then rebinds the list.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            client.newCall(new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps1/InputOleh/" + MainActivity.user_id).get().build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String data = response.body().string();
                            Log.i("response", data.toString());
                            // An HTTP error (non-2xx) only dismisses the dialog, with no message;
                            // the body is parsed only after a 2xx response.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jobj = new JSONObject(data);
                                    err_no = jobj.getString("status").toString();
                                    err_msg = jobj.getString("message").toString();

                                    if (err_no.equals("200")) {
                                        // delAaps1 runs and listhistory is cleared before any
                                        // insert, so the rows are rebuilt only from this response.
                                        sqldb.delAaps1();

                                        listhistory.clear();
                                        JSONArray jar = jobj.getJSONArray("data");
                                        for (int x = 0; x < jar.length(); x++) {
                                            JSONObject respon = jar.getJSONObject(x);

                                            History a1 = new History();
                                            // Integer.valueOf throws on a non-numeric id; the
                                            // Throwable handler below then catches it, after the
                                            // earlier elements of this response have already been
                                            // inserted.
                                            a1.setId(Integer.valueOf(respon.get("id").toString()));
                                            a1.setTittle(namamenu);
                                            a1.setDeskripsi(descripsimenu);
                                            a1.setStatus("Live");
                                            a1.setTanggal(respon.get("InputWaktu").toString());
                                            // Photos are stored as the URL_FOTO prefix plus the
                                            // server file name, for all four evidence fields.
                                            a1.setFoto(getString(R.string.URL_FOTO) +
                                                    respon.get("AlatBukti").toString());
                                            listhistory.add(a1);

                                            // The final "0" fills the field that aaps1offline
                                            // reads back through getAndroid: "1" means Local and
                                            // anything else Live, so these rows show as Live.
                                            sqldb.addAaps1(new Aaps1(
                                                            Integer.valueOf(respon.get("id").toString()),
                                                            respon.get("Pertanyaan1").toString(),
                                                            respon.get("Pertanyaan2").toString(),
                                                            respon.get("Keterangan").toString(),
                                                            getString(R.string.URL_FOTO) + respon.get("AlatBukti").toString(),
                                                            getString(R.string.URL_FOTO) + respon.get("AlatBukti2").toString(),
                                                            getString(R.string.URL_FOTO) + respon.get("AlatBukti3").toString(),
                                                            getString(R.string.URL_FOTO) + respon.get("AlatBukti4").toString(),

                                                            respon.get("InputOleh").toString(),
                                                            respon.get("InputWaktu").toString(),
                                                            respon.get("UpdateOleh").toString(),
                                                            respon.get("UpdateWaktu").toString(),

                                                            respon.get("Latitute").toString(),
                                                            respon.get("Longitute").toString(),
                                                            "0"
                                            ));
                                        }

                                        // listhistory was changed on the worker thread; the
                                        // adapter is rebuilt on the main thread to show it.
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
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Compares the server's latest record time for this user with the local table: it requests
     * aaps1/last/{user_id} and keeps the last element's InputWaktu. If getLasttAaps1 finds no
     * local row with that time, the local copy is out of date and the load task starts a full
     * reload.
     */
    private void loadLastAaps1() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            client.newCall(new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps1/last/"+MainActivity.user_id).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String data = response.body().string();
                    Log.i("data", data.toString());
                    try {
                        JSONObject jobj = new JSONObject(data);
                        err_no = jobj.getString("status").toString();
                        err_msg = jobj.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jar = jobj.getJSONArray("data");
                            // With an empty array, InputWaktu keeps its previous value, which is
                            // "" on first use.
                            for (int x = 0; x < jar.length(); x++) {
                                JSONObject respon = jar.getJSONObject(x);
                                InputWaktu = respon.getString("InputWaktu").toString();
                            }

                            List<Aaps1> listLastApps1 = sqldb.getLasttAaps1(InputWaktu);
                            Log.i("listLastApps1", listLastApps1.toString());
                            if(listLastApps1.size() == 0){
                                // The dialog was dismissed just above, and the load task shows it
                                // again for the full reload.
                                new HistoryAaps1Activity.load().execute();
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // With no connection, this path only dismisses the dialog and shows no message.
            pDialog.dismiss();
        }
    }

    /**
     * Builds list rows from every local Aaps1 record: Android flag "1" gives status "Local", and
     * any other value gives "Live". Rows are appended to listhistory, which is not cleared here.
     */
    private void aaps1offline() {
        List<Aaps1> listaaps1 = sqldb.getAaps1All();
        for (int x = 0; x < listaaps1.size(); x++) {
            String
            android = listaaps1.get(x).getAndroid();
            String stts = "";
            if (android.equals("1"))
                stts = "Local";
            else
                stts = "Live";

            History a1 = new History();
            a1.setId(listaaps1.get(x).getId());
            a1.setTittle(namamenu);
            a1.setDeskripsi(descripsimenu);
            a1.setStatus(stts);
            a1.setTanggal(listaaps1.get(x).getInputWaktu());
            a1.setFoto(listaaps1.get(x).getAlatBukti());
            listhistory.add(a1);
        }

        // The rlhistori layout is shown only when the local table has no records.
        if(listaaps1.size() == 0)
            mrlhistori.setVisibility(View.VISIBLE);
        else
            mrlhistori.setVisibility(View.GONE);

        HistoryAaps1Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitializeValues();
            }
        });
        // Called from onCreate, the posted InitializeValues has already run by this point, because
        // runOnUiThread runs at once on the main thread.
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Creates a new adapter over the shared listhistory on each call and attaches it; it must run
     * on the main thread because it touches the ListView.
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+listhistory);

        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Runs loadAaps from doInBackground; loadAaps only enqueues the request and returns, so
     * onPostExecute rebinds before the response arrives, and the refreshed rows appear later
     * through loadAaps' own runOnUiThread.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // Any exception here is swallowed, and doInBackground always returns null.
            try {
                if (cd.isConnectingToInternet())
                    loadAaps();
                else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            HistoryAaps1Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }
    }

    /**
     * The toolbar home button closes the screen with a slide animation; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
