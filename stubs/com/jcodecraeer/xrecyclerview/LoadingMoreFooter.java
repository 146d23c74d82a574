// Stand-in for the XRecyclerView library's load-more footer: a TextView that shows the loading
// hint while a load-more runs and hides otherwise.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadingMoreFooter extends TextView {
    private String loadingHint = "";
    private String noMoreHint = "";

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    /**
     * Stored only: nothing here ever shows this hint, unlike the library's no-more state.
     */
    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    void setLoading(boolean loading) {
        setText(loading ? loadingHint : "");
        setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
