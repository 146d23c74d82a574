/*
 * Static helpers around InputMethodManager that hide or show the soft keyboard for an activity.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtils {

    /** Hides the soft keyboard of the activity's window, however it was opened. */
    public static void hideInputForce(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 (rather than HIDE_IMPLICIT_ONLY) also hides a keyboard that was shown
        // explicitly, and the decor view's token covers the whole window whichever view holds
        // focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public static void showInput(Activity activity, EditText editText) {
        // The field must have focus first, because showSoftInput acts only on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
