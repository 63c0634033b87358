/*
 * Tests the level-4 forms against a test server. It covers a survey and a tally kept offline, then
 * restored and sent, a photo set, and a tally closed by its date window. It also covers field and
 * photo checks that refuse incomplete reports, and a draft saved without photos. The offline cases
 * submit with the network off and confirm to keep the draft, then restart the app and check the
 * restore before sending; send returns the server's record for the named table.
 */
package com.evlarex.siwaslu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Level 4 (a2ps): A2.PS-1 and the A2.PS-2 tabs, and what the forms refuse. */
public class A2psReportsTest extends PsFormTest {

    @Test
    public void a2ps1KeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("a2ps");
        View form = open(main, 1, -1, A2ps1Activity.class).getView();
        click(form, R.id.rb_s1_y, R.id.rb_s10_y);
        type(form, R.id.etKet, "Saksi lengkap");
        Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        // With the network off, confirming keeps the survey on the phone.
        online(false);
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));

        main = reopen();
        form = open(main, 1, -1, A2ps1Activity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_s10_y)).isChecked());
        assertEquals("Saksi lengkap", text(form, R.id.etKet));
        online(true);
        JSONObject sent = send(form, "a2ps1");
        assertEquals("1", sent.getString("Pertanyaan1"));
        // Answers 1 and 10 were set to yes and answer 2 was left, so it goes as 0.
        assertEquals("0", sent.getString("Pertanyaan2"));
        assertEquals("1", sent.getString("Pertanyaan10"));
        assertEquals("Saksi lengkap", sent.getString("Keterangan"));
        // This path has one folder fewer than the level-3 photo path.
        assertTrue(sent.getString("AlatBukti2").startsWith("Panwaslu/gambar/73/7371/AlatBukti2_"));
        waitFor(() -> server.file(sent.getString("AlatBukti")) != null && server.file(sent.getString("AlatBukti2")) != null);
        form = open(reopen(), 1, -1, A2ps1Activity.class).getView();   // the sent draft is gone
        assertEquals(View.GONE, form.findViewById(R.id.tvOffline).getVisibility());
        assertEquals("", text(form, R.id.etKet));
    }

    @Test
    public void a2ps2aTallyKeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("a2ps");
        View form = open(main, 2, 0, A2ps2aActivity.class).getView();
        fillTally(form);
        Photos.camera(main, form);
        // One camera and five gallery photos fill the six slots, and AlatBukti6, the last, is
        // among the files awaited.
        Photos.gallery(main, form, 5);
        online(false);
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));

        main = reopen();
        form = open(main, 2, 0, A2ps2aActivity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        // The restored total shows grouped as 1.210 and is sent as 1210.
        assertEquals("1.210", text(form, R.id.et_s5));
        online(true);
        JSONObject sent = send(form, "a2ps2a");
        assertEquals("80", sent.getString("Nilai2"));
        assertEquals("5", sent.getString("Nilai3a"));
        assertEquals("1200", sent.getString("Nilai4"));
        assertEquals("1210", sent.getString("Nilai6"));
        waitFor(() -> server.file(sent.getString("AlatBukti")) != null && server.file(sent.getString("AlatBukti6")) != null);
    }

    /** Form 2a's row of the menu-access table decides when the A2.PS-2 tally may be sent. */
    @Test
    public void closingForm2aClosesTheTally() {
        login("a2ps");
        // Closing form 2a at level 4 is enough: the tally screen then shows the closing date and
        // refuses on submit with the input-window dialog.
        MainActivity.sqldb.getWritableDatabase().execSQL("UPDATE menuakses SET tglselesai = '2019-04-18 00:00:00' WHERE level = '4' AND idform = '2a'");
        View tally = open(reopen(), 2, 0, A2ps2aActivity.class).getView();
        assertEquals("Waktu Penginputan Selesai Pada Tanggal 2019-04-18 00:00:00", text(tally, R.id.tvMessageAll));
        fillTally(tally);
        click(tally, R.id.llbtnSubmit);
        assertTrue(dialogs().contains("Waktu Input"));
        assertTrue(server.records("a2ps2a").isEmpty());
    }

    @Test
    public void a2ps2PhotoSetIsSent() throws Exception {
        MainActivity main = login("a2ps");
        View form = open(main, 2, 3, A2ps2dActivity.class).getView();
        Photos.gallery(main, form, 2);
        Photos.camera(main, form);
        JSONObject sent = send(form, "a2ps2d");
        // InputOleh carries the id of the a2ps login, 3.
        assertEquals("3", sent.getString("InputOleh"));
        JSONArray photos = new JSONArray(sent.getString("AlatBukti"));
        // Two gallery photos and one camera photo make three paths; the first and the last are
        // awaited.
        assertEquals(3, photos.length());
        waitFor(() -> server.file(photos.getString(0)) != null && server.file(photos.getString(2)) != null);
    }

    @Test
    public void incompleteReportsAreRefusedWithTheirMessages() {
        MainActivity main = login("a2ps");
        View tally = open(main, 2, 0, A2ps2aActivity.class).getView();
        // Only et_s1_2 is filled, so it alone is free of an error.
        type(tally, R.id.et_s1_2, "80");
        // Four gallery photos leave slots 5 and 6 empty, which the dialog lists one per line.
        Photos.gallery(main, tally, 4);
        click(tally, R.id.llbtnSubmit);
        assertEquals("Nomor urut 01 harus diisi", error(tally, R.id.et_s1_1));
        assertNull(error(tally, R.id.et_s1_2));
        assertEquals("Jumlah DPTK harus diisi", error(tally, R.id.et_s2b));
        assertEquals("Jumlah suara sah dan tidak sah harus diisi", error(tally, R.id.et_s5));
        assertTrue(dialogs().contains("- Belum foto Ke 5\n- Belum foto Ke 6\n"));
        View dpd = open(main, 2, 2, A2ps2cActivity.class).getView();
        click(dpd, R.id.llbtnSubmit);
        // The DPD photo tab, sent with no photos, names its first missing photo.
        assertTrue(dialogs().contains("- Belum foto C1 Kabupaten/Kota DPD Ke 1\n"));
        // Neither refused report may reach the server.
        assertTrue(server.records("a2ps2a").isEmpty() && server.records("a2ps2c").isEmpty());
    }

    /** A draft kept without photos leaves the first photo slot free for the next photo. */
    @Test
    public void draftWithoutPhotosKeepsTheFirstSlot() throws Exception {
        MainActivity main = login("a2ps");
        online(false);
        // An empty survey submitted offline and confirmed leaves a draft with no photos.
        click(open(main, 1, -1, A2ps1Activity.class).getView(), R.id.llbtnSubmit);
        yes();
        main = reopen();
        View form = open(main, 1, -1, A2ps1Activity.class).getView();
        Photos.camera(main, form);
        online(true);
        JSONObject sent = send(form, "a2ps1");
        // The single new photo takes slot 1 and slot 2 stays empty, so the photo-less draft did
        // not use up the first slot.
        assertTrue(sent.getString("AlatBukti").contains("AlatBukti1_"));
        assertTrue(sent.isNull("AlatBukti2"));
    }

    private static String error(View form, int id) {
        // getError is null when the field shows no error; the null is passed on so assertNull can
        // check it.
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
