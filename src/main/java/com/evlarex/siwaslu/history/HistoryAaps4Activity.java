/*
 * Lists the AA.PS-4 reports stored in the phone's SQLite table and shows a tapped one from there,
 * with no server call. isiList adds each row through addLokal and sets the adapter; lihat finds
 * the id among all stored rows.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.view.View;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.Aaps4;

import java.util.List;

/**
 * Lists the AA.PS-4 reports stored on this phone (level 1, form "4"). A tap shows the report, a
 * half swipe opens Aaps4EditActivity.
 */
public class HistoryAaps4Activity extends HistoryLaporanActivity {

    public HistoryAaps4Activity() {
        super("4", Aaps4EditActivity.class);
    }

    @Override
    void isiList() {
        List<Aaps4> list = sqldb.getAaps4All();
        for (Aaps4 a : list) {
            addLokal(a.getId(), a.getAndroid(), a.getInputWaktu(), a.getAlatBukti());
        }
        mrlhistori.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        InitializeValues();
    }

    @Override
    void lihat(int id) {
        // All rows are loaded again on each tap; an id with no match shows nothing.
        for (Aaps4 a : sqldb.getAaps4All()) {
            if (a.getId() == id) {
                showDetail(a);
            }
        }
    }

    private void showDetail(Aaps4 a) {
        // Six answers, so the helper sets only the first six radio-button pairs.
        AlertDialog dialog = showDetail(R.layout.activity_aaps4_view, new String[]{a.getPertanyaan1(),
                a.getPertanyaan2(), a.getPertanyaan3(), a.getPertanyaan4(), a.getPertanyaan5(), a.getPertanyaan6()},
                a.getKeterangan());
        fotoLokal(dialog, a.getAlatBukti());
    }
}
