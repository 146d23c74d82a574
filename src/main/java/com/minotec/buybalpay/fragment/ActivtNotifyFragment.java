/*
 * Shows a vertical XRecyclerView of ActivtDao items through ActivtRecycleAdapter, with
 * pull-to-refresh, load-more and an empty view. initViews finds the list and the empty view.
 * initWidgetActions wires the adapter, layout manager and loading listener, then starts a refresh.
 * Both refresh and load-more only end their spinner one second later and neither changes
 * activtList, so the list shows whatever activtList holds when the adapter is built.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ActivtRecycleAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.model.ActivtDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivtNotifyFragment extends BaseViewPagerFragment implements RecycleOnitemCilick {

    private XRecyclerView recyclerView;
    private ActivtRecycleAdapter adapter;

    /**
     * Created in initData and handed to the adapter in initWidgetActions, so initData must have
     * run before initWidgetActions.
     */
    private List<ActivtDao> activtList;

    private LinearLayout testLayout;
    private LinearLayout emptyView;

    @Override
    public void OnItemLongRecycleListener(View v, int posion) {

    }

    @Override
    public void OnItemRecycleListener(View v, int posion) {

    }

    @Override
    protected void initData() {


        activtList = new ArrayList<ActivtDao>();
        ActivtDao activtDao = new ActivtDao();
        activtDao.setActivtTitle("北京天气");
        activtDao.setActivtTime("周日上午8点");
        activtDao.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
        activtDao.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");

        ActivtDao activtDao1 = new ActivtDao();
        activtDao1.setActivtTitle("北京天气");
        activtDao1.setActivtTime("周日上午8点");
        activtDao1.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
        activtDao1.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");


        ActivtDao activtDao2 = new ActivtDao();
        activtDao2.setActivtTitle("北京天气");
        activtDao2.setActivtTime("周日上午8点");
        activtDao2.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
        activtDao2.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");


        ActivtDao activtDao3 = new ActivtDao();
        activtDao3.setActivtTitle("北京天气");
        activtDao3.setActivtTime("周日上午8点");
        activtDao3.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
        activtDao3.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_activ, container, false);

        recyclerView = (XRecyclerView) view.findViewById(R.id.activt_rcv);

        testLayout = (LinearLayout) view.findViewById(R.id.test_ll);


        emptyView = (LinearLayout) view.findViewById(R.id.emptyview);


        return view;
    }

    @Override
    protected void initWidgetActions() {



        adapter = new ActivtRecycleAdapter(getActivity(), activtList, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingMoreEnabled(true);
        // The empty view is registered with the list, which shows it in place of rows when the
        // adapter has none.
        recyclerView.setEmptyView(emptyView);

        // These hints go on the default footer, shown while more rows are loading and once no more
        // remain.
        recyclerView.getDefaultFootView().setLoadingHint("加载中。。。");
        recyclerView.getDefaultFootView().setNoMoreHint("加载完成");


        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // new Handler() binds to the Looper of the thread running this callback, so
                // refreshComplete runs on that same thread 1000 ms later and ends the
                // pull-to-refresh spinner.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        recyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // Load-more uses the same one-second delay, and loadMoreComplete ends the footer's
                // loading state without adding any rows.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }

        });

        // This is called after setLoadingListener, so the refresh it starts reaches onRefresh and
        // is ended by the delayed refreshComplete.
        recyclerView.refresh();


        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    @Override
    protected void refreshData() {


    }


}
