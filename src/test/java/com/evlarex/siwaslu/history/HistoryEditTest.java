/*
 * Tests that a sent report can be edited from its history list and that the change reaches the
 * server. Each test logs in as one officer level and sends a form through the Home tab. It then
 * opens the list of sent reports, half-swipes the first row to open its edit screen, waits for the
 * stored answers to load, changes them and sends. The AA.PS tests first post another officer's
 * report to each AA.PS table, and record() checks that report stays untouched while it picks out
 * the user's own. Other tests move the input window in the menu-access table, or seed the server
 * directly, to reach the refusal and photo-slot cases.
 */
package com.evlarex.siwaslu.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.A1ps1Activity;
import com.evlarex.siwaslu.home.A1ps2aActivity;
import com.evlarex.siwaslu.home.A2ps1Activity;
import com.evlarex.siwaslu.home.A2ps2aActivity;
import com.evlarex.siwaslu.home.A3ps1Activity;
import com.evlarex.siwaslu.home.A3ps2aActivity;
import com.evlarex.siwaslu.home.Aaps1Activity;
import com.evlarex.siwaslu.home.Aaps2Activity;
import com.evlarex.siwaslu.home.Aaps3Activity;
import com.evlarex.siwaslu.home.Aaps4Activity;
import com.evlarex.siwaslu.home.PilpresActivity;

import org.json.JSONObject;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job 25: a half swipe on a sent report opens its edit screen, which loads it and sends the change to the server. */
public class HistoryEditTest extends HistoryBase {

    /**
     * Remark of the other officer's seeded reports; record() fails if an edit overwrote it.
     */
    static final String OTHER = "Laporan petugas TPS 012";

    @Test
    public void level1QuestionnaireEditsReachTheServer() throws Exception {
        MainActivity main = login("aaps");
        reportsOfAnotherOfficer();
        Class<?>[] forms = {Aaps1Activity.class, Aaps2Activity.class, Aaps3Activity.class};
        Class<?>[] lists = {HistoryAaps1Activity.class, HistoryAaps2Activity.class, HistoryAaps3Activity.class};
        // The three arrays are read in step: index 0 is AA.PS-1 on home tab 1 with table aaps1,
        // and index 2 is AA.PS-3 on tab 3 with table aaps3.
        for (int i = 0; i < forms.length; i++) {
            sendAnswers(homeForm(main, i + 1, -1, form(forms[i])), "Catatan");
            editQuestionnaire(list(screen(lists[i]), 1), "aaps" + (i + 1));
        }
    }

    @Test
    public void aaps4EditReachesTheServerAndThePhone() throws Exception {
        MainActivity main = login("aaps");
        reportsOfAnotherOfficer();
        View form = homeForm(main, 4, -1, Aaps4Activity.class);
        // Two gallery photos go with this report, so the phone's stored copy has a second photo
        // that the edits must keep.
        gallery(main, form, 2);
        sendAnswers(form, "Catatan");
        Activity list = list(HistoryAaps4Activity.class, 1);
        // Editing twice checks that a report already edited can be edited again, with record() run
        // after each send.
        editQuestionnaire(list, "aaps4");
        editQuestionnaire(list(HistoryAaps4Activity.class, 1), "aaps4");   // the phone's copy still names the report
        touch(list(HistoryAaps4Activity.class, 1), 0, 0);
        assertTrue(showing("Diubah") != null);                 // the phone's copy shows the change, with its photos
        // The phone's stored AA.PS-4 report must still hold a second photo path after both edits;
        // an edit that rewrote the row without its photos would leave it empty.
        assertFalse(MainActivity.sqldb.getAaps4All().get(0).getAlatBukti2().isEmpty());
    }

