/*
 * Shows a pull-to-refresh, load-more notification list in a view-pager page. initData creates the
 * list, and initViews inflates the layout and looks up the list and empty views. initWidgetActions
 * then wires the adapter, layout manager and loading callbacks, so it relies on both earlier steps
 * having run. Refresh and load-more fetch nothing; each only ends its spinner after a one-second
 * delay.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.SystemNotiRecyAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.model.ActivtDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知fragment
 * 
 */
public class SystemNotifyFragment extends BaseViewPagerFragment implements RecycleOnitemCilick {
	private XRecyclerView recyclerView;
	private SystemNotiRecyAdapter adapter;
	/**
	 * Backing list handed to the adapter by reference; it is created in initData, so it is still
	 * null if the adapter is built first.
	 */
	private List<ActivtDao> activtList;
	private LinearLayout emptyView;

	@Override
	protected void initData() {
		activtList = new ArrayList<ActivtDao>();
		ActivtDao acDao = new ActivtDao();
		acDao.setActivtTitle("北京天气");
		acDao.setActivtTime("周日上午8点");
		acDao.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
		acDao.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");
		ActivtDao acDao1 = new ActivtDao();
		acDao1.setActivtTitle("北京天气");
		acDao1.setActivtTime("周日上午8点");
		acDao1.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
		acDao1.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");
		ActivtDao acDao2 = new ActivtDao();
		acDao2.setActivtTitle("北京天气");
		acDao2.setActivtTime("周日上午8点");
		acDao2.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
		acDao2.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");
		ActivtDao acDao3 = new ActivtDao();
		acDao3.setActivtTitle("北京天气");
		acDao3.setActivtTime("周日上午8点");
		acDao3.setActivtContent("天气晴，阴转晴天气晴，阴转晴天气晴，阴转晴");
		acDao3.setActivtImgUrl("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_activ, container, false);
		recyclerView = (XRecyclerView) view.findViewById(R.id.activt_rcv);
		emptyView = (LinearLayout) view.findViewById(R.id.emptyview);
		return view;
	}

	@Override
	protected void initWidgetActions() {
		// The fragment itself is passed as the item-click listener, so taps arrive in
		// OnItemRecycleListener below.
		adapter = new SystemNotiRecyAdapter(getActivity(), activtList, this);
		recyclerView.setAdapter(adapter);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);
		recyclerView.setLoadingMoreEnabled(true);
		// XRecyclerView shows this view in place of the list while the adapter has no items.
		recyclerView.setEmptyView(emptyView);
		// Footer texts shown while more items are loading and once no more data is reported.
		recyclerView.getDefaultFootView().setLoadingHint("加载中。。。");
		recyclerView.getDefaultFootView().setNoMoreHint("加载完成");
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// 延时一秒后结束刷新
				new Handler().postDelayed(new Runnable() {
					public void run() {
						recyclerView.refreshComplete();
					}
				}, 1000);

			}

			@Override
			public void onLoadMore() {
				// 延时一秒后结束加载更多
				new Handler().postDelayed(new Runnable() {
					public void run() {

						recyclerView.loadMoreComplete();
					}
				}, 1000);

			}
		});

	}

	@Override
	protected void refreshData() {

	}

	@Override
	public void OnItemRecycleListener(View v, int postio) {
		Log.e("postio", postio + "'");
	}

	@Override
	public void OnItemLongRecycleListener(View v, int postio) {
	}
}
