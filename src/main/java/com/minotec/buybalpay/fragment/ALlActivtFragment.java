/*
 * Hosts a two-page HomeViewPager backed by an ActivtAdapter and switches its page from two radio
 * buttons: activtNotifyRb selects page 0 and systemNotifyRb selects page 1.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ActivtAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.weight.HomeViewPager;

/**
 * 功    能：所有活动的容器
 */
public class ALlActivtFragment extends BaseViewPagerFragment implements View.OnClickListener {


    private RadioButton activtNotifyRb;
    private RadioButton systemNotifyRb;

    private HomeViewPager pager;

    private ActivtAdapter adapter;

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initData() {

        // The adapter is built on the child fragment manager, so the pages it adds are nested in
        // this fragment; initWidgetActions attaches it to the pager, so initData has to run before
        // that.
        adapter = new ActivtAdapter(getChildFragmentManager());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_allactivit, container, false);
        activtNotifyRb = (RadioButton) view.findViewById(R.id.activt_notify_rb);
        systemNotifyRb = (RadioButton) view.findViewById(R.id.system_notify_rb);
        pager = (HomeViewPager) view.findViewById(R.id.activ_pager);


        return view;
    }

    @Override
    protected void initWidgetActions() {

        pager.setAdapter(adapter);
        pager.setNotTouchScoll(true);
        // A limit of 2 keeps up to two pages on each side of the current one alive, which covers
        // both pages of this pager while switching.
        pager.setOffscreenPageLimit(2);

        // The first button starts checked to match the pager's initial page 0.
        activtNotifyRb.setChecked(true);

        activtNotifyRb.setOnClickListener(this);
        systemNotifyRb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case moves the pager first and then marks the clicked button as checked, keeping
        // the button and the page index in step.
        switch (v.getId()) {
            case R.id.activt_notify_rb:
                //活动通知

                pager.setCurrentItem(0);
                activtNotifyRb.setChecked(true);
                break;
            case R.id.system_notify_rb:
                //系统消息
                pager.setCurrentItem(1);
                systemNotifyRb.setChecked(true);
                break;
        }
    }

}