    @Test
    public void surveyEditsReachTheServer() throws Exception {
        String[] users = {"a1ps", "a2ps", "a3ps"};
        Class<?>[] forms = {A1ps1Activity.class, A2ps1Activity.class, A3ps1Activity.class};
        Class<?>[] lists = {HistoryA1ps1Activity.class, HistoryA2ps1Activity.class, HistoryA3ps1Activity.class};
        for (int i = 0; i < users.length; i++) {
            MainActivity main = login(users[i]);
            sendAnswers(homeForm(main, 1, -1, form(forms[i])), "Laporan");
            // The table name is built from the user: "a2ps".substring(0, 2) gives "a2", so the
            // edit is looked up in a2ps1.
            editQuestionnaire(list(screen(lists[i]), 1), users[i].substring(0, 2) + "ps1");
        }
    }

    @Test
    public void tallyEditsReachTheServer() throws Exception {
        String[] users = {"a1ps", "a2ps", "a3ps"};
        Class<?>[] forms = {A1ps2aActivity.class, A2ps2aActivity.class, A3ps2aActivity.class};
        Class<?>[] lists = {HistoryA1ps2aActivity.class, HistoryA2ps2aActivity.class, HistoryA3ps2aActivity.class};
        for (int i = 0; i < users.length; i++) {
            MainActivity main = login(users[i]);
            sendTally(main, homeForm(main, 2, 0, form(forms[i])), 6);
            Activity list = list(screen(lists[i]), 1);
            touch(list, 0, 0);                                  // a tap first: the report's detail
            // The detail shows the total grouped as 1.215, while the server holds it as 1215, as
            // editTally checks. The dialog is dismissed so the half swipe below reaches the list
            // rather than the dialog.
            waitFor(() -> showing("1.215") != null);
            showing("1.215").dismiss();
            // users[i].substring(0, 2) + "ps2a" yields a1ps2a, a2ps2a and a3ps2a in turn.
            editTally(list, users[i].substring(0, 2) + "ps2a");
        }
    }

    @Test
    public void pilpresEditReachesTheServer() throws Exception {
        MainActivity main = login("aaps");
        // Seeded before the tally, so the aaps5a edit has a foreign record it must leave alone.
        reportsOfAnotherOfficer();
        sendTally(main, homeForm(main, 5, 0, PilpresActivity.class), 2);
        editTally(list(HistoryAaps5aActivity.class, 1), "aaps5a");
    }

    @Test
    public void editOutsideTheInputWindowOnlyTellsTheWindow() throws Exception {
        MainActivity main = login("a1ps");
        sendAnswers(homeForm(main, 1, -1, A1ps1Activity.class), "Laporan");
        String[][] windows = {                                 // not started yet, then over
                {"2099-01-01 00:00:00", "2099-12-31 23:59:59", "Waktu Penginputan Pada Tanggal 2099-01-01 00:00:00"},
                {"2019-01-01 00:00:00", "2019-12-31 23:59:59", "Waktu Penginputan Selesai Pada Tanggal 2019-12-31 23:59:59"}};
        for (String[] window : windows) {
            // Both dates of level 3, form 1 are overwritten on each pass. The same sent report is
            // edited again on the second pass, because a refused edit leaves it in place.
            MainActivity.sqldb.getWritableDatabase().execSQL("UPDATE menuakses SET tglmulai = ?, tglselesai = ?"
                    + " WHERE level = '3' AND idform = '1'", new Object[]{window[0], window[1]});
            Activity edit = halfSwipe(list(HistoryA1ps1Activity.class, 1), 0);
            // Waiting for the loaded answer makes sure the window message is read after the edit
            // screen finished loading.
            waitFor(() -> ((CompoundButton) edit.findViewById(R.id.rb_s2_y)).isChecked());
            // The message differs by case: a window not yet open names its start, and one already
            // closed names its end.
            assertEquals(window[2], ((TextView) edit.findViewById(R.id.tvMessageAll)).getText().toString());
            edit.findViewById(R.id.llbtnSubmit).performClick();
            idle();
            // The input-window dialog appears instead of the confirmation, so the edit cannot be
            // sent.
            assertNotNull(showing("Waktu Input"));
            assertNull(showing("Konfirmasi!!!"));
        }
    }

