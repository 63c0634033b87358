/*
 * Covers behaviour driven by state held on the server: remote configuration values, per-form input
 * date windows and account locking, plus the back-key exit. Each test first primes the test
 * server's config or user record or the local menu-access table. It then logs in or starts
 * MainActivity and waits for the dialogs or texts that state produces. Dialogs are found by their
 * text through dialogWith and answered through SweetAlert's confirm or cancel buttons. The test
 * then checks the next started intent or whether the activity is finishing.
 */
package com.evlarex.siwaslu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evlarex.siwaslu.home.Aaps4Activity;
import com.evlarex.siwaslu.login.LoginActivity;
import com.evlarex.siwaslu.model.MenuAkses;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The remote settings, the menu-access window, a locked account and leaving the app. */
public class SessionTest extends AppTest {

    @Test
    public void remoteSettingsFromTheConfigDatabase() {
        String api = server.baseUrl() + "/elsewhere/";
        // Three config entries are set before login: another API base URL, a maintenance type and
        // an app-version status. Each block below checks the effect of one of them.
        server.setConfig("urlapi/api/link", api);
        server.setConfig("maintenance/info/tipe", 1);
        server.setConfig("mobile_app_version/android/status", "Unavailable");
        final MainActivity main = login("aaps");

        // The new API base is fetched in the background, so the test polls until the stored URL
        // matches. A second login attempt must then show that base followed by the login path.
        waitFor(() -> api.equals(MainActivity.gb.getUrlAPI(main)));
        LoginActivity again = tapLogin("aaps");
        waitForText(again, "/elsewhere/login");

        // The "Unavailable" version status raises an update dialog whose confirm button opens the
        // market link for this package.
        waitFor(() -> dialogWith("Update Aplikasi") != null);
        dialogWith("Update Aplikasi").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("market://details?id=com.evlarex.siwaslu", shadowOf(main).getNextStartedActivity().getDataString());

        // Maintenance type 1 raises a maintenance dialog with a fixed message, and confirming it
        // finishes the main activity.
        waitFor(() -> dialogWith("Pemeliharaan Server") != null);
        Dialog maintenance = dialogWith("Pemeliharaan Server");
        assertEquals("Server sedang dalam pemeliharaan, silahkan coba beberapa saat lagi",
                ((TextView) maintenance.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        maintenance.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuAccessDateWindowOpensAndClosesAForm() {
        MainActivity main = login("aaps");
        // With a window from 2020 to 2099 the form shows no notice, which the notice helper
        // reports as the empty string.
        assertEquals("", notice(aaps4(main, "2020-01-01 00:00:00", "2099-12-31 23:59:59")));

        // A window that starts in the future shows its start time, and submitting is answered with
        // the input-time dialog.
        View notYet = aaps4(main, "2098-01-01 00:00:00", "2099-12-31 23:59:59");
        assertEquals("Waktu Penginputan Pada Tanggal 2098-01-01 00:00:00", notice(notYet));
        notYet.findViewById(R.id.llbtnSubmit).performClick();
        assertNotNull(dialogWith("Waktu Input"));

        // A window that has already ended shows its end time instead.
        View closed = aaps4(main, "2020-01-01 00:00:00", "2020-12-31 23:59:59");
        assertEquals("Waktu Penginputan Selesai Pada Tanggal 2020-12-31 23:59:59", notice(closed));
    }

    /** Sets AA.PS-4's window on the phone (the app has no screen for it) and opens its tab anew. */
    private static View aaps4(MainActivity main, String start, String end) {
        // Clearing the table first leaves exactly one access row, so the form can only read the
        // window passed in.
        MainActivity.sqldb.delmenuakses();
        MainActivity.sqldb.addmenuakses(new MenuAkses("1", "4", "AA.PS-4", "Formulir AA.PS-4", start, end, "1",
                "1", start, "1", start, "0"));
        // Going to the home item and then selecting tab index 4, idling the looper after each
        // step, brings the form up with the new row in place.
        MainActivity.mBottomNav.setSelectedItemId(R.id.menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The form is a child of the fragment currently shown, so it is searched for by type in
        // that fragment's child manager.
        for (Fragment tab : shown(main).getChildFragmentManager().getFragments()) {
            if (tab instanceof Aaps4Activity) return tab.getView();
        }
        throw new AssertionError("AA.PS-4 is not shown");
    }

    private static String notice(View form) {
        TextView notice = form.findViewById(R.id.tvMessageAll);
        // A hidden message view yields the empty string, so a hidden notice and an empty one
        // compare alike.
        return notice.getVisibility() == View.VISIBLE ? notice.getText().toString() : "";
    }

    @Test
    public void accountLockedOnTheServerShowsTheLockedDialogAtTheNextStart() throws Exception {
        // The intent that login would start is kept, but MainActivity is built from it only after
        // the server marks the user with Aktif 2. The lock is therefore first met at that start.
        Intent start = nextStarted(tapLogin("aaps"));
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/pengguna/update/1")
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .post(new FormBody.Builder().add("Aktif", "2").build()).build()).execute().close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        waitFor(() -> dialogWith("Akun anda terkunci silahkan hubungi administrator") != null);
        // Cancelling the locked dialog leads to login, and a later start with no intent also goes
        // to login, so the session was dropped.
        dialogWith("Terkunci").findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        MainActivity restart = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(restart).getComponent().getClassName());
    }

    @Test
    public void backKeyFirstHintsThenLeaves() {
        MainActivity main = login("aaps");
        // Earlier intents are cleared so that assertNoScreenStarted judges only what the first
        // back press does.
        shadowOf(main).clearNextStartedActivities();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForText(main, "Tap sekali lagi untuk tutup aplikasi.");
        assertNoScreenStarted(main);
        assertFalse(main.isFinishing());

        // The second press within the hint period starts the launcher's home intent instead of
        // showing the hint again.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
