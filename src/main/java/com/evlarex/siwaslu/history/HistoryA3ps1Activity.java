package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.evlarex.siwaslu.model.A3ps1;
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

/**
 * Lists the user's A3.PS-1 reports (level 5, form "1"): the local rows first, reloaded from the
 * server when its latest report is missing here. A tap shows the report, a half swipe edits it.
 */
public class HistoryA3ps1Activity extends AppCompatActivity {
    private static final int[] YA = {R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y,
            R.id.rb_s6_y, R.id.rb_s7_y, R.id.rb_s8_y, R.id.rb_s9_y};
    private static final int[] TIDAK = {R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t,
            R.id.rb_s6_t, R.id.rb_s7_t, R.id.rb_s8_t, R.id.rb_s9_t};

    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    List<History> listhistory = new ArrayList<>();
    ListHistoryAdapter listHistoryAdapter;
    SQLiteHelper sqldb;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    String InputWaktu = "", namamenu = "", descripsimenu = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        sqldb = new SQLiteHelper(this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        mtvMessage.setVisibility(View.GONE);

        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (menuAkses.size() != 0) {
            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        a3ps1offline();
        loadLastA3ps1();

        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(int position) {
            Intent i = new Intent(HistoryA3ps1Activity.this, A3ps1EditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void OnClickListView(int position) {
            loadData(Integer.toString(listhistory.get(position).getId()));
        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }
    };

    private Request get(String path) {
        return new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + path)
                .get()
                .build();
    }

    /** Closes the progress dialog and, when text is given, shows it in a Snackbar. */
    private void message(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                if (text != null) {
                    Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /** Opens one report, fetched by id, in the detail dialog. */
    private void loadData(String id) {
        pDialog.show();
        new OkHttpClient().newCall(get("a3ps1/id/" + id)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message(getString(R.string.text_slow_connection_msg));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                Log.i("response", resStr);
                try {
                    JSONObject object = new JSONObject(resStr);
                    if (!object.getString("status").equals("200")) {
                        message(object.getString("message"));
                        return;
                    }
                    message(null);
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        final JSONObject c = data.getJSONObject(i);
                        final String[] jawaban = new String[YA.length];
                        for (int q = 0; q < YA.length; q++) {
                            jawaban[q] = c.getString("Pertanyaan" + (q + 1));
                        }
                        final String Keterangan = c.getString("Keterangan");
                        final String AlatBukti = c.getString("AlatBukti");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDetail(jawaban, Keterangan, AlatBukti);
                            }
                        });
                    }
                } catch (Throwable t) {
                    message(null);
                }
            }
        });
    }

    private void showDetail(String[] jawaban, String Keterangan, String AlatBukti) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_a3ps1_view, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        for (int q = 0; q < YA.length; q++) {
            ((RadioButton) dialog.findViewById(jawaban[q].equals("1") ? YA[q] : TIDAK[q])).setChecked(true);
        }
        ((EditText) dialog.findViewById(R.id.etKet)).setText(Keterangan);
        Picasso.with(this)
                .load(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media")
                .placeholder(R.drawable.nopic)
                .transform(new RoundedTransformation(50, 8))
                .resize(500, 500)
                .into((ImageView) dialog.findViewById(R.id.ivFotoFullBody));
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** Reloads every report from the server when the latest one is not stored here yet. */
    private void loadLastA3ps1() {
        if (!cd.isConnectingToInternet()) {
            return;
        }
        pDialog.show();
        new OkHttpClient().newCall(get("a3ps1/last/" + MainActivity.user_id)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message(getString(R.string.text_connection_on_server));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                Log.i("data", resStr);
                try {
                    JSONObject object = new JSONObject(resStr);
                    if (!object.getString("status").equals("200")) {
                        message(object.getString("message"));
                        return;
                    }
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        InputWaktu = data.getJSONObject(i).getString("InputWaktu");
                    }
                    if (sqldb.getLasttA3ps1(InputWaktu).size() == 0) {
                        loadAaps();
                    } else {
                        message(null);
                    }
                } catch (Throwable t) {
                    message(null);
                }
            }
        });
    }

    /** Replaces the local A3.PS-1 rows and the list with the user's reports on the server. */
    private void loadAaps() {
        new OkHttpClient().newCall(get("a3ps1/InputOleh/" + MainActivity.user_id)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message(getString(R.string.text_connection_on_server));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                Log.i("response", resStr);
                if (!response.isSuccessful()) {
                    message(null);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(resStr);
                    if (!object.getString("status").equals("200")) {
                        message(object.getString("message"));
                        return;
                    }
                    JSONArray data = object.getJSONArray("data");
                    final List<History> rows = new ArrayList<>();
                    sqldb.delA3ps1();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        String[] foto = new String[4];
                        for (int n = 0; n < 4; n++) {
                            String key = n == 0 ? "AlatBukti" : "AlatBukti" + (n + 1);
                            foto[n] = getString(R.string.URL_FOTO) + c.getString(key).replaceAll("/", "%2F") + "?alt=media";
                        }
                        History h = new History();
                        h.setId(Integer.valueOf(c.getString("id")));
                        h.setTittle(namamenu);
                        h.setDeskripsi(descripsimenu);
                        h.setStatus("Live");
                        h.setTanggal(c.getString("InputWaktu"));
                        h.setFoto(foto[0]);
                        rows.add(h);

                        sqldb.addA3ps1(new A3ps1(h.getId(),
                                c.getString("Pertanyaan1"), c.getString("Pertanyaan2"), c.getString("Pertanyaan3"),
                                c.getString("Pertanyaan4"), c.getString("Pertanyaan5"), c.getString("Pertanyaan6"),
                                c.getString("Pertanyaan7"), c.getString("Pertanyaan8"), c.getString("Pertanyaan9"),
                                c.getString("Keterangan"), foto[0], foto[1], foto[2], foto[3],
                                c.getString("InputOleh"), c.getString("InputWaktu"),
                                c.getString("UpdateOleh"), c.getString("UpdateWaktu"),
                                c.getString("Latitute"), c.getString("Longitute"), "0"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            listhistory.clear();
                            listhistory.addAll(rows);
                            mrlhistori.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
                            InitializeValues();
                        }
                    });
                } catch (Throwable t) {
                    message(null);
                }
            }
        });
    }

    /** Builds the list from the rows stored on this phone. */
    private void a3ps1offline() {
        List<A3ps1> list = sqldb.getA3ps1All();
        for (A3ps1 a : list) {
            History h = new History();
            h.setId(a.getId());
            h.setTittle(namamenu);
            h.setDeskripsi(descripsimenu);
            h.setStatus(a.getAndroid().equals("1") ? "Local" : "Live");
            h.setTanggal(a.getInputWaktu());
            h.setFoto(a.getAlatBukti());
            listhistory.add(h);
        }
        mrlhistori.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        InitializeValues();
    }

    public void InitializeValues() {
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
