/*
 * Walks the app's screens under Robolectric as a launch would, for a person to read. It builds the
 * launcher activity, lets the clock run, prints the visible text of the screen, then follows the
 * activity that screen started. It stops at the first screen that starts nothing. Each step's
 * intent is passed on to the next build, so extras travel from one screen to the next.
 */
package com.minotec.buybalpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minotec.buybalpay.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/**
 * Starts the program under Robolectric (see README) with the stand-in server: the launcher
 * activity, then every screen
 * the app itself starts, printing what each one shows, until a screen waits for the user.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The server is not stopped. It lives for the rest of the run.
        StandInServer.start(StandInServer.PORT, StandInServer.DATA);
        Intent next = new Intent(Intent.ACTION_MAIN);
        Class<? extends Activity> screen = WelcomeActivity.class;
        // The loop ends when a screen has started no activity within its 5 s, which means it is
        // waiting for the user.
        while (screen != null) {
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Five seconds of clock lets splash delays and server answers complete before the
            // screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Takes the first activity started. Any further starts by the same screen are not
            // followed.
            next = shadowOf(activity).getNextStartedActivity();
            screen = next == null ? null
                    : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text when there is some. An empty EditText prints its hint in brackets.
            // Any other empty text prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        } else if (view instanceof ViewGroup) {
            // Recurses through children in layout order, so lines come out top to bottom as laid
            // out.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
