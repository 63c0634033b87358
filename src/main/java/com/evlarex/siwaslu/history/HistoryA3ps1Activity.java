/*
 * Builds the A3.PS-1 history list from the phone's SQLite rows first, then asks the server for the
 * user's latest report and, if no local row has its InputWaktu, downloads all of the user's
 * reports, replaces the local table with them and rebuilds the list. Server calls use OkHttp with
 * the API-KEY header, and their answers are parsed by Jawaban subclasses on OkHttp's background
 * thread, which reach the UI thread through message or runOnUiThread. A tap fetches the report by
 * id from the server, not from SQLite, and shows its first photo. pDialog is shared by all calls:
 * shown before a request, closed by message or by the final list update.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.A3ps1;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's A3.PS-1 reports (level 5, form "1"): the local rows first, reloaded from the
 * server when its latest report is missing here. A tap shows the report, a half swipe edits it.
 */
public class HistoryA3ps1Activity extends HistoryLaporanActivity {
    /**
     * The A3.PS-1 form has nine yes/no questions, read as Pertanyaan1 to Pertanyaan9.
     */
    private static final int PERTANYAAN = 9;

    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    /**
     * Carries the latest server report's time from the answer to the local lookup; stays "" if the
     * answer has no rows.
     */
    String InputWaktu = "";

    public HistoryA3ps1Activity() {
        super("1", A3ps1EditActivity.class);
    }

    @Override
    void isiList() {
        // Set up here because isiList runs from onCreate, and loadLastA3ps1 needs both cd and
        // pDialog.
        cd = new ConnectionDetector(this);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        // The local list goes up first, so it shows even offline; loadLastA3ps1 may later replace
        // it.
        a3ps1offline();
        loadLastA3ps1();
    }

    @Override
    void lihat(int id) {
        loadData(Integer.toString(id));
    }

