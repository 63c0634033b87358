package com.evlarex.siwaslu.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import java.io.File;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AA.PS-1..3 questionnaires, as Aaps4Activity: yes/no answers (one may ask a count), a remark and
 * four photos, within the form's date window, posted to "aaps" + form id or kept on the phone as a draft.
 */
abstract class AapsFormFragment extends SlotFormFragment {
    private static final int[] IV = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};

    private final int layout, etJumlah, pertanyaanJumlah;
    private final String idform, namaJumlah;
    private final int[] rbY, rbT;

    RadioButton[] mrb_y, mrb_t;
    EditText metKet, metJumlah;

    String[] s;
    String jumlah = "", Ket;

    /**
     * rbY/rbT are the yes/no buttons of the questions in order; when question pertanyaanJumlah (0-based) is
     * answered yes, the count in etJumlah is required and sent as namaJumlah (pertanyaanJumlah -1: no count).
     */
    AapsFormFragment(int layout, String idform, int[] rbY, int[] rbT, Class<?> capture, Class<?> history,
                     int pertanyaanJumlah, int etJumlah, String namaJumlah) {
        super(capture, history, "aaps" + idform);
        this.layout = layout;
        this.idform = idform;
        this.rbY = rbY;
        this.rbT = rbT;
        this.pertanyaanJumlah = pertanyaanJumlah;
        this.etJumlah = etJumlah;
        this.namaJumlah = namaJumlah;
        mrb_y = new RadioButton[rbY.length];
        mrb_t = new RadioButton[rbT.length];
        s = new String[rbY.length];
    }

    /** Restores the draft (get*Off) through isiDraft. */
    abstract void offline();

    /** Keeps one local row of this form for the user: Android "1" is a draft (id 0), "0" a sent report with the server's id. */
    abstract void simpan(int id, String android);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        buatView(inflater, container, layout, IV, new int[]{R.id.ll1, R.id.ll2}, new int[]{R.id.ll12, R.id.ll22});

        if (Build.VERSION.SDK_INT >= 21) {
            HomeActivity.mapbhome.setElevation(10);
            MainActivity.mapbMain.setElevation(0);
        }

        for (int i = 0; i < rbY.length; i++) {
            mrb_y[i] = (RadioButton) rootView.findViewById(rbY[i]);
            mrb_t[i] = (RadioButton) rootView.findViewById(rbT[i]);
        }
        metKet = (EditText) rootView.findViewById(R.id.etKet);
        if (pertanyaanJumlah >= 0) {
            metJumlah = (EditText) rootView.findViewById(etJumlah);
            mrb_y[pertanyaanJumlah].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    metJumlah.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }

        offline();
        cekWaktuInput(idform);
        return rootView;
    }

    /** Shows a stored draft: the answers, the count, the remark and the photos in their slots. */
    void isiDraft(String[] jawaban, String jumlahDraft, String keterangan, String... foto) {
        mtvMessageAll.setVisibility(View.VISIBLE);
        mtvMessageAll.setText(R.string.offline);
        for (int i = 0; i < jawaban.length; i++) {
            if ("1".equals(jawaban[i])) {
                mrb_y[i].setChecked(true);
                mrb_t[i].setChecked(false);
            }
        }
        if (pertanyaanJumlah >= 0 && "1".equals(jawaban[pertanyaanJumlah]) && jumlahDraft != null) {
            metJumlah.setText(jumlahDraft);
        }
        if (keterangan != null) {
            metKet.setText(keterangan);
        }
        for (String p : foto) {
            if (p != null && !p.isEmpty()) {
                tambahFoto(new File(p));
            }
        }
    }

    /** The count is asked only when its question is answered yes. */
    @Override
    boolean InputValidation() {
        bacaJawaban();
        if (pertanyaanJumlah >= 0 && jumlah.isEmpty()) {
            metJumlah.setError("Jumlah harus diisi");
            return false;
        }
        return true;
    }

    private void bacaJawaban() {
        for (int i = 0; i < s.length; i++) {
            s[i] = mrb_y[i].isChecked() ? "1" : "0";
        }
        if (pertanyaanJumlah >= 0) {
            jumlah = s[pertanyaanJumlah].equals("1") ? metJumlah.getText().toString() : "0";
        }
        Ket = metKet.getText().toString();
    }

    @Override
    void simpanDraft() {
        simpan(0, "1");
    }

    @Override
    void tandaiDraft() {
        mtvMessageAll.setText(R.string.offline);
        mtvMessageAll.setVisibility(View.VISIBLE);
    }

    @Override
    void tersimpan(JSONObject jawaban) throws JSONException {
        simpan(jawaban.getJSONArray("data").getJSONObject(0).getInt("id"), "0");
    }

    @Override
    String gagal(Exception exception) {
        return "Failed " + exception.getMessage();
    }

    @Override
    void isian(MultipartBody.Builder body) {
        for (int i = 0; i < s.length; i++) {
            body.addFormDataPart("Pertanyaan" + (i + 1), s[i]);
        }
        if (pertanyaanJumlah >= 0) {
            body.addFormDataPart(namaJumlah, jumlah);
        }
        body.addFormDataPart("Keterangan", Ket);
    }
}
