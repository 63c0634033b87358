/*
 * Checks the rules that block or shape an AA.PS send: field errors and missing-photo lists that
 * stop a send before the confirmation dialog, the photo counts each AA.PS-5 page owes by province,
 * the date window each level-1 form reads from menuakses, and the photo rows of a restored draft.
 * Helpers build the exact missing-photo text, press send on a page, let the pager settle, edit the
 * phone's menu access through MainActivity.sqldb, and move the user's province on the test server
 * through its HTTP API.
 */
package com.evlarex.siwaslu.home;

import static com.evlarex.siwaslu.home.AapsReportsTest.keepOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The rules the AA.PS reports rest on: what a send requires, each form's date window, the photos a level owes, drafts. */
public class AapsRulesTest extends PsFormTest {

    @Test
    public void validationMessagesStopTheSend() {
        MainActivity main = login("aaps");
        View aaps2 = open(main, 2, -1, Aaps2Activity.class).getView();
        // Choosing yes for question 1 makes the count required, so sending without it puts an
        // error on etJumlahC6.
        click(aaps2, R.id.rb_s1_y, R.id.llbtnSubmit);
        assertEquals("Jumlah harus diisi", error(aaps2, R.id.etJumlahC6));

        View pilpres = open(main, 5, 0, PilpresActivity.class).getView();
        click(pilpres, R.id.llbtnSubmit);
        assertEquals("Nomor urut 01 harus diisi", error(pilpres, R.id.et_s1_1));
        assertEquals("Jumlah DPTK harus diisi", error(pilpres, R.id.et_s2b));
        assertEquals("Jumlah suara sah dan tidak sah harus diisi", error(pilpres, R.id.et_s5));
        // An empty tally also owes its two photos, and no confirmation dialog appears because
        // validation stops the send first.
        assertTrue(dialogs().contains(missing("C1 TPS Pilpres", 2)));
        assertFalse(dialogs().contains("Konfirmasi!!!"));
    }

    @Test
    public void photoPagesAskForEveryPhotoTheLevelOwes() throws IOException {
        MainActivity main = login("aaps");
        Class<?>[] pages = {PilpresActivity.class, DPRRIActivity.class, DPDActivity.class, DPRDProvinsiActivity.class,
                DPRDKabupatenActivity.class};
        // The loop starts at 1, so Pilpres is left out, and each of the other photo pages gets a
        // single gallery picture.
        for (int page = 1; page < pages.length; page++) {
            Photos.gallery(main, open(main, 5, page, (Class<? extends Fragment>) pages[page]).getView(), 1);
        }
        open(main, 1, -1, Aaps1Activity.class);
        settle(main);                 // the pager lets go of the far tabs: coming back rebuilds the pages without their photos
        // Each rebuilt page lists its full count, Ke 1 through Ke 18 for DPR RI, not one fewer.
        assertMissing(main, 1, DPRRIActivity.class, "C1 TPS DPR RI", 18);
        assertMissing(main, 2, DPDActivity.class, "C1 TPS DPD", 5);
        assertMissing(main, 3, DPRDProvinsiActivity.class, "C1 TPS DPRD Provinsi", 18);
        assertMissing(main, 4, DPRDKabupatenActivity.class, "C1 TPS DPRD Kabupaten/Kota", 18);

        // Aceh (province 11) owes four more DPRD photos, until someone from elsewhere logs in
        province("11");
        // Logging in again picks up the new province, and the two DPRD pages then owe 22 photos
        // instead of 18.
        main = login("aaps");
        assertMissing(main, 3, DPRDProvinsiActivity.class, "C1 TPS DPRD Provinsi", 22);
        assertMissing(main, 4, DPRDKabupatenActivity.class, "C1 TPS DPRD Kabupaten/Kota", 22);
        province("73");
        assertMissing(login("aaps"), 3, DPRDProvinsiActivity.class, "C1 TPS DPRD Provinsi", 18);
    }

