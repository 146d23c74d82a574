/*
 * Checks the app's start sequence. afterSplash builds WelcomeActivity, runs the clock 3 s and
 * returns the screen the splash started. The first call in a test leads to the guide, whose last
 * page leads to login. A second call in the same test goes straight to login, because the first
 * run has been recorded. A separate test backs out of the splash and checks that its delayed start
 * never fires.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.minotec.buybalpay.activity.GuideActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start: splash, first-run guide, login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent afterSplash() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds is enough for the splash's delayed start in both tests. A longer delay in
        // the app would make the returned intent null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughTheGuideAndLaterStartsGoStraightToLogin() {
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // The login entry is used only after the pager has moved to its last page, so the page is
        // changed and the looper run first.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // This is the guide's way to the login screen.
        guide.findViewById(R.id.user_login_ll).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertNotNull(loginScreen.findViewById(R.id.login_phonenum_et));
        assertNotNull(loginScreen.findViewById(R.id.login_btn));

        // The guide run above has recorded that the app started once before, so the splash now
        // skips the guide.
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashLeavesWithoutOpeningTheNextScreenLater() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Back is pressed and the activity is then destroyed, as the system would do after back.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Running the clock past the splash delay must not start any screen once the splash is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
