// Stand-in for the handmark PullToRefreshListView: a plain ListView (the app only uses the
// inherited setEmptyView and getParent).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The library's view wraps a ListView; this stub is a plain ListView with no pull handling.
 */
public class PullToRefreshListView extends ListView {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
