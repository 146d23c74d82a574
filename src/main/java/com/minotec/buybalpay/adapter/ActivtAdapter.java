/*
 * Backs a two-page pager; ActivtUtils.getFragment supplies the fragment for each position.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minotec.buybalpay.util.ActivtUtils;

/**
 * Desc: 活动通知、系统消息
 */
public class ActivtAdapter extends FragmentStatePagerAdapter {
    public ActivtAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // ActivtUtils is asked only for positions 0 and 1, so this count and that method must
        // change together.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter calls this only when a page needs a new fragment, and it may destroy
        // off-screen ones while keeping just their saved state.
        return ActivtUtils.getFragment(position);
    }
}