    @Test
    public void tallyEditAsksForEveryNumber() throws Exception {
        MainActivity main = login("a2ps");
        sendTally(main, homeForm(main, 2, 0, A2ps2aActivity.class), 6);
        Activity edit = halfSwipe(list(HistoryA2ps2aActivity.class, 1), 0);
        TextView first = edit.findViewById(R.id.et_s1_1);
        // 700 is the first number of the sent tally; waiting for it makes sure the load is done
        // before the fields are cleared, or the load could refill them.
        waitFor(() -> first.getText().toString().equals("700"));
        first.setText("");
        type(edit.getWindow().getDecorView(), R.id.et_s2, "");
        edit.findViewById(R.id.llbtnSubmit).performClick();
        idle();
        // Each emptied number gets its own error on its field, and no confirmation opens.
        assertEquals("Nomor urut 01 harus diisi", String.valueOf(first.getError()));
        assertEquals("Jumlah DPT harus diisi", String.valueOf(((TextView) edit.findViewById(R.id.et_s2)).getError()));
        assertNull(showing("Konfirmasi!!!"));
    }

    @Test
    public void surveyEditShowsTheStoredPhotosAndAddsTheNextOne() throws Exception {
        MainActivity main = login("a2ps");
        View form = homeForm(main, 1, -1, A2ps1Activity.class);
        gallery(main, form, 1);
        sendAnswers(form, "Laporan");
        // Path of the photo sent with the report; the edit must keep it in the first slot.
        String first = server.records("a2ps1").get(0).getString("AlatBukti");
        Activity edit = halfSwipe(list(HistoryA2ps1Activity.class, 1), 0);
        waitFor(() -> edit.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);   // the stored photo is shown
        // One more gallery photo on the edit screen goes to the next free slot, AlatBukti2, and
        // does not replace the first.
        gallery(edit, edit.getWindow().getDecorView(), 1);
        send(edit.getWindow().getDecorView());
        JSONObject record = server.records("a2ps1").get(0);
        assertEquals(first, record.getString("AlatBukti"));
        assertNotNull(server.file(record.getString("AlatBukti2")));
    }

    @Test
    public void tallyWithFivePhotosOnTheServerTakesAGalleryPhotoInTheSixthSlot() throws Exception {
        MainActivity main = login("a2ps");
        // A record of the logged-in user is posted straight to the server with eight numbers and
        // five photo paths.
        FormBody.Builder five = new FormBody.Builder().add("InputOleh", MainActivity.user_id).add("InputWaktu", "2019-04-17 12:00:00");
        for (String n : new String[]{"1", "2", "3", "3a", "3b", "4", "5", "6"}) five.add("Nilai" + n, "700");
        // The empty suffix gives the first slot: key AlatBukti with value bukti/foto.jpg, then
        // AlatBukti2 up to AlatBukti5.
        for (String n : new String[]{"", "2", "3", "4", "5"}) five.add("AlatBukti" + n, "bukti/foto" + n + ".jpg");
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/a2ps2a")
                .header("API-KEY", MainActivity.gb.getAPIKey()).post(five.build()).build()).execute().close();
        Activity edit = halfSwipe(list(HistoryA2ps2aActivity.class, 1), 0);
        // ll3 turning visible marks that the stored photos have been placed on the edit screen.
        waitFor(() -> edit.findViewById(R.id.ll3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, edit.findViewById(R.id.ll32).getVisibility());   // no empty 6th cell beside the 5th photo
        gallery(edit, edit.getWindow().getDecorView(), 1);
        send(edit.getWindow().getDecorView());
        JSONObject record = server.records("a2ps2a").get(0);
        // A stored path goes back unchanged, and the new gallery photo lands in slot six, after
        // the five filled ones.
        assertEquals("bukti/foto4.jpg", record.getString("AlatBukti4"));
        assertNotNull(server.file(record.getString("AlatBukti6")));
    }

