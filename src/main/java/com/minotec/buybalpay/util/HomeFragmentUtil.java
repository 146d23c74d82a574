/*
 * Maps a home tab position to a new fragment: 0 gives HomeFragment, 1 gives ALlActivtFragment and
 * 2 gives OwnFragment.
 */
package com.minotec.buybalpay.util;

import android.support.v4.app.Fragment;

import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.fragment.ALlActivtFragment;
import com.minotec.buybalpay.fragment.HomeFragment;
import com.minotec.buybalpay.fragment.OwnFragment;

/**
 * 初始化fragment
 */

public class HomeFragmentUtil {
    /**
     * 首页面初始化Fragment
     * @param position
     * @return
     */
    public static Fragment getFragment(int position){
        BaseViewPagerFragment fragment = null;
        switch (position){
            case 0:
                fragment  = new HomeFragment();
                break;
            case 1:
                fragment = new ALlActivtFragment();
                break;
            case 2:
                fragment = new OwnFragment();
                break;

        }
        // Each call builds a fresh instance; any other position leaves fragment null, and null is
        // returned.
        return fragment;

    }

}
