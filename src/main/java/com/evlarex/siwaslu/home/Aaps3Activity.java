/*
 * Configures AapsFormFragment for thirteen questions. The twelfth question asks for a count in
 * etJumlah12a, which is sent as Pertanyaan12a. Photos pass through CaptureAlatBuktiApps3's static
 * field. The newest stored draft is restored, and simpan replaces the local row with the answers,
 * count and remark read by the last validation.
 */
package com.evlarex.siwaslu.home;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.history.HistoryAaps3Activity;
import com.evlarex.siwaslu.model.Aaps3;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.File;
import java.util.List;

/** AA.PS-3 report (form "3"): thirteen yes/no answers, the count (Pertanyaan12a) when the twelfth is yes, a remark and up to four photos, sent to aaps3 or kept on the phone. */
public class Aaps3Activity extends AapsFormFragment {

    public Aaps3Activity() {
        // Index 11 is zero-based, so it points at the twelfth question, and its yes answer turns
        // on the count field.
        super(R.layout.activity_aaps3, "3",
                new int[]{R.id.rb_s1_y, R.id.rb_s2_y, R.id.rb_s3_y, R.id.rb_s4_y, R.id.rb_s5_y, R.id.rb_s6_y, R.id.rb_s7_y,
                        R.id.rb_s8_y, R.id.rb_s9_y, R.id.rb_s10_y, R.id.rb_s11_y, R.id.rb_s12_y, R.id.rb_s13_y},
                new int[]{R.id.rb_s1_t, R.id.rb_s2_t, R.id.rb_s3_t, R.id.rb_s4_t, R.id.rb_s5_t, R.id.rb_s6_t, R.id.rb_s7_t,
                        R.id.rb_s8_t, R.id.rb_s9_t, R.id.rb_s10_t, R.id.rb_s11_t, R.id.rb_s12_t, R.id.rb_s13_t},
                CaptureAlatBuktiApps3.class, HistoryAaps3Activity.class, 11, R.id.etJumlah12a, "Pertanyaan12a");
    }

    @Override
    File fileKamera() {
        return CaptureAlatBuktiApps3.fileaaps3;
    }

    @Override
    void setFileKamera(File f) {
        CaptureAlatBuktiApps3.fileaaps3 = f;
    }

    @Override
    void offline() {
        List<Aaps3> off = MainActivity.sqldb.getAaps3Off();
        if (off.size() != 0) {
            // Only the newest draft row is restored. The thirteen answers are passed in question
            // order, so each one reaches its own radio pair.
            Aaps3 a = off.get(off.size() - 1);
            isiDraft(new String[]{a.getPertanyaan1(), a.getPertanyaan2(), a.getPertanyaan3(), a.getPertanyaan4(),
                            a.getPertanyaan5(), a.getPertanyaan6(), a.getPertanyaan7(), a.getPertanyaan8(), a.getPertanyaan9(),
                            a.getPertanyaan10(), a.getPertanyaan11(), a.getPertanyaan12(), a.getPertanyaan13()},
                    a.getPertanyaan12a(), a.getKeterangan(), a.getAlatBukti(), a.getAlatBukti2(), a.getAlatBukti3(), a.getAlatBukti4());
        }
    }

    @Override
    void simpan(int id, String android) {
        // The old rows are deleted before adding, so each save writes one row of this form.
        MainActivity.sqldb.delAaps3();
        // jumlah sits between the twelfth answer (s[11]) and the thirteenth (s[12]). It is "0"
        // when the twelfth answer is no.
        MainActivity.sqldb.addAaps3(new Aaps3(id, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11],
                jumlah, s[12], Ket, path(0), path(1), path(2), path(3),
                MainActivity.user_id, Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, android));
    }
}