    /**
     * Builds a GET to the configured API base URL plus path, e.g. "a3ps1/id/7", with the API-KEY
     * header.
     */
    private Request get(String path) {
        return new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + path)
                .get()
                .build();
    }

    /** Closes the progress dialog and, when text is given, shows it in a Snackbar. */
    private void message(final String text) {
        // Callbacks arrive off the UI thread, so the dialog and Snackbar work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                // null closes the dialog without a message, used for answers that cannot be read.
                if (text != null) {
                    Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The server's answer {status, message, data}, logged under tag: a failed call shows the string gagal,
     * a status other than 200 its message, an unreadable answer only closes the progress dialog.
     */
    private abstract class Jawaban implements Callback {
        private final String tag;
        /**
         * A string resource id, shown when the request fails before any answer.
         */
        private final int gagal;

        Jawaban(String tag, int gagal) {
            this.tag = tag;
            this.gagal = gagal;
        }

        /** Takes the data of a status 200 answer. */
        abstract void data(JSONArray data) throws JSONException;

        /** Whether the answer is read at all; one that is not only closes the progress dialog. */
        boolean terima(Response response) {
            // By default every answer is read; loadAaps overrides this to require an HTTP success
            // code.
            return true;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            message(getString(gagal));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read once here, and the same string is logged and parsed.
            String resStr = response.body().string();
            Log.i(tag, resStr);
            if (!terima(response)) {
                message(null);
                return;
            }
            try {
                JSONObject object = new JSONObject(resStr);
                // getString converts a number, so a status sent as 200 or as "200" both pass.
                if (!object.getString("status").equals("200")) {
                    message(object.getString("message"));
                    return;
                }
                data(object.getJSONArray("data"));
            } catch (Throwable t) {
                message(null);
            }
        }
    }

    /** Opens one report, fetched by id, in the detail dialog. */
    private void loadData(String id) {
        pDialog.show();
        new OkHttpClient().newCall(get("a3ps1/id/" + id))
                .enqueue(new Jawaban("response", R.string.text_slow_connection_msg) {
            @Override
            void data(JSONArray data) throws JSONException {
                // Closes the progress first; each row in the answer opens its own detail dialog.
                message(null);
                for (int i = 0; i < data.length(); i++) {
                    final JSONObject c = data.getJSONObject(i);
                    final String[] jawaban = new String[PERTANYAAN];
                    for (int q = 0; q < PERTANYAAN; q++) {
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
            }
        });
    }

    private void showDetail(String[] jawaban, String Keterangan, String AlatBukti) {
        // The shared helper checks the radio buttons and fills the remark; only the AlatBukti
        // photo is shown.
        AlertDialog dialog = showDetail(R.layout.activity_a3ps1_view, jawaban, Keterangan);
        // The stored path becomes a URL under URL_FOTO with each "/" written as "%2F" and
        // "?alt=media" added, e.g. "a/b.jpg" gives URL_FOTO + "a%2Fb.jpg?alt=media".
        Picasso.with(this)
                .load(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media")
                .placeholder(R.drawable.nopic)
                .transform(new RoundedTransformation(50, 8))
                .resize(500, 500)
                .into((ImageView) dialog.findViewById(R.id.ivFotoFullBody));
    }

    /** Reloads every report from the server when the latest one is not stored here yet. */
    private void loadLastA3ps1() {
        // Offline, the local list stays and no dialog is shown.
        if (!cd.isConnectingToInternet()) {
            return;
        }
        pDialog.show();
        new OkHttpClient().newCall(get("a3ps1/last/" + MainActivity.user_id))
                .enqueue(new Jawaban("data", R.string.text_connection_on_server) {
            @Override
            void data(JSONArray data) throws JSONException {
                // Keeps the InputWaktu of the last row in the answer.
                for (int i = 0; i < data.length(); i++) {
                    InputWaktu = data.getJSONObject(i).getString("InputWaktu");
                }
                // No local row with that time means the local copy is behind, so everything is
                // reloaded; otherwise the local list stays.
                if (sqldb.getLasttA3ps1(InputWaktu).size() == 0) {
                    loadAaps();
                } else {
                    message(null);
                }
            }
        });
    }

    /** Replaces the local A3.PS-1 rows and the list with the user's reports on the server. */
    private void loadAaps() {
        // pDialog is still showing from loadLastA3ps1 and is closed when the list is rebuilt.
        new OkHttpClient().newCall(get("a3ps1/InputOleh/" + MainActivity.user_id))
                .enqueue(new Jawaban("response", R.string.text_connection_on_server) {
            @Override
            boolean terima(Response response) {
                return response.isSuccessful();
            }

            @Override
            void data(JSONArray data) throws JSONException {
                final List<History> rows = new ArrayList<>();
                // The local table is emptied before any row is parsed, so a throw partway through
                // keeps only the rows added before it.
                sqldb.delA3ps1();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    String[] foto = new String[4];
                    for (int n = 0; n < 4; n++) {
                        // Photo keys run "AlatBukti", "AlatBukti2", "AlatBukti3", "AlatBukti4".
                        String key = n == 0 ? "AlatBukti" : "AlatBukti" + (n + 1);
                        foto[n] = getString(R.string.URL_FOTO) + c.getString(key).replaceAll("/", "%2F") + "?alt=media";
                    }
                    History h = new History();
                    h.setId(Integer.valueOf(c.getString("id")));
                    h.setTittle(namamenu);
                    h.setDeskripsi(descripsimenu);
                    // Rows built from the server are always shown as "Live".
                    h.setStatus("Live");
                    h.setTanggal(c.getString("InputWaktu"));
                    h.setFoto(foto[0]);
                    rows.add(h);

                    // The local copy stores the full photo URLs, not the server paths.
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
                        // The list built from SQLite is replaced, not added to.
                        listhistory.clear();
                        listhistory.addAll(rows);
                        // The empty-state layout shows only when the server returned no reports.
                        mrlhistori.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
                        InitializeValues();
                    }
                });
            }
        });
    }

    /** Builds the list from the rows stored on this phone. */
    private void a3ps1offline() {
        // Each row's android value decides Local or Live in addLokal.
        List<A3ps1> list = sqldb.getA3ps1All();
        for (A3ps1 a : list) {
            addLokal(a.getId(), a.getAndroid(), a.getInputWaktu(), a.getAlatBukti());
        }
        mrlhistori.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        InitializeValues();
    }
}
