/*
 * Shows the bill screen: a HomeViewPager of ActivtAdapter pages switched by two radio buttons,
 * with the action bar's left area hidden and its title set. Besides clicks, an EventBus
 * DataSynEvent whose message is "bill" sends the pager back to its first page and checks the
 * detail button. The fragment registers with EventBus when its view is created and unregisters in
 * onDestroy, so events reach it from its first view until it is destroyed.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ActivtAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.weight.DataSynEvent;
import com.minotec.buybalpay.weight.HomeViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功    能：账单
 */
public class BillFragment extends BaseViewPagerFragment implements View.OnClickListener {


    private RadioButton tradeDetailRb;
    private RadioButton tradeAllRb;
    private HomeViewPager billPager;
    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;

    private ActivtAdapter adapter;
    @Override
    protected void refreshData() {

    }

    @Override
    protected void initData() {

        // Created from the child fragment manager so its pages nest in this fragment;
        // initWidgetActions attaches it to billPager, so this must run first.
        adapter = new ActivtAdapter(getChildFragmentManager());

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bill, container, false);

        tradeDetailRb = (RadioButton) view.findViewById(R.id.trade_detail_rb);

        tradeAllRb = (RadioButton) view.findViewById(R.id.trade_all_rb);

        billPager = (HomeViewPager) view.findViewById(R.id.bill_pager);

        actionBarLeft = (LinearLayout) view.findViewById(R.id.action_bar_left);

        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);

        // The left part of the action bar in this layout is hidden, leaving only the title.
        actionBarLeft.setVisibility(View.GONE);

        actionBarTitle.setText("账单");

        // 注册事件监听
        EventBus.getDefault().register(this);


        return view;
    }

    @Override
    protected void initWidgetActions() {

        //viewpager形式展示
        billPager.setAdapter(adapter);

        billPager.setNotTouchScoll(true);

        // Keeps up to two pages on each side of the current one alive, which covers both tabs
        // while switching.
        billPager.setOffscreenPageLimit(2);

        tradeDetailRb.setOnClickListener(this);
        tradeAllRb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Page 1 belongs to tradeAllRb and page 0 to tradeDetailRb; each case moves the pager
        // before checking the button.
        switch (v.getId()) {
            case R.id.trade_all_rb:

                //所有交易
                billPager.setCurrentItem(1);
                tradeAllRb.setChecked(true);

                break;

            case R.id.trade_detail_rb:

                billPager.setCurrentItem(0);
                tradeDetailRb.setChecked(true);

                break;

        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the pager and button can be
     * changed here even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // TextUtils.equals also accepts a null message, which simply doesn't match; any message
        // other than "bill" is ignored.
        if (TextUtils.equals(event.getMsg(), "bill")) {

            billPager.setCurrentItem(0);
            tradeDetailRb.setChecked(true);

        }
    }

    @Override
    public void onDestroy() {
        // This unregister pairs with the register call in initViews; without it EventBus would
        // keep a reference to the destroyed fragment and go on calling onDataSynEvent.
        super.onDestroy();
        // 取消注册事件监听
        EventBus.getDefault().unregister(this);
    }
}
