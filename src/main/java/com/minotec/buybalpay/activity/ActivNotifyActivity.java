/*
 * Hosts two notification tabs, activity messages and system messages, as the pages of a
 * HomeViewPager fed by ActivtAdapter. initData creates the adapter from the support fragment
 * manager, initView binds the views, and initWidgetAciotns attaches the adapter, configures the
 * pager and wires the clicks. Each radio-button click moves the pager to page 0 or page 1 and
 * marks that button as checked.
 */
package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ActivtAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.HomeViewPager;

/**
 * 活动,系统消息
 */
public class ActivNotifyActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout actionBarLeft;
    private RadioButton activtNotifyRadio;
    private RadioButton systemNotifyRadio;
    private HomeViewPager activPager;
    private ActivtAdapter pagerAdapter;

    @Override
    protected void initData() {
        // The adapter is created before initView runs and is only attached to the pager in
        // initWidgetAciotns.
        pagerAdapter = new ActivtAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_allactivit);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        activtNotifyRadio = (RadioButton) findViewById(R.id.activt_notify_rb);
        systemNotifyRadio = (RadioButton) findViewById(R.id.system_notify_rb);
        activPager = (HomeViewPager) findViewById(R.id.activ_pager);
    }

    @Override
    protected void initWidgetAciotns() {
        actionBarLeft.setVisibility(View.VISIBLE);
        activPager.setAdapter(pagerAdapter);
        activPager.setNotTouchScoll(true);
        // A limit of 2 keeps both pages retained while switching, so neither tab's fragment is
        // rebuilt on each tap.
        activPager.setOffscreenPageLimit(2);
        // Checks the first tab so the buttons match pager index 0 at start.
        activtNotifyRadio.setChecked(true);
        activtNotifyRadio.setOnClickListener(this);
        systemNotifyRadio.setOnClickListener(this);
        actionBarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.activt_notify_rb:
                // Index 0 is the activity tab and index 1 is the system tab. These indices must
                // match the page order in ActivtAdapter.
                activPager.setCurrentItem(0);
                activtNotifyRadio.setChecked(true);
                break;
            case R.id.system_notify_rb:
                activPager.setCurrentItem(1);
                systemNotifyRadio.setChecked(true);
                break;
            default:
                break;
        }
    }
}
