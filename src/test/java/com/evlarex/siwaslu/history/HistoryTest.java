/*
 * Tests the History tab and the per-form lists of sent reports. The tab lists one row for each
 * form of the logged-in level, marked as sent or not. A sent row starts that form's history list;
 * an unsent row switches back to the Home tab at that form's tab. Each list test sends a report
 * through Home, opens the list, taps its first row and reads the detail dialog, waiting where the
 * list loads from the server. Further tests cover the AA.PS-5 photo sets, the per-form detail list
 * that opens an edit, and that the wait dialog closes when the server answers with an error.
 */
package com.evlarex.siwaslu.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.A1ps1Activity;
import com.evlarex.siwaslu.home.A2ps1Activity;
import com.evlarex.siwaslu.home.A3ps1Activity;
import com.evlarex.siwaslu.home.Aaps1Activity;
import com.evlarex.siwaslu.home.Aaps2Activity;
import com.evlarex.siwaslu.home.Aaps3Activity;
import com.evlarex.siwaslu.home.Aaps4Activity;
import com.evlarex.siwaslu.home.DPDActivity;
import com.evlarex.siwaslu.home.DPRDKabupatenActivity;
import com.evlarex.siwaslu.home.DPRDProvinsiActivity;
import com.evlarex.siwaslu.home.DPRRIActivity;
import com.evlarex.siwaslu.home.HomeActivity;
import com.evlarex.siwaslu.home.PilpresActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 23 and 24: the History tab, and each way a form's list of sent reports gets them and shows one. */
public class HistoryTest extends HistoryBase {

