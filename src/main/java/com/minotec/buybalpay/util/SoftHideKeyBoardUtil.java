/*
 * Keeps an Activity's main content view above the soft keyboard by resizing it. The constructor
 * attaches a global-layout listener to the first child of the content frame. On the first pass the
 * listener records that child's height, and on every pass it compares the window's visible height
 * with the root view's height. When more than a quarter of the screen is hidden, the child's
 * layout height is set to the visible height plus a status-bar allowance. Otherwise the first
 * recorded height is restored.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftHideKeyBoardUtil {
	// To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

	public static void assistActivity(Activity activity) {
		// No reference needs to be kept: the view tree observer holds the listener, and the
		// listener holds this instance.
		new SoftHideKeyBoardUtil(activity);
	}

	private View contentView;
	private int extraOffset;
	private int initialHeight;
	private int lastVisibleHeight;
	private boolean firstLayout = true;
	private FrameLayout.LayoutParams contentLayoutParams;

	private SoftHideKeyBoardUtil(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
			    if(firstLayout) {
			        // The height from the first layout pass is the one restored when the keyboard
			        // closes.
			        initialHeight = contentView.getHeight();
			        firstLayout = false;
			    }
			    adjustLayout();
			}
		});
		contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		// StatusBarUtil lays the content under a transparent status bar from Lollipop on, so there
		// the content also fills the strip under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			extraOffset = activity.getResources().getDimensionPixelSize(statusBarId);
		}
	}

	private void adjustLayout() {
		int currentVisibleHeight = getVisibleHeight();
	    // Skipping unchanged heights matters because requestLayout triggers another global layout
	    // pass, which would otherwise repeat this work each time.
	    if (currentVisibleHeight != lastVisibleHeight) {
	        int screenHeight = contentView.getRootView().getHeight();
	        int keyboardHeight = screenHeight - currentVisibleHeight;
	        // Example: root 1920 and visible 1000 give a hidden part of 920, which exceeds 480, so
	        // the height becomes 1000 plus extraOffset. extraOffset stays 0 below Lollipop.
	        if (keyboardHeight > screenHeight / 4) {
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        		contentLayoutParams.height = screenHeight - keyboardHeight + extraOffset;
	        	} else {
	        		contentLayoutParams.height = screenHeight - keyboardHeight;
	        	}
	        } else {
	            contentLayoutParams.height = initialHeight;
	        }
	        contentView.requestLayout();
	        lastVisibleHeight = currentVisibleHeight;
	    }
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		// The visible display frame excludes what system bars and the keyboard cover, so its
		// height shrinks while the keyboard is open.
		return r.bottom - r.top;
	}
}
