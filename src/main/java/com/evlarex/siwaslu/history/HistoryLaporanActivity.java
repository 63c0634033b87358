/*
 * Base activity of the report history lists. onCreate sets up the views and the SQLite helper,
 * takes the title and description from the first menu entry of the user's level for idform, then
 * calls isiList, so subclasses can use sqldb, mrlhistori, namamenu and descripsimenu there.
 * Touches go to ListViewSwipeHistory: a tap calls lihat with the row's id, a swipe starts the edit
 * activity with that id. Subclasses add rows with addLokal and then call InitializeValues to set
 * the adapter over listhistory; showDetail and fotoLokal build the detail dialog.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the history lists of the yes/no report forms share: the reports of form idform (named by the
 * user's menu of that form), a tap that shows one in a detail dialog, a half swipe that opens its edit
 * screen. The subclasses fill the list and show the report.
 */
abstract class HistoryLaporanActivity extends AppCompatActivity {
    /**
     * Answer q checks YA[q] or TIDAK[q], so a form can have at most thirteen answers.
     */
    private static final int[] YA = {R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y,
            R.id.rb_s6_y, R.id.rb_s7_y, R.id.rb_s8_y, R.id.rb_s9_y, R.id.rb_s10_y, R.id.rb_s11_y,
            R.id.rb_s12_y, R.id.rb_s13_y};
    private static final int[] TIDAK = {R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t,
            R.id.rb_s6_t, R.id.rb_s7_t, R.id.rb_s8_t, R.id.rb_s9_t, R.id.rb_s10_t, R.id.rb_s11_t,
            R.id.rb_s12_t, R.id.rb_s13_t};

    private final String idform;
    private final Class<?> edit;

    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    List<History> listhistory = new ArrayList<>();
    ListHistoryAdapter listHistoryAdapter;
    SQLiteHelper sqldb;
    /**
     * Stay empty unless the user's level has a menu entry for idform.
     */
    String namamenu = "", descripsimenu = "";

    /** The list of form idform's reports; a half swipe opens edit. */
    HistoryLaporanActivity(String idform, Class<?> edit) {
        this.idform = idform;
        this.edit = edit;
    }

    /** Fills the list. */
    abstract void isiList();

    /** Shows the report with this id. */
    abstract void lihat(int id);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        sqldb = new SQLiteHelper(this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        mtvMessage.setVisibility(View.GONE);

        // Only the first matching entry is used.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, idform);
        if (menuAkses.size() != 0) {
            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        // Runs after the views and sqldb are set and before the touch listener is attached.
        isiList();

        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        // Single mode turns on the swipe that opens the edit screen.
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void OnClickListView(int position) {
            // The position indexes listhistory, so it must be the list the adapter shows.
            lihat(listhistory.get(position).getId());
        }

        @Override
        public void HalfSwipeListView(int position) {
            Intent i = new Intent(HistoryLaporanActivity.this, edit);
            // The edit screen gets the id as a string under "idhis".
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }

        @Override
        public void LoadDataForScroll(int count) {
        }
    };

    /** Adds the row of a report stored on this phone ("1" in android: not sent yet). */
    void addLokal(int id, String android, String InputWaktu, String AlatBukti) {
        History h = new History();
        h.setId(id);
        h.setTittle(namamenu);
        h.setDeskripsi(descripsimenu);
        // Any value other than "1", including "0", counts as Live.
        h.setStatus(android.equals("1") ? "Local" : "Live");
        h.setTanggal(InputWaktu);
        h.setFoto(AlatBukti);
        listhistory.add(h);
    }

    public void InitializeValues() {
        // A new adapter is made on each call, so a second call after changing listhistory shows
        // the new rows.
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
    }

    /**
     * Shows the detail dialog in layout with the answers ("1" checks yes) and the remark.
     * The caller adds the photo.
     */
    AlertDialog showDetail(int layout, String[] jawaban, String Keterangan) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(layout, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        // The views are looked up only after show, since the dialog's content is set up when it is
        // shown.
        dialog.show();

        // Any answer but "1", including null, checks the no button; "1".equals avoids calling a
        // method on a null answer.
        for (int q = 0; q < jawaban.length; q++) {
            ((RadioButton) dialog.findViewById("1".equals(jawaban[q]) ? YA[q] : TIDAK[q])).setChecked(true);
        }
        ((EditText) dialog.findViewById(R.id.etKet)).setText(Keterangan);
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** Shows the photo stored at AlatBukti on this phone in the detail dialog. */
    void fotoLokal(AlertDialog dialog, String AlatBukti) {
        try {
            // Exceptions while starting the load are only printed, so the dialog stays open
            // without the photo.
            Picasso.with(this).load(new File(AlatBukti))
                    .placeholder(R.drawable.nopic)
                    .transform(new RoundedTransformation(50, 8))
                    .resize(500, 500)
                    .into((ImageView) dialog.findViewById(R.id.ivFotoFullBody));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen with its own slide animation.
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