    @Test
    public void level1TabMarksTheSentFormAndOpensItsListOrItsHomeTab() {
        MainActivity main = login("aaps");
        send(homeForm(main, 1, -1, Aaps1Activity.class));
        ListView forms = historyTab(main);
        // The aaps level lists nine forms. Sending AA.PS-1 marks row 0 as sent, while row 6 stays
        // unsent.
        assertEquals(9, forms.getCount());
        assertTrue(row(forms, 0).contains("Sudah diisi"));
        assertTrue(row(forms, 6).contains("Belum diisi"));

        // A sent form starts its history list as a new activity, read back from the intent main
        // started.
        forms.performItemClick(null, 0, 0);
        assertEquals(HistoryAaps1Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        forms.performItemClick(null, 6, 6);                 // AA.PS-5 DPD, not sent
        // idle lets the switch to the Home tab finish before it is checked.
        idle();
        // Row 6 leads to home tab 5, inner tab 2.
        assertHome(main, 5, 2);
    }

    @Test
    public void serverTabMarksTheSentFormAndOpensItsListOrItsHomeTab() {
        MainActivity main = login("a2ps");
        send(homeForm(main, 1, -1, A2ps1Activity.class));
        ListView forms = historyTab(main);
        // The a2ps level lists six forms.
        assertEquals(6, forms.getCount());
        assertTrue(row(forms, 0).contains("Sudah diisi"));
        assertTrue(row(forms, 3).contains("Belum diisi"));

        forms.performItemClick(null, 0, 0);
        assertEquals(HistoryA2ps1Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        forms.performItemClick(null, 3, 3);                 // A2.PS-2 DPD, not sent
        idle();
        // Row 3 leads to home tab 2, inner tab 2.
        assertHome(main, 2, 2);
    }

    @Test
    public void phoneListsShowTheSentReportAndItsDetail() {
        MainActivity main = login("aaps");
        Class<?>[] forms = {Aaps1Activity.class, Aaps2Activity.class, Aaps3Activity.class, Aaps4Activity.class};
        Class<?>[] lists = {HistoryAaps1Activity.class, HistoryAaps2Activity.class, HistoryAaps3Activity.class,
                HistoryAaps4Activity.class};
        for (int i = 0; i < forms.length; i++) {
            // Each remark carries its index, so each list's detail dialog can be found by its own
            // remark.
            sendAnswers(homeForm(main, i + 1, -1, form(forms[i])), "Catatan " + (i + 1));
        }
        for (int i = 0; i < lists.length; i++) {
            touch(list(screen(lists[i]), 1), 0, 0);
            Dialog detail = showing("Catatan " + (i + 1));
            // The dialog found by the remark must also show the loaded second answer as yes; the
            // message names the list that failed.
            assertTrue(lists[i].getSimpleName(), detail != null && checked(detail.getWindow().getDecorView(), R.id.rb_s2_y));
        }
    }

    @Test
    public void serverListsLoadTheSentReportAndShowItsDetail() {
        String[] users = {"a1ps", "a2ps", "a3ps"};
        Class<?>[] forms = {A1ps1Activity.class, A2ps1Activity.class, A3ps1Activity.class};
        Class<?>[] lists = {HistoryA1ps1Activity.class, HistoryA2ps1Activity.class, HistoryA3ps1Activity.class};
        for (int i = 0; i < users.length; i++) {
            MainActivity main = login(users[i]);
            String remark = "Laporan " + users[i];
            sendAnswers(homeForm(main, 1, -1, form(forms[i])), remark);
            touch(list(screen(lists[i]), 1), 0, 0);
            // These lists load from the server, so the detail is waited for and not read at once.
            waitFor(() -> showing(remark) != null);
            assertTrue(lists[i].getSimpleName(), checked(showing(remark).getWindow().getDecorView(), R.id.rb_s2_y));
        }
    }

    @Test
    public void aaps5ListsShowTheSentTallyAndThePhotoSets() {
        MainActivity main = login("aaps");
        sendTally(main, homeForm(main, 5, 0, PilpresActivity.class), 2);
        touch(list(HistoryAaps5aActivity.class, 1), 0, 0);
        // The tally detail, found by a number shown in it, shows the total grouped as 1.215.
        assertEquals("1.215", ((TextView) showing("700").findViewById(R.id.et_s3)).getText().toString());

        // Each row holds the inner tab of home tab 5, the photo form, its history list, the photo
        // count and the label prefix. DPD takes 5 photos and the others take 18.
        Object[][] sets = {{1, DPRRIActivity.class, HistoryAaps5bActivity.class, 18, "C1 TPS DPR RI"},
                {2, DPDActivity.class, HistoryAaps5cActivity.class, 5, "C1 TPS DPD"},
                {3, DPRDProvinsiActivity.class, HistoryAaps5dActivity.class, 18, "C1 TPS DPRD Provinsi"},
                {4, DPRDKabupatenActivity.class, HistoryAaps5eActivity.class, 18, "C1 TPS DPRD Kabupaten/Kota"}};
        for (Object[] set : sets) {
            View page = homeForm(main, 5, (Integer) set[0], form((Class<?>) set[1]));
            gallery(main, page, (Integer) set[3]);
            send(page);
            Activity sent = list(screen((Class<?>) set[2]), 1);
            ((ListView) sent.findViewById(R.id.lvSearchResult)).performItemClick(null, 0, 0);
            // Tapping the sent set starts a separate screen of its photos, built from the started
            // intent.
            Activity photos = open(nextStarted(sent));
            ListView grid = photos.findViewById(R.id.lvSearchResult);
            java.util.List<String> labels = texts(grid);
            // Labels run from Ke 1 to Ke n, n being the photo count; for DPD the last is C1 TPS
            // DPD Ke 5.
            assertTrue(labels.toString(), labels.contains(set[4] + " Ke " + set[3]));
            assertTrue(labels.toString(), labels.contains(set[4] + " Ke 1"));
            ((View) grid.findViewWithTag("image").getParent()).performClick();      // the first photo opens large
            // ShadowDialog gives the dialog shown last, which must hold the large image view.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivImage) != null);
        }
    }

    @Test
    public void formDetailListOpensTheEditOfItsOwnForm() {
        MainActivity main = login("aaps");
        send(homeForm(main, 2, -1, Aaps2Activity.class));
        Activity detail = Robolectric.buildActivity(DetailHistoryActivity.class, new Intent().putExtra("idform", "2")).setup().get();
        ListView list = detail.findViewById(R.id.lvSearchResult);
        // Waits until the single row is both in the adapter and laid out as a child, because the
        // touch below needs a drawn row.
        waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
        assertEquals("PERSIAPAN", row(list, 0).get(0));
        // Moving the touch by half the screen width acts as the half swipe; in other tests a third
        // argument of 0 is a plain tap.
        touch(detail, 0, detail.getResources().getDisplayMetrics().widthPixels / 2f);
        assertEquals(Aaps2EditActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void summaryListsCloseTheirWaitWhenTheServerRefuses() {
        MainActivity main = login("aaps");
        // commit writes synchronously, so the summary screen below already reads the bad URL.
        main.getSharedPreferences(main.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString("apiurl", server.baseUrl() + "/tidak-ada/").commit();      // every list request gets a 404
        // commitNow starts the summary screen at once, so its request and wait dialog begin before
        // the wait below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new RekapActivity()).commitNow();
        // The test passes only if the wait dialog goes away after the error answer.
        waitFor(() -> showing("Mohon Tunggu") == null);
        // The per-form detail list gets the same check.
        Robolectric.buildActivity(DetailHistoryActivity.class, new Intent().putExtra("idform", "2")).setup();
        waitFor(() -> showing("Mohon Tunggu") == null);
    }

    static java.util.List<String> row(ListView list, int position) {
        // A fresh row view is built from the adapter with no recycled view, so rows that are off
        // screen can be read too.
        return texts(list.getAdapter().getView(position, null, list));
    }

    static boolean checked(View screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** The Home tab shows that tab and inner tab, with Home checked in the bottom bar. */
    static void assertHome(MainActivity main, int tab, int inner) {
        assertTrue(shown(main) instanceof HomeActivity);
        assertEquals(tab, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(inner, ((TabLayout) main.findViewById(R.id.tabschild)).getSelectedTabPosition());
        // Item 0 of the bottom bar is Home.
        assertTrue(MainActivity.mBottomNav.getMenu().getItem(0).isChecked());
    }
}
