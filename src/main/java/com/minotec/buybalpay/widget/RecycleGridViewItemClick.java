package com.minotec.buybalpay.widget;

import android.view.View;

/**
 * Click and long-click callbacks, each passing the item view, section position and item position.
 */
public interface RecycleGridViewItemClick {
     void onItemClickListener(View view, int parentPosition, int childPosition);
    void onItemLoneClickListener(View view, int parentPosition, int childPosition);
}
