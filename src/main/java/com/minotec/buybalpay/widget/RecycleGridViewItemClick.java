package com.minotec.buybalpay.widget;

import android.view.View;

/**
 * Click and long-click callbacks, each passing the item view, position and id.
 */
public interface RecycleGridViewItemClick {
     void onItemClickListener(View view, int position, int id);
    void onItemLoneClickListener(View view, int position, int id);
}