    @Test
    public void eachFormOpensOnlyInItsOwnDateWindow() {
        login("aaps");
        // The dates are written straight into the phone's copy of the menu access, and reopen
        // rebuilds the screens so they read the new dates.
        window("2", "2099-01-01 00:00:00", "2099-12-31 23:59:59");
        window("4", "2020-01-01 00:00:00", "2020-12-31 23:59:59");
        window("5a", "2099-01-01 00:00:00", "2099-12-31 23:59:59");
        MainActivity main = reopen();

        View aaps4 = open(main, 4, -1, Aaps4Activity.class).getView();
        // Form 4's window ended in 2020, so the message gives its end, and sending opens the Waktu
        // Input dialog instead of sending.
        assertEquals("Waktu Penginputan Selesai Pada Tanggal 2020-12-31 23:59:59", text(aaps4, R.id.tvMessageAll));
        click(aaps4, R.id.llbtnSubmit);
        assertTrue(dialogs().contains("Waktu Input"));
        assertEquals("Waktu Penginputan Pada Tanggal 2099-01-01 00:00:00",
                text(open(main, 5, 0, PilpresActivity.class).getView(), R.id.tvMessageAll));
        assertEquals("Waktu Penginputan Pada Tanggal 2099-01-01 00:00:00",
                text(open(main, 2, -1, Aaps2Activity.class).getView(), R.id.tvMessageAll));
        // Forms 3 and 1 keep the windows they got at login, so their window message stays hidden.
        assertEquals(View.GONE, open(main, 3, -1, Aaps3Activity.class).getView().findViewById(R.id.tvMessageAll).getVisibility());
        assertEquals(View.GONE, open(main, 1, -1, Aaps1Activity.class).getView().findViewById(R.id.tvMessageAll).getVisibility());
    }

    @Test
    public void aRestoredDraftKeepsItsPhotosInOrder() {
        MainActivity main = login("aaps");
        // This first draft has no photos, and the second save adds three gallery pictures to the
        // restored draft.
        keepOffline(open(main, 4, -1, Aaps4Activity.class).getView());          // a draft without photos
        main = reopen();
        View form = open(main, 4, -1, Aaps4Activity.class).getView();
        Photos.gallery(main, form, 3);
        keepOffline(form);
        form = open(reopen(), 4, -1, Aaps4Activity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll22).getVisibility());
    }

    /** Taps send on an AA.PS-5 photo page without its photos: the message lists every photo still owed. */
    private static void assertMissing(MainActivity main, int page, Class<? extends Fragment> type, String label, int photos) {
        // Clearing the dialogs first keeps an earlier page's message from satisfying the check,
        // and the failure text lists the dialogs that were shown.
        ShadowDialog.reset();
        click(open(main, 5, page, type).getView(), R.id.llbtnSubmit);
        assertTrue(label + " " + photos + ": " + dialogs(), dialogs().contains(missing(label, photos)));
    }

    private static String missing(String label, int photos) {
        // For example, missing("C1 TPS DPD", 2) gives two lines, "- Belum foto C1 TPS DPD Ke 1"
        // and the same with Ke 2, each ending in a newline.
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= photos; i++) {
            text.append("- Belum foto ").append(label).append(" Ke ").append(i).append("\n");
        }
        return text.toString();
    }

    private static String error(View form, int id) {
        // String.valueOf turns a field without an error into the text null, so the assertions
        // compare plain strings.
        return String.valueOf(((TextView) form.findViewById(id)).getError());
    }

    /** Time passes and frames are drawn, as on the phone after a tap: the pager scrolls to its tab and lets go of far ones. */
    private static void settle(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // Two rounds of one idle second and a full draw into a bitmap run the layout and draw
        // passes, and a last idle second lets pending work finish.
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Sets the date window of a level-1 form in the menu access that the phone keeps. */
    private static void window(String form, String from, String to) {
        // Only level-1 rows change, and the placeholders take the two dates and the form id.
        MainActivity.sqldb.getWritableDatabase().execSQL(
                "UPDATE menuakses SET tglmulai = ?, tglselesai = ? WHERE level = '1' AND idform = ?", new Object[]{from, to, form});
    }

    /** Moves the user aaps to another province on the server. */
    private void province(String id) throws IOException {
        // The request carries the server's API-KEY header, and the response is closed unread, so
        // only the change on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/pengguna/update/1")
                .header("API-KEY", "siwaslu-local-key").post(new FormBody.Builder().add("Provinsi", id).build()).build())
                .execute().close();
    }
}
