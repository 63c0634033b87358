/*
 * Supplies the AA.PS-3 parts of a shared edit screen. The constructor passes the layout, form id
 * "3", table "aaps3" and the capture screen. It also passes thirteen yes/no radio-button pairs,
 * the 12a count field and its key. fileKamera returns the photo that CaptureAlatBuktiApps3 left
 * behind. After a successful post, updateLokal rebuilds the matching local row from the edited
 * values, keeping the fields that record who first entered the report, when and where.
 */
package com.evlarex.siwaslu.history;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.CaptureAlatBuktiApps3;
import com.evlarex.siwaslu.model.Aaps3;

import java.io.File;

/**
 * Edits one AA.PS-3 report ("idhis"): its answers, note and up to four photos, posted to
 * aaps3/edit/{idhis} with the new photos in storage. The count of question 12a only counts with a
 * yes to question 12.
 */
public class Aaps3EditActivity extends EditPertanyaanActivity {

    public Aaps3EditActivity() {
        // Position 11 in both id arrays holds the rb_s12 pair, matching the 11 passed after the
        // arrays.
        super(R.layout.activity_aaps3_edit, "3", "aaps3", CaptureAlatBuktiApps3.class,
                new int[]{R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y, R.id.rb_s6_y,
                        R.id.rb_s7_y, R.id.rb_s8_y, R.id.rb_s9_y, R.id.rb_s10_y, R.id.rb_s11_y, R.id.rb_s12_y,
                        R.id.rb_s13_y},
                new int[]{R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t, R.id.rb_s6_t,
                        R.id.rb_s7_t, R.id.rb_s8_t, R.id.rb_s9_t, R.id.rb_s10_t, R.id.rb_s11_t, R.id.rb_s12_t,
                        R.id.rb_s13_t},
                11, R.id.etJumlah12a, "Pertanyaan12a");
    }

    @Override
    File fileKamera() {
        return CaptureAlatBuktiApps3.fileaaps3;
    }

    @Override
    void updateLokal(String UpdateWaktu) {
        // Every stored AA.PS-3 row is scanned, and only the one whose id, as text, equals idhis is
        // replaced.
        for (Aaps3 a : sqldb.getAaps3All()) {
            if (Integer.toString(a.getId()).equals(idhis)) {
                // jumlah goes between the answers of s[11] and s[12] in the constructor's order.
                // The updater becomes the current user, and lokal(n) is "" for photo slots left
                // unchanged.
                sqldb.updateAaps3(new Aaps3(a.getId(), s[0], s[1], s[2], s[3], s[4], s[5], s[6],
                        s[7], s[8], s[9], s[10], s[11], jumlah, s[12], Ket,
                        lokal(0), lokal(1), lokal(2), lokal(3), a.getInputOleh(), a.getInputWaktu(),
                        MainActivity.user_id, UpdateWaktu, a.getLatitute(), a.getLongitute(), a.getAndroid()));
            }
        }
    }
}