    @Test
    public void questionnaireEditAsksForTheCountOfAYes() throws Exception {
        MainActivity main = login("aaps");
        sendAnswers(homeForm(main, 2, -1, Aaps2Activity.class), "Catatan");
        Activity edit = halfSwipe(list(HistoryAaps2Activity.class, 1), 0);
        waitFor(() -> ((CompoundButton) edit.findViewById(R.id.rb_s2_y)).isChecked());
        ((CompoundButton) edit.findViewById(R.id.rb_s1_y)).setChecked(true);
        type(edit.getWindow().getDecorView(), R.id.etJumlahC6, "");
        edit.findViewById(R.id.llbtnSubmit).performClick();
        idle();
        assertEquals("Jumlah harus diisi", String.valueOf(((TextView) edit.findViewById(R.id.etJumlahC6)).getError()));
        assertNull(showing("Konfirmasi!!!"));
    }

    /** Half swipe, the report loads, the first answer turns yes with a new remark, and the edit is sent. */
    void editQuestionnaire(Activity list, String table) throws Exception {
        Activity edit = halfSwipe(list, 0);
        // rb_s2_y is yes in the reports sent in these tests, so its being checked shows the stored
        // answers reached the screen.
        waitFor(() -> ((CompoundButton) edit.findViewById(R.id.rb_s2_y)).isChecked());
        ((CompoundButton) edit.findViewById(R.id.rb_s1_y)).setChecked(true);
        type(edit.getWindow().getDecorView(), R.id.etKet, "Diubah");
        send(edit.getWindow().getDecorView());
        JSONObject record = record(table);
        // Pertanyaan1 is the changed answer and Pertanyaan2 the loaded one carried through.
        // UpdateOleh names the editing user. The table name is each assertion's message, so a
        // failure names the form.
        assertEquals(table, "1", record.getString("Pertanyaan1"));
        assertEquals(table, "1", record.getString("Pertanyaan2"));
        assertEquals(table, "Diubah", record.getString("Keterangan"));
        assertEquals(table, MainActivity.user_id, record.getString("UpdateOleh"));
    }

    /** Half swipe, the tally loads, the first number changes, and the edit is sent. */
    void editTally(Activity list, String table) throws Exception {
        Activity edit = halfSwipe(list, 0);
        TextView first = edit.findViewById(R.id.et_s1_1);
        waitFor(() -> first.getText().toString().equals("700"));
        // Only the first number changes, 700 to 710. Nilai4, shown as 1.215, must still reach the
        // server as 1215, so the edit neither drops other fields nor sends the display grouping.
        first.setText("710");
        send(edit.getWindow().getDecorView());
        JSONObject record = record(table);
        assertEquals(table, "710", record.getString("Nilai1"));
        assertEquals(table, "1215", record.getString("Nilai4"));
    }

    /** Another officer's report of each AA.PS form, on the server before the user's own; edits must leave it alone. */
    void reportsOfAnotherOfficer() throws Exception {
        // Each post carries user 99, remark OTHER and Nilai1 300, the values record() later
        // compares.
        for (String table : new String[]{"aaps1", "aaps2", "aaps3", "aaps4", "aaps5a"}) {
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/" + table)
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .post(new FormBody.Builder().add("InputOleh", "99").add("Keterangan", OTHER).add("Nilai1", "300").build())
                    .build()).execute().close();
        }
    }

    /** The user's record of that table on the server, once another officer's is seen unchanged. */
    JSONObject record(String table) throws Exception {
        JSONObject mine = null;
        for (JSONObject record : server.records(table)) {
            // Records of user 99 must still hold their seeded values. When the user has several
            // records, the last one listed is returned, and other users' records are skipped.
            if (record.getString("InputOleh").equals("99")) {
                assertEquals(table, OTHER, record.getString("Keterangan"));
                assertEquals(table, "300", record.getString("Nilai1"));
            } else if (record.getString("InputOleh").equals(MainActivity.user_id)) {
                mine = record;
            }
        }
        // Fails, with the table as message, when the server holds no record of the user.
        assertNotNull(table, mine);
        return mine;
    }

}
