package com.evlarex.siwaslu.history;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.Aaps5a;

/**
 * Edits one AA.PS-5 PILPRES tally ("idhis"): its numbers and up to four photos, posted to
 * aaps5a/edit/{idhis} with the new photos in storage.
 */
public class Aaps5aEditActivity extends EditNilaiActivity {

    public Aaps5aEditActivity() {
        super("5a", "aaps5a", 4);
    }

    @Override
    void updateLokal(String UpdateWaktu) {
        for (Aaps5a a : sqldb.getAaps5aAll()) {
            if (Integer.toString(a.getId()).equals(idhis)) {
                sqldb.updateAaps5a(new Aaps5a(a.getId(), s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7],
                        lokal(0), lokal(1), lokal(2), lokal(3), a.getC1Geotag(), a.getInputOleh(), a.getInputWaktu(),
                        MainActivity.user_id, UpdateWaktu, a.getLatitute(), a.getLongitute(), a.getAndroid()));
            }
        }
    }
}
