/*
 * Tests how a user reaches the main screen: the redirect when no session exists, online and
 * offline login, refused users, and activation by a six-digit phone code. Each step works through
 * LoginActivity with the inherited tapLogin helper and takes the intent the screen started. It
 * then builds the next activity from that intent with Robolectric, since no real activity stack
 * runs. Server replies arrive asynchronously, so expected texts are awaited rather than read at
 * once.
 */
package com.evlarex.siwaslu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.evlarex.siwaslu.home.HomeActivity;
import com.evlarex.siwaslu.login.LoginActivity;
import com.evlarex.siwaslu.login.VerifikasiActivity;
import com.evlarex.siwaslu.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartAndLoginTest extends AppTest {

    @Test
    public void startWithoutSessionOpensLogin() {
        // Created with no intent and no session, the main activity must hand over to login and
        // finish itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginOnlineOpensTheLevelsHomeTabs() {
        // The aaps level gets six home tabs, the last one labelled AA.PS-5. Login also stores that
        // user's row, id 1, in the local database.
        MainActivity main = login("aaps");
        assertTrue(shown(main) instanceof HomeActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("AA.PS-5", tabs.getTabAt(5).getText().toString());
        assertEquals(1, MainActivity.sqldb.PengunaById("1").size());
    }

    @Test
    public void loginRefusesAnEmptyNameAndUsersTheServerDoesNotLetIn() {
        // An empty name is refused with an error on the username field itself.
        LoginActivity empty = tapLogin("");
        assertEquals("Username harus diisi", ((EditText) empty.findViewById(R.id.etUsername)).getError().toString());

        // The next three names each get their own server refusal message, and the last one is also
        // checked to start no screen.
        LoginActivity inactive = tapLogin("nonaktif");
        waitForText(inactive, "Mohon maaf user anda belum aktif silahkan hubungi customer service");
        LoginActivity level6 = tapLogin("level6");
        waitForText(level6, "Mohon maaf user tidak dapat masuk ke aplikasi android silahkan masuk melalui WEBSITE");
        LoginActivity unknown = tapLogin("siapa");
        waitForText(unknown, "Username tidak terdaftar");
        assertNoScreenStarted(unknown);
    }

    @Test
    public void loginOfflineUsesTheLastLoginOnThisPhone() {
        // Two online logins leave aaps and a1ps recorded on the phone. Removing the active network
        // then forces the offline path.
        login("aaps");
        login("a1ps");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        // A user who never logged in on this phone is refused offline.
        LoginActivity stranger = tapLogin("a2ps");
        waitForText(stranger, "Riwayat login di hp ini tidak di temukan");
        assertNoScreenStarted(stranger);

        // aaps logged in here before, so it gets in offline, and its stored level id 1 again
        // yields six tabs.
        Intent next = nextStarted(tapLogin("aaps"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("1", MainActivity.level_id);
        assertEquals(6, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void activationChecksThePhoneCode() {
        // Login sends this not-yet-activated user to registration, and its activation button makes
        // the server issue a code for user 8.
        Intent register = nextStarted(tapLogin("baru"));
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        RegisterActivity registerScreen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        registerScreen.findViewById(R.id.btnAktivasi).performClick();
        Intent verify = nextStarted(registerScreen);
        String code = server.lastCode("8");
        assertNotNull(code);

        VerifikasiActivity screen = Robolectric.buildActivity(VerifikasiActivity.class, verify).setup().get();
        shadowOf(screen).clearNextStartedActivities();
        // Adds one to the first digit modulo 10, so the entry differs in exactly one place: for
        // example 482913 becomes 582913, and 982913 becomes 082913. It must fail and start no
        // screen.
        enterCode(screen, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        assertNotNull(dialogWith("Verification Failed"));
        assertNoScreenStarted(screen);

        // After ten minutes of looper time the resend link goes back through registration. The
        // second code read from the server is entered, and it leads to the main screen as user 8.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));      // the code expires
        screen.findViewById(R.id.tvresendcode).performClick();
        registerScreen = Robolectric.buildActivity(RegisterActivity.class, nextStarted(screen)).setup().get();
        registerScreen.findViewById(R.id.btnAktivasi).performClick();
        screen = Robolectric.buildActivity(VerifikasiActivity.class, nextStarted(registerScreen)).setup().get();
        code = server.lastCode("8");
        enterCode(screen, code);
        Intent next = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main) instanceof HomeActivity);
        assertEquals("8", MainActivity.user_id);
    }

    private static void enterCode(VerifikasiActivity screen, String code) {
        // Puts one character into each of the six boxes in order and then submits. The code must
        // have at least six characters, or substring throws.
        int[] boxes = {R.id.etKodeVerifikasi1, R.id.etKodeVerifikasi2, R.id.etKodeVerifikasi3,
                R.id.etKodeVerifikasi4, R.id.etKodeVerifikasi5, R.id.etKodeVerifikasi6};
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        screen.findViewById(R.id.llbtnSubmit).performClick();
    }
}
