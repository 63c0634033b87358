/*
 * Edits a PILPRES tally report through the form flow of EditLaporanActivity: initForm binds eight
 * number fields, baca turns the report's JSON into a Runnable that fills them, ambil strips the
 * dot grouping and checks that each field is filled, and isiForm posts the values. NILAI, KEY and
 * WAJIB are read by the same index, so field q is read and sent as KEY[q] and shows WAJIB[q] when
 * it is empty. ambil stores the values in s, which isiForm then reads, so isiForm depends on an
 * earlier ambil.
 */
package com.evlarex.siwaslu.history;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.CaptureC1Pilpres;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.MultipartBody;

/** The PILPRES tally edit screens: eight numbers, each one required, and the C1 photos. */
abstract class EditNilaiActivity extends EditLaporanActivity {
    /**
     * The three arrays must keep the same length and order; NILAI.length sizes met and s and
     * bounds every loop.
     */
    private static final int[] NILAI = {R.id.et_s1_1, R.id.et_s1_2, R.id.et_s2, R.id.et_s2a, R.id.et_s2b,
            R.id.et_s3, R.id.et_s4, R.id.et_s5};
    private static final String[] KEY = {"Nilai1", "Nilai2", "Nilai3", "Nilai3a", "Nilai3b", "Nilai4", "Nilai5", "Nilai6"};
    private static final String[] WAJIB = {"Nomor urut 01 harus diisi", "Nomor urut 02 harus diisi",
            "Jumlah DPT harus diisi", "Jumlah DPTB harus diisi", "Jumlah DPTK harus diisi",
            "Jumlah suara sah harus diisi", "Jumlah suara tidak sah harus diisi",
            "Jumlah suara sah dan tidak sah harus diisi"};

    EditText[] met = new EditText[NILAI.length];
    String[] s = new String[NILAI.length];

    EditNilaiActivity(String idform, String tabel, int foto) {
        // Always uses the tally layout and CaptureC1Pilpres as the camera screen; only foto is
        // chosen by the subclass.
        super(R.layout.activity_a2ps2a_edit, idform, tabel, CaptureC1Pilpres.class, foto);
    }

    @Override
    void initForm() {
        for (int q = 0; q < NILAI.length; q++) {
            met[q] = (EditText) findViewById(NILAI[q]);
            met[q].addTextChangedListener(new CurrencyTextWatcher(met[q]));
        }
    }

    @Override
    Runnable baca(JSONObject c) throws JSONException {
        // All eight keys are read before the Runnable is returned, so a missing key throws
        // JSONException here and no field is filled.
        final String[] nilai = new String[NILAI.length];
        for (int q = 0; q < NILAI.length; q++) {
            nilai[q] = c.getString(KEY[q]);
        }
        // The Runnable only sets the text; setText runs each field's CurrencyTextWatcher, so
        // "1234" from the server shows as "1.234".
        return new Runnable() {
            @Override
            public void run() {
                for (int q = 0; q < NILAI.length; q++) {
                    met[q].setText(nilai[q]);
                }
            }
        };
    }

    @Override
    boolean ambil() {
        boolean valid = true;
        for (int q = 0; q < NILAI.length; q++) {
            // Removing the dots undoes the grouping, e.g. "12.345" is kept as "12345" for sending.
            s[q] = met[q].getText().toString().replace(".", "");
            // Every field is checked, not only up to the first empty one, so each empty field gets
            // its own error.
            if (TextUtils.isEmpty(s[q])) {
                met[q].setError(WAJIB[q]);
                valid = false;
            }
        }
        return valid;
    }

    @Override
    void isiForm(MultipartBody.Builder builder) {
        for (int q = 0; q < NILAI.length; q++) {
            builder.addFormDataPart(KEY[q], s[q]);
        }
    }

    @Override
    File fileKamera() {
        // Returns the C1 photo file that CaptureC1Pilpres holds in a static field.
        return CaptureC1Pilpres.fileaaps5a;
    }

    /** Groups the digits of a number field with dots as they are typed, e.g. "1234" becomes "1.234". */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;

        CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Keeps only digits, so pasted text or the old dots drop out before regrouping.
            String digits = editable.toString().replaceAll("[^0-9]", "");
            String formatted = digits.isEmpty() ? "" : MainActivity.nominal(digits);
            // Rewrites only on a change, with the listener detached so setText does not call
            // afterTextChanged again; the cursor then goes to the end.
            if (!formatted.equals(editable.toString())) {
                currency.removeTextChangedListener(this);
                currency.setText(formatted);
                currency.setSelection(formatted.length());
                currency.addTextChangedListener(this);
            }
        }
    }
}
