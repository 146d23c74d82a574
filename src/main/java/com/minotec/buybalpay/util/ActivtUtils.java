/*
 * Maps a notification tab position to a new fragment: ACTIVT_NOTIFY gives ActivtNotifyFragment and
 * SYSTEM_NORIFY gives SystemNotifyFragment.
 */
package com.minotec.buybalpay.util;

import android.support.v4.app.Fragment;

import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.fragment.ActivtNotifyFragment;
import com.minotec.buybalpay.fragment.SystemNotifyFragment;

public class ActivtUtils {
    public static final int ACTIVT_NOTIFY = 0; //活动通知
    public static final int SYSTEM_NORIFY = 1; //系统消息

    /**
     * 初始化通知页面的Fragment
     * @param poistion
     * @return
     */
    public static Fragment getFragment(int poistion){
        BaseViewPagerFragment fragment = null;
        switch (poistion){
            case ACTIVT_NOTIFY:
                fragment  = new ActivtNotifyFragment();
                break;
            case SYSTEM_NORIFY:
                fragment = new SystemNotifyFragment();
                break;

        }
        // A fresh instance is built on every call; any other position falls through the switch and
        // returns null.
        return fragment;

    }
}
