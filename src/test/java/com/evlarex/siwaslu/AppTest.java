package com.evlarex.siwaslu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlarex.siwaslu.login.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the app's tests share: the stand-in server, logging in as a user does, waiting for the network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
    }

    /**
     * Runs the main looper until the condition holds: OkHttp answers on its own threads. The looper's
     * clock moves on with the time waited, so delayed posts (Picasso's deliveries) run too.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity the given one starts, once it has started one. */
    public static Intent nextStarted(final Activity activity) {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                shadowOf(activity).getNextStartedActivity(); // a permission request opens no screen of the app
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fails when a screen was started and not yet looked at (the permission requests aside). */
    public static void assertNoScreenStarted(Activity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                throw new AssertionError("started " + started);
            }
        }
    }

    /** Logs in on the login screen as a user does and opens the main screen it hands on to. */
    protected MainActivity login(String username) {
        LoginActivity login = tapLogin(username);
        Intent main = nextStarted(login);
        assertNotNull(main.getComponent());
        waitFor(login::isFinishing);   // the session is stored after the start, on the network thread, then login finishes
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A new login screen on which the username was typed and the button tapped. */
    protected static LoginActivity tapLogin(String username) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Waits until the activity's window shows a text that contains the given one (e.g. a Snackbar's). */
    public static void waitForText(final Activity activity, final String text) {
        waitFor(() -> {
            // the clock moves on so that a Snackbar still shown gives way to the next one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return contains(texts(activity.getWindow().getDecorView()), text);
        });
    }

    /** The latest dialog still showing that shows a text containing the given one, or null. */
    public static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && contains(texts(dialogs.get(i).getWindow().getDecorView()), text)) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static boolean contains(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) return true;
        }
        return false;
    }

    /** Every text shown under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The fragment the main screen shows in its container. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
