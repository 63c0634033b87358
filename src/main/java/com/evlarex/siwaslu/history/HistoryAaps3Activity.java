/*
 * Lists the AA.PS-3 reports from the phone's SQLite table and shows a tapped one from there, with
 * no server call. isiList adds each row through addLokal and sets the adapter; lihat finds the
 * tapped id among all stored rows.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.Aaps3;

import java.util.List;

/**
 * Lists the AA.PS-3 reports stored on this phone (level 1, form "3"). A tap shows the report, a
 * half swipe opens Aaps3EditActivity.
 */
public class HistoryAaps3Activity extends HistoryLaporanActivity {

    public HistoryAaps3Activity() {
        super("3", Aaps3EditActivity.class);
    }

    @Override
    void isiList() {
        List<Aaps3> list = sqldb.getAaps3All();
        for (Aaps3 a : list) {
            addLokal(a.getId(), a.getAndroid(), a.getInputWaktu(), a.getAlatBukti());
        }
        mrlhistori.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        InitializeValues();
    }

    @Override
    void lihat(int id) {
        // All rows are loaded again on each tap; an id with no match shows nothing.
        for (Aaps3 a : sqldb.getAaps3All()) {
            if (a.getId() == id) {
                showDetail(a);
            }
        }
    }

    private void showDetail(Aaps3 a) {
        // The thirteen answers map in order onto the thirteen radio-button pairs of the shared
        // helper; the 12a count goes into its own field.
        AlertDialog dialog = showDetail(R.layout.activity_aaps3_view, new String[]{a.getPertanyaan1(),
                a.getPertanyaan2(), a.getPertanyaan3(), a.getPertanyaan4(), a.getPertanyaan5(), a.getPertanyaan6(),
                a.getPertanyaan7(), a.getPertanyaan8(), a.getPertanyaan9(), a.getPertanyaan10(), a.getPertanyaan11(),
                a.getPertanyaan12(), a.getPertanyaan13()}, a.getKeterangan());
        ((EditText) dialog.findViewById(R.id.etJumlah12a)).setText(a.getPertanyaan12a());
        // AlatBukti is a file path on this phone, not a server URL.
        fotoLokal(dialog, a.getAlatBukti());
    }
}
