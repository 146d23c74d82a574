/*
 * Fragment for view pager pages that calls refreshData each time the page becomes visible to the
 * user, but only once onViewCreated has set isInit.
 */
package com.minotec.buybalpay.base;

import android.os.Bundle;
import android.view.View;

import com.minotec.buybalpay.util.LogUtils;

public abstract class BaseViewPagerFragment extends BaseFragment {
    /**
     * Set in onViewCreated and never reset here; it gates refreshData.
     */
    protected boolean isInit ;

    protected abstract void refreshData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and in that case showData does nothing.
        if (isVisibleToUser) {
            showData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(getUserVisibleHint()+"");
        if(getUserVisibleHint()) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
    }

    protected void showData() {
        if (isInit) {
            refreshData();
        }
    }
}
