package com.evlarex.siwaslu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.evlarex.siwaslu.home.HomeActivity;
import com.evlarex.siwaslu.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAndLoginTest extends AppTest {

    @Test
    public void startWithoutSessionOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginOnlineOpensTheLevelsHomeTabs() {
        MainActivity main = login("aaps");
        assertTrue(shown(main) instanceof HomeActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        System.out.println(texts(tabs));
    }
}
