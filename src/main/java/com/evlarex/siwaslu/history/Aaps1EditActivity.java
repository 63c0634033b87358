/*
 * Supplies the AA.PS-1 parts of a shared edit screen. The constructor passes the layout, form id
 * "1", table "aaps1", capture screen and two pairs of radio-button ids. fileKamera returns the
 * capture screen's photo, and updateLokal rewrites this phone's copy of the report once the server
 * accepts the edit.
 */
package com.evlarex.siwaslu.history;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.CaptureAlatBukti;
import com.evlarex.siwaslu.model.Aaps1;

import java.io.File;

/**
 * Edits one AA.PS-1 report ("idhis"): its answers, note and up to four photos, posted to
 * aaps1/edit/{idhis} with the new photos in storage.
 */
public class Aaps1EditActivity extends EditPertanyaanActivity {

    public Aaps1EditActivity() {
        super(R.layout.activity_aaps1_edit, "1", "aaps1", CaptureAlatBukti.class,
                new int[]{R.id.rb_s1_y, R.id.rb_s2_y}, new int[]{R.id.rb_s1_t, R.id.rb_s2_t}, -1, 0, null);
    }

    @Override
    File fileKamera() {
        return CaptureAlatBukti.fileaaps1;
    }

    @Override
    void updateLokal(String UpdateWaktu) {
        // Matches the local rows by the text form of their id. Input-by, input-time, location and
        // device values are kept from the stored row. lokal(n) gives "" for slots not replaced
        // here.
        for (Aaps1 a : sqldb.getAaps1All()) {
            if (Integer.toString(a.getId()).equals(idhis)) {
                sqldb.updateAaps1(new Aaps1(a.getId(), s[0], s[1], Ket,
                        lokal(0), lokal(1), lokal(2), lokal(3), a.getInputOleh(), a.getInputWaktu(),
                        MainActivity.user_id, UpdateWaktu, a.getLatitute(), a.getLongitute(), a.getAndroid()));
            }
        }
    }
}
