/*
 * Shows a titled list screen that has no back button, with an empty view carrying a notice. The
 * adapter wraps activityList, which starts empty and is not filled by any code here, so the empty
 * view is what appears. Pull-to-refresh and load-more each just end their spinner after one
 * second.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.SystemNotiRecyAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.model.ActivtDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the item callbacks so it can pass itself to the adapter; both callbacks are empty.
 */
public class NxyFragement extends BaseViewPagerFragment implements RecycleOnitemCilick {

    private XRecyclerView recyclerView;
    private SystemNotiRecyAdapter systemNotiAdapter;
    private List<ActivtDao> activityList;
    private LinearLayout emptyLayout;
    private TextView emptyTitle;

    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;

    @Override
    protected void initData() {
        // Created before initWidgetActions passes it to the adapter.
        activityList = new ArrayList<>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_nxy, container, false);
        actionBarLeft = (LinearLayout) mView.findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) mView.findViewById(R.id.action_bar_title);
        recyclerView = (XRecyclerView) mView.findViewById(R.id.nxy_rcv);
        emptyLayout = (LinearLayout) mView.findViewById(R.id.emptyview);
        emptyTitle = (TextView) mView.findViewById(R.id.empty_title);
        return mView;
    }

    @Override
    protected void initWidgetActions() {
        actionBarTitle.setText("农信银");
        // Hides the left action-bar area, so this screen shows no back control.
        actionBarLeft.setVisibility(View.GONE);
        emptyTitle.setText("即将开放，敬请期待");

        systemNotiAdapter = new SystemNotiRecyAdapter(getActivity(), activityList, this);
        recyclerView.setAdapter(systemNotiAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingMoreEnabled(true);
        // XRecyclerView shows emptyLayout while the adapter has no items, which is always the case
        // for the empty activityList.
        recyclerView.setEmptyView(emptyLayout);
        recyclerView.getDefaultFootView().setLoadingHint("加载中。。。");
        recyclerView.getDefaultFootView().setNoMoreHint("加载完成");

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A new Handler ends the refresh after 1000 ms; without refreshComplete the header
                // spinner would keep turning.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Ends load-more after 1000 ms the same way, without adding items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Empty, so a refresh request from the base class changes nothing.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    public void OnItemLongRecycleListener(View view, int position) {

    }

    /**
     * Taps on list items are ignored.
     */
    @Override
    public void OnItemRecycleListener(View view, int position) {

    }
}
