package com.evlarex.siwaslu.history;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.CaptureAlatBuktiApps2;
import com.evlarex.siwaslu.model.Aaps2;

import java.io.File;

/**
 * Edits one AA.PS-2 report ("idhis"): its answers, note and up to four photos, posted to
 * aaps2/edit/{idhis} with the new photos in storage. The C6 count only counts with a yes to question 1.
 */
public class Aaps2EditActivity extends EditPertanyaanActivity {

    public Aaps2EditActivity() {
        super(R.layout.activity_aaps2_edit, "2", "aaps2", CaptureAlatBuktiApps2.class,
                new int[]{R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y, R.id.rb_s6_y},
                new int[]{R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t, R.id.rb_s6_t},
                0, R.id.etJumlahC6, "Pertanyaan1a");
    }

    @Override
    File fileKamera() {
        return CaptureAlatBuktiApps2.fileaaps2;
    }

    @Override
    void updateLokal(String UpdateWaktu) {
        for (Aaps2 a : sqldb.getAaps2All()) {
            if (Integer.toString(a.getId()).equals(idhis)) {
                sqldb.updateAaps2(new Aaps2(a.getId(), s[0], jumlah, s[1], s[2], s[3], s[4], s[5], Ket,
                        lokal(0), lokal(1), lokal(2), lokal(3), a.getInputOleh(), a.getInputWaktu(),
                        MainActivity.user_id, UpdateWaktu, a.getLatitute(), a.getLongitute(), a.getAndroid()));
            }
        }
    }
}
