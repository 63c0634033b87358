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
import com.evlarex.siwaslu.model.Aaps3;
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
 * Lists the AA.PS-3 reports stored on this phone (level 1, form "3"). A tap shows the report, a
 * half swipe opens Aaps3EditActivity.
 */
public class HistoryAaps3Activity extends AppCompatActivity {
    private static final int[] YA = {R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y,
            R.id.rb_s6_y, R.id.rb_s7_y, R.id.rb_s8_y, R.id.rb_s9_y, R.id.rb_s10_y, R.id.rb_s11_y,
            R.id.rb_s12_y, R.id.rb_s13_y};
    private static final int[] TIDAK = {R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t,
            R.id.rb_s6_t, R.id.rb_s7_t, R.id.rb_s8_t, R.id.rb_s9_t, R.id.rb_s10_t, R.id.rb_s11_t,
            R.id.rb_s12_t, R.id.rb_s13_t};

    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    List<History> listhistory = new ArrayList<>();
    ListHistoryAdapter listHistoryAdapter;
    SQLiteHelper sqldb;
    String namamenu = "", descripsimenu = "";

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

        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "3");
        if (menuAkses.size() != 0) {
            namamenu = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        List<Aaps3> list = sqldb.getAaps3All();
        for (Aaps3 a : list) {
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
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);

        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void OnClickListView(int position) {
            for (Aaps3 a : sqldb.getAaps3All()) {
                if (a.getId() == listhistory.get(position).getId()) {
                    showDetail(a);
                }
            }
        }

        @Override
        public void HalfSwipeListView(int position) {
            Intent edit = new Intent(HistoryAaps3Activity.this, Aaps3EditActivity.class);
            edit.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(edit);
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

    private void showDetail(Aaps3 a) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_aaps3_view, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        String[] jawaban = {a.getPertanyaan1(), a.getPertanyaan2(), a.getPertanyaan3(), a.getPertanyaan4(),
                a.getPertanyaan5(), a.getPertanyaan6(), a.getPertanyaan7(), a.getPertanyaan8(), a.getPertanyaan9(),
                a.getPertanyaan10(), a.getPertanyaan11(), a.getPertanyaan12(), a.getPertanyaan13()};
        for (int q = 0; q < YA.length; q++) {
            ((RadioButton) dialog.findViewById("1".equals(jawaban[q]) ? YA[q] : TIDAK[q])).setChecked(true);
        }
        ((EditText) dialog.findViewById(R.id.etJumlah12a)).setText(a.getPertanyaan12a());
        ((EditText) dialog.findViewById(R.id.etKet)).setText(a.getKeterangan());
        try {
            Picasso.with(this).load(new File(a.getAlatBukti()))
                    .placeholder(R.drawable.nopic)
                    .transform(new RoundedTransformation(50, 8))
                    .resize(500, 500)
                    .into((ImageView) dialog.findViewById(R.id.ivFotoFullBody));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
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
