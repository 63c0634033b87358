/*
 * Configures AapsFormFragment for two questions with no count field. It uses CaptureAlatBukti's
 * static field as the camera handoff. The newest stored draft is restored into the form, and
 * simpan replaces the local row with one built from the answers read by the last validation.
 */
package com.evlarex.siwaslu.home;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.history.HistoryAaps1Activity;
import com.evlarex.siwaslu.model.Aaps1;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.File;
import java.util.List;

/** AA.PS-1 report (form "1"): two yes/no answers, a remark and up to four photos, sent to aaps1 or kept on the phone. */
public class Aaps1Activity extends AapsFormFragment {

    public Aaps1Activity() {
        // -1 turns off the count question, so the count field id 0 and its null part name are
        // never read.
        super(R.layout.activity_aaps1, "1", new int[]{R.id.rb_s1_y, R.id.rb_s2_y}, new int[]{R.id.rb_s1_t, R.id.rb_s2_t},
                CaptureAlatBukti.class, HistoryAaps1Activity.class, -1, 0, null);
    }

    @Override
    File fileKamera() {
        return CaptureAlatBukti.fileaaps1;
    }

    @Override
    void setFileKamera(File f) {
        CaptureAlatBukti.fileaaps1 = f;
    }

    @Override
    void offline() {
        List<Aaps1> off = MainActivity.sqldb.getAaps1Off();
        if (off.size() != 0) {
            // Only the newest draft row is restored. Its count is passed as null because this form
            // asks none.
            Aaps1 a = off.get(off.size() - 1);
            isiDraft(new String[]{a.getPertanyaan1(), a.getPertanyaan2()}, null, a.getKeterangan(),
                    a.getAlatBukti(), a.getAlatBukti2(), a.getAlatBukti3(), a.getAlatBukti4());
        }
    }

    @Override
    void simpan(int id, String android) {
        // The stored rows are deleted before adding, so one row of this form is written per call.
        MainActivity.sqldb.delAaps1();
        // The id and the "1"/"0" flag come from simpanDraft (0, "1") or from tersimpan (server id,
        // "0").
        MainActivity.sqldb.addAaps1(new Aaps1(id, s[0], s[1], Ket, path(0), path(1), path(2), path(3),
                MainActivity.user_id, Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, android));
    }
}
