/*
 * Edits a yes/no questionnaire whose radio-button ids are given by the subclass as parallel
 * arrays. initForm binds the views, baca reads the answers "Pertanyaan1".."PertanyaanN" and the
 * remark into a Runnable, ambil turns the checked buttons into "1"/"0" in s and checks the
 * optional count, and isiForm sends them together with region and officer fields from
 * MainActivity's statics. isiForm reads s, jumlah and Ket, so it needs ambil to have returned true
 * first. A negative pertanyaanJumlah turns off every count step.
 */
package com.evlarex.siwaslu.history;

import android.widget.EditText;
import android.widget.RadioButton;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

/**
 * The AA.PS-1..3 edit screens: yes/no answers (one may ask a count), a remark and up to four photos,
 * posted with the officer's region.
 */
abstract class EditPertanyaanActivity extends EditLaporanActivity {
    /**
     * YA and TIDAK must have equal length; YA.length sizes both button arrays and s.
     */
    private final int[] YA, TIDAK;
    private final int pertanyaanJumlah, etJumlah;
    private final String namaJumlah;

    RadioButton[] mrb_y, mrb_t;
    EditText metKet, metJumlah;
    String Ket, jumlah;
    String[] s;

    /**
     * YA/TIDAK are the yes/no buttons of the questions in order; the count in etJumlah, read and sent as
     * namaJumlah, only counts with a yes to question pertanyaanJumlah (0-based; -1: no count).
     */
    EditPertanyaanActivity(int layout, String idform, String tabel, Class<?> capture, int[] YA, int[] TIDAK,
                           int pertanyaanJumlah, int etJumlah, String namaJumlah) {
        // 4 is the photo count passed on for every questionnaire.
        super(layout, idform, tabel, capture, 4);
        this.YA = YA;
        this.TIDAK = TIDAK;
        this.pertanyaanJumlah = pertanyaanJumlah;
        this.etJumlah = etJumlah;
        this.namaJumlah = namaJumlah;
        mrb_y = new RadioButton[YA.length];
        mrb_t = new RadioButton[YA.length];
        s = new String[YA.length];
    }

    @Override
    void initForm() {
        for (int q = 0; q < YA.length; q++) {
            mrb_y[q] = (RadioButton) findViewById(YA[q]);
            mrb_t[q] = (RadioButton) findViewById(TIDAK[q]);
        }
        metKet = (EditText) findViewById(R.id.etKet);
        // Without a count question metJumlah stays null; every later use is guarded by the same
        // check.
        if (pertanyaanJumlah >= 0) {
            metJumlah = (EditText) findViewById(etJumlah);
        }
    }

    @Override
    Runnable baca(JSONObject c) throws JSONException {
        final String[] jawaban = new String[YA.length];
        for (int q = 0; q < YA.length; q++) {
            // Keys are numbered from 1, so question index 0 is read as "Pertanyaan1".
            jawaban[q] = c.getString("Pertanyaan" + (q + 1));
        }
        final String Keterangan = c.getString("Keterangan");
        // Null when there is no count; it is only used under the same condition.
        final String Jumlah = pertanyaanJumlah >= 0 ? c.getString(namaJumlah) : null;
        return new Runnable() {
            @Override
            public void run() {
                // Any answer other than "1", such as "0" or "", checks the no button.
                for (int q = 0; q < YA.length; q++) {
                    (jawaban[q].equals("1") ? mrb_y[q] : mrb_t[q]).setChecked(true);
                }
                metKet.setText(Keterangan);
                if (pertanyaanJumlah >= 0) {
                    metJumlah.setText(Jumlah);
                }
            }
        };
    }

    @Override
    boolean ambil() {
        for (int q = 0; q < YA.length; q++) {
            // An unanswered question is read as "0", since only a checked yes gives "1".
            s[q] = mrb_y[q].isChecked() ? "1" : "0";
        }
        if (pertanyaanJumlah >= 0) {
            // With a no answer the count is sent as "0" whatever the field holds; with a yes
            // answer and an empty field ambil fails with the error.
            jumlah = s[pertanyaanJumlah].equals("1") ? metJumlah.getText().toString() : "0";
            if (jumlah.isEmpty()) {
                metJumlah.setError("Jumlah harus diisi");
                // Returns at this error, so the remark is not read.
                return false;
            }
        }
        Ket = metKet.getText().toString();
        return true;
    }

    @Override
    void isiForm(MultipartBody.Builder builder) {
        for (int q = 0; q < YA.length; q++) {
            builder.addFormDataPart("Pertanyaan" + (q + 1), s[q]);
        }
        if (pertanyaanJumlah >= 0) {
            builder.addFormDataPart(namaJumlah, jumlah);
        }
        // The region and officer values are taken from MainActivity's static fields as they stand
        // at sending time.
        builder.addFormDataPart("Keterangan", Ket)
                .addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                .addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                .addFormDataPart("KabupatenId", MainActivity.idkabupaten)
                .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                .addFormDataPart("Tps", MainActivity.idtps)
                .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                .addFormDataPart("Telepon", MainActivity.NomorTelepon);
    }
}
