/*
 * Drives the level-1 user through each AA.PS form as a user would: login, tab selection through
 * PsFormTest.open, answers, a camera shot and gallery pictures from Photos, then send, which
 * returns the record the test server stored. The uploaded helper waits until the server holds a
 * path, and uploads are compared byte for byte with the files Photos wrote. Three forms go through
 * keepOffline and reopen first, and their restored answers are checked before sending. The last
 * two tests check the photo sets of the AA.PS-5 pages.
 */
package com.evlarex.siwaslu.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Level 1 (aaps): the AA.PS-1..4 forms and the AA.PS-5 tabs, filled, given photos and sent as a user does. */
public class AapsReportsTest extends PsFormTest {

    @Test
    public void aaps1SendsAnswersAndPhotos() throws Exception {
        MainActivity main = login("aaps");
        View form = open(main, 1, -1, Aaps1Activity.class).getView();
        click(form, R.id.rb_s1_y);
        type(form, R.id.etKet, "Ada kampanye");
        File camera = Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        JSONObject sent = send(form, "aaps1");
        assertEquals("1", sent.getString("Pertanyaan1"));
        // Only question 1 was answered, so question 2 goes out as 0, and Tps is sent as 001
        // although the test never types it.
        assertEquals("0", sent.getString("Pertanyaan2"));
        assertEquals("Ada kampanye", sent.getString("Keterangan"));
        assertEquals("001", sent.getString("Tps"));
        // The camera shot was taken first, so AlatBukti must hold exactly its bytes and AlatBukti2
        // the gallery picture.
        assertArrayEquals(Files.readAllBytes(camera.toPath()), uploaded(sent.getString("AlatBukti")));
        assertNotNull(uploaded(sent.getString("AlatBukti2")));
    }

    @Test
    public void aaps2SendsTheCountOfItsFirstAnswer() throws Exception {
        MainActivity main = login("aaps");
        View form = open(main, 2, -1, Aaps2Activity.class).getView();
        click(form, R.id.rb_s1_y);
        type(form, R.id.etJumlahC6, "3");
        File camera = Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        JSONObject sent = send(form, "aaps2");
        assertEquals("1", sent.getString("Pertanyaan1"));
        // The count typed into etJumlahC6 is sent as Pertanyaan1a, next to the yes of question 1.
        assertEquals("3", sent.getString("Pertanyaan1a"));
        assertArrayEquals(Files.readAllBytes(camera.toPath()), uploaded(sent.getString("AlatBukti")));
        assertNotNull(uploaded(sent.getString("AlatBukti2")));
    }

    @Test
    public void aaps3KeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("aaps");
        View form = open(main, 3, -1, Aaps3Activity.class).getView();
        click(form, R.id.rb_s12_y);
        type(form, R.id.etJumlah12a, "2");
        type(form, R.id.etKet, "Surat suara kurang");
        File camera = Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        // The draft is kept with its photos already attached, so after the restore both must still
        // be sent.
        keepOffline(form);

