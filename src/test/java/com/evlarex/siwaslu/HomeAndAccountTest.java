/*
 * Drives the logged-in main screen through Robolectric and checks what each Home tile, the notices
 * tab and the account screens start or show. Each test logs in through the inherited login helper
 * and clicks views. It then reads the next intent the activity started from its shadow, and builds
 * the target activity from that intent when that screen's contents must be checked. Data from the
 * test server arrives asynchronously, so the tests poll for it with waitFor. After switching
 * bottom-navigation items they idle the main looper, so the new fragment's views exist before they
 * are looked up.
 */
package com.evlarex.siwaslu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlarex.siwaslu.akun.ManualActivity;
import com.evlarex.siwaslu.akun.ProfileActivity;
import com.evlarex.siwaslu.akun.WebviewActivity;
import com.evlarex.siwaslu.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Home tab's links, the notices and the account: profile and log out. */
public class HomeAndAccountTest extends AppTest {

    @Test
    public void homeTabLinksStartTheirScreens() {
        // Registering a package with this exact name on the shadow package manager makes the help
        // tile's chat target present. The send intent below is expected to name this package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        MainActivity main = login("aaps");
        // Polls until the home data fetched after login has put three rows in the banner table, so
        // the tiles below are clicked on a loaded screen.
        waitFor(() -> MainActivity.sqldb.getBannerAll().size() == 3);

        main.findViewById(R.id.llbantuan).performClick();
        // The help tile only opens a dialog. The contact icon inside it starts the send intent,
        // which is checked for its action, its target package and the jid extra built from the
        // contact number.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivwa1).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, help.getAction());
        assertEquals("com.whatsapp", help.getPackage());
        assertEquals("6200000000001@s.whatsapp.net", help.getStringExtra("jid"));

        main.findViewById(R.id.llBukuPanduan).performClick();
        assertEquals(ManualActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The schedule tile starts WebviewActivity rather than loading a page itself. That
        // activity is built from the intent so the URL its web view loaded can be read from the
        // shadow.
        main.findViewById(R.id.llJadwal).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        assertEquals("https://applinks.example/timeline",
                shadowOf((WebView) web.findViewById(R.id.webViewtoolbar)).getLastLoadedUrl());

        // With nothing yet resolving market links, the rate tile opens the web store page. The
        // second click below covers the branch where a store app is present.
        main.findViewById(R.id.llrate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.evlarex.siwaslu",
                shadowOf(main).getNextStartedActivity().getDataString());

        // with the store app installed, the tile opens the app's page in it
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        // A resolver for this exact market intent makes the store app count as installed. The same
        // click then yields the market URI, with an explicit component in the store package.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.evlarex.siwaslu")), store);
        main.findViewById(R.id.llrate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.evlarex.siwaslu", rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
    }

    @Test
    public void noticesAreListedFromTheServer() {
        MainActivity main = login("aaps");
        // Selecting the notices item and idling the main looper lets the fragment commit before
        // the list view is looked up.
        MainActivity.mBottomNav.setSelectedItemId(R.id.menu_notifikasi);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = main.findViewById(R.id.lvSearchResult);
        // The adapter is set only after the server replies, so the wait checks both that it exists
        // and that it holds the three notices.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Inflating row 0 through the adapter yields its texts in layout order: title,
        // description, date and time. The time keeps its leading space.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("Hari Pemungutan", "Kirim rekap perhitungan suara setelah TPS ditutup",
                "2019-04-17", " 06:00"), texts(first));
        assertEquals(View.GONE, main.findViewById(R.id.rlnonotifikasi).getVisibility());

        // Clicking the first row opens a detail dialog. Its title, description and time must match
        // the row; the date is not among the fields checked there.
        list.performItemClick(first, 0, 0);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Hari Pemungutan", "Kirim rekap perhitungan suara setelah TPS ditutup", " 06:00"),
                Arrays.asList(text(notice, R.id.tvTitle), text(notice, R.id.tvDeskripsi), text(notice, R.id.tvTime)));
    }

    @Test
    public void profileShowsTheLevelsRowsAndLogsOut() {
        // The a3ps account's profile hides the regency row and shows its username and province.
        // The aaps account further down instead shows a polling-station number and no username
        // row.
        MainActivity district = login("a3ps");
        MainActivity.mBottomNav.setSelectedItemId(R.id.menu_setting);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dewi Provinsi", ((TextView) district.findViewById(R.id.tvNamaProfile)).getText().toString());
        district.findViewById(R.id.llbtnProfile).performClick();
        // nextStarted hands over the intent the profile entry started, and the profile activity is
        // built from it because Robolectric runs no real activity stack.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, nextStarted(district)).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.llkabupaten).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llUsername).getVisibility());
        assertEquals("a3ps", ((TextView) profile.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("SULAWESI SELATAN", ((TextView) profile.findViewById(R.id.tvProvinsi)).getText().toString());

        MainActivity tps = login("aaps");
        // The header avatar is a second way into the same profile screen.
        tps.findViewById(R.id.ivprof).performClick();
        profile = Robolectric.buildActivity(ProfileActivity.class, nextStarted(tps)).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.llUsername).getVisibility());
        assertEquals("001", ((TextView) profile.findViewById(R.id.tvNomorTPS)).getText().toString());
        assertEquals("Andi Pengawas", ((TextView) profile.findViewById(R.id.user_profile_name)).getText().toString());
        assertEquals("Laki-Laki", ((TextView) profile.findViewById(R.id.tvJenisKelamin)).getText().toString());

        // Logout must start the login screen with CLEAR_TASK set. A MainActivity created
        // afterwards with no intent must go straight to login, showing that the stored session is
        // gone.
        profile.findViewById(R.id.ivLogout).performClick();
        Intent out = nextStarted(profile);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity restart = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(restart).getComponent().getClassName());
    }

    @Test
    public void aFullNameWithARunOfSpacesKeepsTheSessionTheSettingsTabAndTheProfile() throws Exception {
        // Changes the full name on the test server through the user-update endpoint, using the
        // app's own API key, before the login below reads it.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/pengguna/update/1")
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .post(new FormBody.Builder().add("NamaLengkap", "Andi  Pengawas").build()).build()).execute().close();
        // A name with two spaces in a row must not end the session. The main screen stays open,
        // and both the settings header and the profile show the name with the double space kept.
        MainActivity main = login("aaps");
        assertFalse(main.isFinishing());
        MainActivity.mBottomNav.setSelectedItemId(R.id.menu_setting);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Andi  Pengawas", ((TextView) main.findViewById(R.id.tvNamaProfile)).getText().toString());
        main.findViewById(R.id.llbtnProfile).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, nextStarted(main)).setup().get();
        assertEquals("Andi  Pengawas", ((TextView) profile.findViewById(R.id.user_profile_name)).getText().toString());
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
