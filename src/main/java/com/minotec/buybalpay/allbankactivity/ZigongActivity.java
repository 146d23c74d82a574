/*
 * An activity built on BaseFragmentActivity whose three setup hooks are all empty, so it runs only
 * the base class setup.
 */
package com.minotec.buybalpay.allbankactivity;

import com.minotec.buybalpay.base.BaseFragmentActivity;

public class ZigongActivity extends BaseFragmentActivity {
    @Override
    protected void initView() {

    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initWidgetAciotns() {

    }


}
