/*
 * Tests the level-3 forms end to end against a test server. The offline tests fill a form, turn
 * the network off, submit and confirm so the draft stays on the phone. They then restart the app,
 * check the draft was restored, go online and send it; send returns the record the server holds
 * for the named table. The photo-set test sends once with storage failing and once normally, and
 * the date-window test moves two forms' menu-access dates and checks that each form refuses to
 * send.
 */
package com.evlarex.siwaslu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Level 3 (a1ps): A1.PS-1 and the A1.PS-2 tabs, and the date window of its forms. */
public class A1psReportsTest extends PsFormTest {

    @Test
    public void a1ps1KeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("a1ps");
        View form = open(main, 1, -1, A1ps1Activity.class).getView();
        click(form, R.id.rb_s1_y, R.id.rb_s12_y);
        type(form, R.id.etKet, "TPS dibuka tepat waktu");
        Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        online(false);
        // With the network off, confirming keeps the report on the phone instead of sending it.
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));

        // reopen starts the app again, so what follows comes from the stored draft, not the live
        // form.
        main = reopen();
        form = open(main, 1, -1, A1ps1Activity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_s12_y)).isChecked());
        assertEquals("TPS dibuka tepat waktu", text(form, R.id.etKet));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll12).getVisibility());
        online(true);
        JSONObject sent = send(form, "a1ps1");
        assertEquals("1", sent.getString("Pertanyaan1"));
        // Only answers 1 and 12 were set, so answer 2 goes as 0.
        assertEquals("0", sent.getString("Pertanyaan2"));
        assertEquals("1", sent.getString("Pertanyaan12"));
        assertEquals("TPS dibuka tepat waktu", sent.getString("Keterangan"));
        assertEquals("2", sent.getString("InputOleh"));
        assertTrue(sent.getString("AlatBukti").startsWith("Panwaslu/gambar/73/7371/737101/AlatBukti1_"));
        // One camera and one gallery photo fill slots 1 and 2, leaving slot 3 empty.
        assertTrue(sent.isNull("AlatBukti3"));
        // The photo files are waited for, not checked at once.
        waitFor(() -> server.file(sent.getString("AlatBukti")) != null && server.file(sent.getString("AlatBukti2")) != null);
    }

    @Test
    public void a1ps2aTallyKeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("a1ps");
        View form = open(main, 2, 0, A1ps2aActivity.class).getView();
        fillTally(form);
        // The total shows grouped as 1.210 and is sent as 1210 in Nilai6.
        assertEquals("1.210", text(form, R.id.et_s5));
        Photos.camera(main, form);
        Photos.gallery(main, form, 5);
        // One camera and five gallery photos fill all six slots, so the control to take another
        // photo is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.llTakeFullBodyPhoto).getVisibility());
        online(false);
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));

        main = reopen();
        form = open(main, 2, 0, A1ps2aActivity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        assertEquals("1.500", text(form, R.id.et_s2));
        // The sixth photo cell comes back with the restored draft.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll32).getVisibility());
        online(true);
        JSONObject sent = send(form, "a1ps2a");
        assertEquals("120", sent.getString("Nilai1"));
        assertEquals("1500", sent.getString("Nilai3"));
        assertEquals("1210", sent.getString("Nilai6"));
        assertEquals("737101", sent.getString("KecamatanId"));
        waitFor(() -> server.file(sent.getString("AlatBukti6")) != null);
        form = open(reopen(), 2, 0, A1ps2aActivity.class).getView();   // the sent draft is gone
        assertEquals(View.GONE, form.findViewById(R.id.tvOffline).getVisibility());
        assertEquals("", text(form, R.id.et_s2));
    }

    @Test
    public void a1ps2PhotoSetIsSent() throws Exception {
        MainActivity main = login("a1ps");
        View form = open(main, 2, 1, A1ps2bActivity.class).getView();
        Photos.gallery(main, form, 1);
        Photos.camera(main, form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lvSearchResult).getVisibility());
        server.storageDown = true;   // a photo that does not reach the storage stops the send
        click(form, R.id.llbtnSubmit);
        yes();
        // Waiting for the wait dialog to close lets the failed upload run its course before the
        // checks.
        waitFor(() -> !dialogs().contains("Mohon Tunggu"));
        assertTrue(server.records("a1ps2b").isEmpty() && !dialogs().contains("Berhasil!"));
        // Submit is enabled again after the failure, so the report can be sent again, as the next
        // send does.
        assertTrue(form.findViewById(R.id.llbtnSubmit).isEnabled());
        server.storageDown = false;
        JSONObject sent = send(form, "a1ps2b");
        assertEquals("001", sent.getString("Tps"));
        JSONArray photos = new JSONArray(sent.getString("AlatBukti"));
        // One gallery and one camera photo give an array of two paths.
        assertEquals(2, photos.length());
        waitFor(() -> server.file(photos.getString(0)) != null && server.file(photos.getString(1)) != null);
    }

    /** The form's row of the menu-access table decides when it may be sent: before and after the window it explains why not. */
    @Test
    public void formsAreClosedOutsideTheirDateWindow() {
        login("a1ps");
        // Form 1 now opens only in the far future and tally form 2a has already closed; reopen
        // makes the forms read the new dates.
        MainActivity.sqldb.getWritableDatabase().execSQL("UPDATE menuakses SET tglmulai = '2099-01-01 00:00:00' WHERE level = '3' AND idform = '1'");
        MainActivity.sqldb.getWritableDatabase().execSQL("UPDATE menuakses SET tglselesai = '2019-04-18 00:00:00' WHERE level = '3' AND idform = '2a'");
        MainActivity main = reopen();
        View a1ps1 = open(main, 1, -1, A1ps1Activity.class).getView();
        assertEquals("Waktu Penginputan Pada Tanggal 2099-01-01 00:00:00", text(a1ps1, R.id.tvMessageAkses));
        click(a1ps1, R.id.llbtnSubmit);
        // A1.PS-1 is refused with the input-window dialog, the tally with its closing message
        // itself.
        assertTrue(dialogs().contains("Waktu Input"));
        View tally = open(main, 2, 0, A1ps2aActivity.class).getView();
        assertEquals("Waktu Penginputan Selesai Pada Tanggal 2019-04-18 00:00:00", text(tally, R.id.tvMessageAll));
        fillTally(tally);
        click(tally, R.id.llbtnSubmit);
        assertTrue(dialogs().contains("Waktu Penginputan Selesai Pada Tanggal 2019-04-18 00:00:00"));
        // Neither refused form may reach the server.
        assertTrue(server.records("a1ps1").isEmpty() && server.records("a1ps2a").isEmpty());
    }
}
