/*
 * Takes eight tally numbers and six photos. Digits are grouped with dots as they are typed, and
 * the eighth field is filled with the sum of the sixth and seventh. On creation it builds the view
 * through SlotFormFragment, restores the last stored draft and calls cekWaktuInput with "2a".
 * InputValidation copies each field, dots removed, into s. simpanDraft and isian read only s, so
 * they carry whatever the last validation read. Once the form is sent, the local draft is deleted
 * and no copy of the sent form is kept.
 */
package com.evlarex.siwaslu.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.history.HistoryA1ps2aActivity;
import com.evlarex.siwaslu.model.A1ps2a;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/** A1.PS-2 "PILPRES" tally (form "2a"): eight numbers and six photos, sent to a1ps2a or kept on the phone. */
public class A1ps2aActivity extends SlotFormFragment {
    /**
     * ET, NILAI and WAJIB line up index by index. Indexes 5 and 6 are added together into index 7.
     */
    private static final int[] ET = {R.id.et_s1_1, R.id.et_s1_2, R.id.et_s2, R.id.et_s2a, R.id.et_s2b, R.id.et_s3, R.id.et_s4, R.id.et_s5};
    private static final String[] NILAI = {"Nilai1", "Nilai2", "Nilai3", "Nilai3a", "Nilai3b", "Nilai4", "Nilai5", "Nilai6"};
    private static final String[] WAJIB = {"Nomor urut 01 harus diisi", "Nomor urut 02 harus diisi", "Jumlah DPT harus diisi",
            "Jumlah DPTB harus diisi", "Jumlah DPTK harus diisi", "Jumlah suara sah harus diisi",
            "Jumlah suara tidak sah harus diisi", "Jumlah suara sah dan tidak sah harus diisi"};
    private static final int[] IV = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6};

    EditText[] met = new EditText[ET.length];
    TextView mtvOffline, mtvOffline1;

    /**
     * Holds the dot-free field values from the last InputValidation, in ET order.
     */
    String[] s = new String[ET.length];

    public A1ps2aActivity() {
        super(CaptureC1Pilpres.class, HistoryA1ps2aActivity.class, "a1ps2a");
    }

    /**
     * The photo comes back through the static field that CaptureC1Pilpres.setFile writes, and
     * setFileKamera writes the same field.
     */
    @Override
    File fileKamera() {
        return CaptureC1Pilpres.fileaaps5a;
    }

    @Override
    void setFileKamera(File f) {
        CaptureC1Pilpres.fileaaps5a = f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        buatView(inflater, container, R.layout.activity_a1ps2a, IV, new int[]{R.id.ll1, R.id.ll2, R.id.ll3},
                new int[]{R.id.ll12, R.id.ll22, R.id.ll32});

        for (int i = 0; i < ET.length; i++) {
            met[i] = (EditText) rootView.findViewById(ET[i]);
            // Each field gets its own watcher, because the watcher remembers the one EditText it
            // regroups.
            met[i].addTextChangedListener(new CurrencyTextWatcher(met[i]));
        }
        // Recomputes the eighth field after every edit of the sixth or seventh. For example,
        // "1.200" and "35" give 1200 + 35 = 1235, which is shown grouped.
        TextWatcher total = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Any hand edit of the eighth field is overwritten the next time the sixth or
                // seventh field changes.
                met[7].setText(MainActivity.nominal(Long.toString(angka(met[5]) + angka(met[6]))));
            }
        };
        met[5].addTextChangedListener(total);
        met[6].addTextChangedListener(total);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);

        a1ps2aoffline();
        cekWaktuInput("2a");
        return rootView;
    }

    /**
     * Strips the grouping dots before parsing. An empty field counts as 0, so a total appears as
     * soon as either field has a number.
     */
    private static long angka(EditText et) {
        String v = et.getText().toString().replace(".", "");
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    private void a1ps2aoffline() {
        List<A1ps2a> off = MainActivity.sqldb.getA1ps2aOff();
        // With no stored draft, the fields stay empty and the draft marks stay hidden.
        if (off.size() == 0) {
            return;
        }
        A1ps2a a = off.get(off.size() - 1);
        tandaiDraft();
        // Same order as ET, so each stored value lands in its own field.
        String[] nilai = {a.getNilai1(), a.getNilai2(), a.getNilai3(), a.getNilai3a(), a.getNilai3b(), a.getNilai4(), a.getNilai5(), a.getNilai6()};
        for (int i = 0; i < nilai.length; i++) {
            // setText fires the watchers, so restored values are regrouped and the total is
            // recomputed.
            met[i].setText(nilai[i]);
        }
        for (String p : new String[]{a.getAlatBukti(), a.getAlatBukti2(), a.getAlatBukti3(), a.getAlatBukti4(), a.getAlatBukti5(), a.getAlatBukti6()}) {
            // Null or empty paths are skipped, so the remaining photos fill the slots in stored
            // order.
            if (p != null && !p.isEmpty()) {
                tambahFoto(new File(p));
            }
        }
    }

    /** Every number and all six photos are required; missing photos are listed in a dialog. */
    @Override
    boolean InputValidation() {
        boolean valid = true;
        // Checks every field, not just the first empty one, so each empty field shows its own
        // message.
        for (int i = 0; i < met.length; i++) {
            s[i] = met[i].getText().toString().replace(".", "");
            if (TextUtils.isEmpty(s[i])) {
                met[i].setError(WAJIB[i]);
                valid = false;
            }
        }
        String error_pesan = "";
        // Lists the slots from countfoto-1 to the end. For example, with countfoto 3 and six
        // slots, i runs 2 to 5 and the message names photos 3 to 6.
        for (int i = countfoto - 1; i < fileaaps.length; i++) {
            error_pesan += "- Belum foto Ke " + (i + 1) + "\n";
        }
        if (!error_pesan.isEmpty()) {
            dialog("Pesan Kesalahan", error_pesan);
            valid = false;
        }
        return valid;
    }

    @Override
    void tandaiDraft() {
        mtvOffline.setVisibility(View.VISIBLE);
        mtvOffline1.setVisibility(View.VISIBLE);
    }

    @Override
    void simpanDraft() {
        // delA1ps2a runs before addA1ps2a, and a1ps2aoffline restores only the last row of
        // getA1ps2aOff.
        MainActivity.sqldb.delA1ps2a();
        // The row takes id 0, the six slot paths, the camera's latlongpres (null when there was no
        // location) and "1" as its last value.
        MainActivity.sqldb.addA1ps2a(new A1ps2a(0, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7],
                path(0), path(1), path(2), path(3), path(4), path(5), CaptureC1Pilpres.latlongpres,
                MainActivity.user_id, Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, "1"));
    }

    /** The draft, now sent, is not restored again. */
    @Override
    void tersimpan(JSONObject jawaban) {
        // Unlike AapsFormFragment.tersimpan, nothing is stored with the server's reply.
        MainActivity.sqldb.delA1ps2a();
    }

    @Override
    void isian(MultipartBody.Builder body) {
        // Sends the parts in ET order under the names in NILAI, with each value taken from s.
        for (int i = 0; i < s.length; i++) {
            body.addFormDataPart(NILAI[i], s[i]);
        }
    }

    /** Groups the digits of a number field with dots as it is typed ("1234567" shows "1.234.567"). */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;

        CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Keeps only digits, so "12a34" becomes "1234" before grouping. An emptied field stays
            // empty rather than showing "0".
            String clean = editable.toString().replaceAll("[^0-9]", "");
            String formatted = clean.isEmpty() ? "" : MainActivity.nominal(clean);
            // Rewrites the field only when the text differs, which stops the watcher from reacting
            // to its own output.
            if (!formatted.equals(editable.toString())) {
                // The listener is removed around setText so that the rewrite does not call this
                // method again.
                currency.removeTextChangedListener(this);
                currency.setText(formatted);
                // Puts the cursor at the end, because setText would otherwise leave it at the
                // start.
                currency.setSelection(formatted.length());
                currency.addTextChangedListener(this);
            }
        }
    }
}
