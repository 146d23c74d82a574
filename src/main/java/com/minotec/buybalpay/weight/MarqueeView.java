/*
 * Scrolls text by moving the view's scroll position. A Runnable posted on the view's message queue
 * advances the offset every 30 ms until stopScroll clears the flag. setText resets the offset, and
 * startScroll removes any pending step before posting, so repeated calls never run two loops at
 * once.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls from right to left while started; after the text has fully left
 * the view it re-enters from the right edge and the listener hears onRollOver.
 */
public class MarqueeView extends TextView {
    /**
     * 2 px every 30 ms is about 67 px per second.
     */
    private static final int STEP_PX = 2;
    private static final long FRAME_MS = 30;

    private int offset;
    private boolean scrolling;
    private OnMargueeListener listener;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // A step that was already queued when stopScroll ran ends here instead of posting
            // another.
            if (!scrolling) {
                return;
            }
            offset += STEP_PX;
            // Wraps once the offset passes the full measured text width, which means the last
            // character has moved off the left edge.
            if (offset > getPaint().measureText(getText().toString())) {
                // A negative scroll places the text to the right of the view; for example, a width
                // of 300 starts the text 300 px in from the right and it moves back into view.
                offset = -getWidth();
                if (listener != null) {
                    listener.onRollOver();
                }
            }
            scrollTo(offset, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off ellipsizing makes the whole line draw, instead of a clipped line ending in
        // an ellipsis, which would scroll as truncated text.
        setSingleLine(true);
        setEllipsize(null);
    }

    /** New text starts again from the left edge. */
    public void setText(String text) {
        // Only String arguments reach this overload; a CharSequence goes straight to
        // TextView.setText and keeps the current offset.
        super.setText(text);
        offset = 0;
        scrollTo(0, 0);
    }

    public void startScroll() {
        scrolling = true;
        removeCallbacks(scrollStep);
        post(scrollStep);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollStep);
    }

    public void setOnMargueeListener(OnMargueeListener listener) {
        this.listener = listener;
    }

    public interface OnMargueeListener {
        void onRollOver();
    }
}
