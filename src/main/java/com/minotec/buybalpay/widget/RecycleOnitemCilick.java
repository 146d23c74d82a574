/*
 * Tap and long-press callbacks for a list item, given its view and position.
 */
package com.minotec.buybalpay.widget;

import android.view.View;

public interface RecycleOnitemCilick {
    void OnItemRecycleListener(View view, int position);
    void OnItemLongRecycleListener(View view, int position);
}
