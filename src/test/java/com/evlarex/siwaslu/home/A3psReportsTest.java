/*
 * Drives the level-5 user through the A3.PS-1 form and the A3.PS-2 tabs as a user would, using the
 * PsFormTest helpers to log in, open tabs, type, add photos and send. Each send is checked against
 * the record and files the test server receives. The offline cases save a draft while the
 * connection is off, rebuild MainActivity with reopen, and check the restored fields before
 * sending online. The last test checks how photo pages count their photos and lose them when their
 * view is rebuilt.
 */
package com.evlarex.siwaslu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Level 5 (a3ps): A3.PS-1 and the A3.PS-2 tabs, and how the photo pages count their photos. */
public class A3psReportsTest extends PsFormTest {

    @Test
    public void a3ps1DraftWithoutPhotosIsRestoredAndSentWithPhotos() throws Exception {
        MainActivity main = login("a3ps");
        View form = open(main, 1, -1, A3ps1Activity.class).getView();
        click(form, R.id.rb_s9_y);
        type(form, R.id.etKet, "Kotak suara tersegel");
        // With no active network the send ends in the keep-on-phone dialog instead of a server
        // record, and this draft holds answers but no photos yet.
        online(false);
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));

        main = reopen();
        form = open(main, 1, -1, A3ps1Activity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_s9_y)).isChecked());
        assertEquals("Kotak suara tersegel", text(form, R.id.etKet));
        // Photos are added only after the restore, so AlatBukti is the camera shot and AlatBukti2
        // the gallery picture.
        Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        online(true);
        JSONObject sent = send(form, "a3ps1");
        // Question 1 was never tapped and goes out as 0, while the yes of question 9 goes out as
        // 1.
        assertEquals("0", sent.getString("Pertanyaan1"));
        assertEquals("1", sent.getString("Pertanyaan9"));
        assertEquals("Kotak suara tersegel", sent.getString("Keterangan"));
        assertTrue(sent.getString("AlatBukti").startsWith("Panwaslu/gambar/73/AlatBukti1_"));
        waitFor(() -> server.file(sent.getString("AlatBukti")) != null && server.file(sent.getString("AlatBukti2")) != null);
    }

    @Test
    public void a3ps2aTallyKeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("a3ps");
        View form = open(main, 2, 0, A3ps2aActivity.class).getView();
        fillTally(form);
        ((EditText) form.findViewById(R.id.et_s2)).getText().delete(0, 1);   // backspace the leading digit
        // fillTally typed 1500, and with its first character deleted the field reads 500; 1500 is
        // then typed back before the photos.
        assertEquals("500", text(form, R.id.et_s2));
        type(form, R.id.et_s2, "1500");
        Photos.camera(main, form);
        Photos.gallery(main, form, 5);
        online(false);
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));

        main = reopen();
        form = open(main, 2, 0, A3ps2aActivity.class).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        // The restored tally keeps the grouped display, 1200 as 1.200, while the record below
        // carries plain digits: Nilai6 is 1210, which is et_s3's 1200 plus et_s4's 10.
        assertEquals("1.200", text(form, R.id.et_s3));
        online(true);
        JSONObject sent = send(form, "a3ps2a");
        assertEquals("120", sent.getString("Nilai1"));
        assertEquals("3", sent.getString("Nilai3b"));
        assertEquals("10", sent.getString("Nilai5"));
        assertEquals("1210", sent.getString("Nilai6"));
        // Six photos were added, one camera shot and five gallery pictures, so AlatBukti5 and
        // AlatBukti6 name the last two uploads.
        waitFor(() -> server.file(sent.getString("AlatBukti5")) != null && server.file(sent.getString("AlatBukti6")) != null);
    }

    @Test
    public void a3ps2PhotoSetIsSent() throws Exception {
        MainActivity main = login("a3ps");
        View form = open(main, 2, 1, A3ps2bActivity.class).getView();
        Photos.gallery(main, form, 1);
        Photos.camera(main, form);
        JSONObject sent = send(form, "a3ps2b");
        // On this page AlatBukti is a JSON array of paths in the order they were added, so index 1
        // is the camera shot taken after the gallery picture.
        JSONArray photos = new JSONArray(sent.getString("AlatBukti"));
        assertEquals(2, photos.length());
        assertTrue(photos.getString(1).startsWith("Panwaslu/gambar/73/AlatBukti1_"));
        waitFor(() -> server.file(photos.getString(0)) != null && server.file(photos.getString(1)) != null);
    }

    /** A photo page stops asking at its count (12 for DPD), and asks again for the photos its rebuilt view no longer shows. */
    @Test
    public void photoPagesCountTheirPhotos() {
        MainActivity main = login("a3ps");
        View dpd = open(main, 2, 2, A3ps2cActivity.class).getView();
        Photos.gallery(main, dpd, 11);
        assertEquals(View.VISIBLE, dpd.findViewById(R.id.llTakeFullBodyPhoto).getVisibility());
        Photos.gallery(main, dpd, 1);
        // The twelfth photo reaches the DPD count, so the take-photo row is hidden.
        assertEquals(View.GONE, dpd.findViewById(R.id.llTakeFullBodyPhoto).getVisibility());

        View dprri = open(main, 2, 1, A3ps2bActivity.class).getView();
        Photos.gallery(main, dprri, 1);
        // Going to the Home tab and back makes the DPR RI page build a fresh view that no longer
        // holds its gallery photo.
        open(main, 0, -1, Home1Activity.class);
        dprri = open(main, 2, 1, A3ps2bActivity.class).getView();
        click(dprri, R.id.llbtnSubmit);
        assertTrue(dialogs().contains("- Belum foto C1 Provinsi DPR RI Ke 1\n"));
        // The missing-photo message blocks the send, so no a3ps2b record reaches the server.
        assertTrue(server.records("a3ps2b").isEmpty());
    }
}