        main = reopen();
        form = open(main, 3, -1, Aaps3Activity.class).getView();
        assertTrue(((RadioButton) form.findViewById(R.id.rb_s12_y)).isChecked());
        assertEquals("2", text(form, R.id.etJumlah12a));
        assertEquals("Surat suara kurang", text(form, R.id.etKet));
        // A restored draft shows the offline message, and its ll12 section stays visible.
        assertEquals(main.getString(R.string.offline), text(form, R.id.tvMessageAll));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll12).getVisibility());
        JSONObject sent = send(form, "aaps3");
        assertEquals("1", sent.getString("Pertanyaan12"));
        assertEquals("2", sent.getString("Pertanyaan12a"));
        assertArrayEquals(Files.readAllBytes(camera.toPath()), uploaded(sent.getString("AlatBukti")));
        assertNotNull(uploaded(sent.getString("AlatBukti2")));
    }

    @Test
    public void aaps4KeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("aaps");
        View form = open(main, 4, -1, Aaps4Activity.class).getView();
        click(form, R.id.rb_s2_y);
        type(form, R.id.etKet, "Ada selisih");
        File camera = Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        keepOffline(form);

        main = reopen();
        form = open(main, 4, -1, Aaps4Activity.class).getView();
        assertTrue(((RadioButton) form.findViewById(R.id.rb_s2_y)).isChecked());
        assertEquals("Ada selisih", text(form, R.id.etKet));
        assertEquals(main.getString(R.string.offline), text(form, R.id.tvMessageAll));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll12).getVisibility());
        JSONObject sent = send(form, "aaps4");
        assertEquals("0", sent.getString("Pertanyaan1"));
        assertEquals("1", sent.getString("Pertanyaan2"));
        assertEquals("Ada selisih", sent.getString("Keterangan"));
        // InputOleh is sent as 1 although no step of this test sets it.
        assertEquals("1", sent.getString("InputOleh"));
        assertArrayEquals(Files.readAllBytes(camera.toPath()), uploaded(sent.getString("AlatBukti")));
        assertNotNull(uploaded(sent.getString("AlatBukti2")));
    }

    @Test
    public void pilpresTallyKeptOfflineIsRestoredAndSent() throws Exception {
        MainActivity main = login("aaps");
        View form = open(main, 5, 0, PilpresActivity.class).getView();
        fillTally(form);
        ((EditText) form.findViewById(R.id.et_s2)).getText().delete(0, 1);   // backspace the leading digit
        assertEquals("500", text(form, R.id.et_s2));
        type(form, R.id.et_s2, "1500");
        // et_s5 shows 1200 plus 10 from et_s3 and et_s4, grouped as 1.210.
        assertEquals("1.210", text(form, R.id.et_s5));
        File camera = Photos.camera(main, form);
        Photos.gallery(main, form, 1);
        keepOffline(form);

        main = reopen();
        form = open(main, 5, 0, PilpresActivity.class).getView();
        assertEquals("1.200", text(form, R.id.et_s3));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvOffline).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll12).getVisibility());
        JSONObject sent = send(form, "aaps5a");
        // The record carries plain digits: Nilai3 is et_s2's 1500 after the retype, Nilai4 is
        // et_s3's 1200 and Nilai6 is the 1210 total.
        assertEquals("1500", sent.getString("Nilai3"));
        assertEquals("1200", sent.getString("Nilai4"));
        assertEquals("1210", sent.getString("Nilai6"));
        assertArrayEquals(Files.readAllBytes(camera.toPath()), uploaded(sent.getString("AlatBukti")));
        assertNotNull(uploaded(sent.getString("AlatBukti2")));
    }

    @Test
    public void dpdSendsItsPhotoSet() throws Exception {
        MainActivity main = login("aaps");
        View form = open(main, 5, 2, DPDActivity.class).getView();
        File first = Photos.camera(main, form);
        File second = Photos.takeCamera(main);          // the page opens the camera for the next photo at once
        // A third capture request follows the second photo, and cancelling it must leave the page
        // ready for gallery pictures.
        IntentForResult third = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureDPD.class.getName(), third.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(third.intent, Activity.RESULT_CANCELED, null);
        Photos.gallery(main, form, 3);
        // Two camera shots and three gallery pictures make five, the DPD count for this level, so
        // the row hides.
        assertEquals(View.GONE, form.findViewById(R.id.llTakeFullBodyPhoto).getVisibility());
        JSONArray photos = new JSONArray(send(form, "aaps5c").getString("AlatBukti"));
        assertEquals(5, photos.length());
        // The array keeps the order in which photos were added, so the two camera shots come
        // first.
        assertArrayEquals(Files.readAllBytes(first.toPath()), uploaded(photos.getString(0)));
        assertArrayEquals(Files.readAllBytes(second.toPath()), uploaded(photos.getString(1)));
        assertNotNull(uploaded(photos.getString(4)));
    }

    @Test
    public void theOtherPhotoPagesSendTheirSets() throws Exception {
        MainActivity main = login("aaps");
        Object[][] pages = {{1, DPRRIActivity.class, "aaps5b"}, {3, DPRDProvinsiActivity.class, "aaps5d"},
                {4, DPRDKabupatenActivity.class, "aaps5e"}};
        for (Object[] page : pages) {
            ShadowDialog.reset();                       // the last page's success is behind us
            View form = open(main, 5, (Integer) page[0], (Class<? extends Fragment>) page[1]).getView();
            // Seventeen gallery pictures and one camera shot make the 18 each of these pages owes,
            // so the camera shot lands last, at index 17.
            Photos.gallery(main, form, 17);
            File last = Photos.camera(main, form);
            JSONArray photos = new JSONArray(send(form, (String) page[2]).getString("AlatBukti"));
            assertEquals((String) page[2], 18, photos.length());
            assertArrayEquals(Files.readAllBytes(last.toPath()), uploaded(photos.getString(17)));
        }
    }

    /** Without a connection, taps send and "Ya": the report is kept on the phone; then the connection is back. */
    static void keepOffline(View form) {
        // The connection goes off before the tap so the report is kept on the phone, and it comes
        // back at the end so a later send reaches the server.
        online(false);
        click(form, R.id.llbtnSubmit);
        yes();
        assertTrue(dialogs().contains("Simpan di HP!"));
        online(true);
    }

    /** The bytes that the server stored at that path, once the upload is in. */
    byte[] uploaded(String path) {
        // Uploads can finish after the record is stored, so the path is polled until the server
        // holds its bytes.
        waitFor(() -> server.file(path) != null);
        return server.file(path);
    }
}
