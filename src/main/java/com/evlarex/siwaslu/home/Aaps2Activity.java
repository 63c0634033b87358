/*
 * Configures AapsFormFragment for six questions. The first question asks for a count in
 * etJumlahC6, which is sent as Pertanyaan1a. Photos pass through CaptureAlatBuktiApps2's static
 * field. The newest stored draft is restored, and simpan replaces the local row with the answers,
 * count and remark read by the last validation.
 */
package com.evlarex.siwaslu.home;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.history.HistoryAaps2Activity;
import com.evlarex.siwaslu.model.Aaps2;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.File;
import java.util.List;

/** AA.PS-2 report (form "2"): six yes/no answers, the count (Pertanyaan1a) when the first is yes, a remark and up to four photos, sent to aaps2 or kept on the phone. */
public class Aaps2Activity extends AapsFormFragment {

    public Aaps2Activity() {
        // Index 0 makes the first question the one whose yes answer shows and requires the count
        // field.
        super(R.layout.activity_aaps2, "2",
                new int[]{R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y, R.id.rb_s6_y},
                new int[]{R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t, R.id.rb_s6_t},
                CaptureAlatBuktiApps2.class, HistoryAaps2Activity.class, 0, R.id.etJumlahC6, "Pertanyaan1a");
    }

    @Override
    File fileKamera() {
        return CaptureAlatBuktiApps2.fileaaps2;
    }

    @Override
    void setFileKamera(File f) {
        CaptureAlatBuktiApps2.fileaaps2 = f;
    }

    @Override
    void offline() {
        List<Aaps2> off = MainActivity.sqldb.getAaps2Off();
        if (off.size() != 0) {
            // Only the newest draft row is restored. Its count is filled in only if the stored
            // first answer is "1".
            Aaps2 a = off.get(off.size() - 1);
            isiDraft(new String[]{a.getPertanyaan1(), a.getPertanyaan2(), a.getPertanyaan3(), a.getPertanyaan4(),
                            a.getPertanyaan5(), a.getPertanyaan6()}, a.getPertanyaan1a(), a.getKeterangan(),
                    a.getAlatBukti(), a.getAlatBukti2(), a.getAlatBukti3(), a.getAlatBukti4());
        }
    }

    @Override
    void simpan(int id, String android) {
        // The old rows are deleted before adding, so each save writes one row of this form.
        MainActivity.sqldb.delAaps2();
        // jumlah follows the first answer. It is "0" when the first answer is no, because
        // bacaJawaban then ignores the field.
        MainActivity.sqldb.addAaps2(new Aaps2(id, s[0], jumlah, s[1], s[2], s[3], s[4], s[5], Ket, path(0), path(1), path(2), path(3),
                MainActivity.user_id, Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, android));
    }
}
