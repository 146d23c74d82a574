/*
 * Shows one member's coupons as a paged list with pull-to-refresh. A refresh asks for page 1, and
 * load-more asks for the next page only while currentPage is below totalPage. netHandler parses
 * each JSON response and takes both page counters from the server. It clears the list on page 1,
 * appends the new coupons, and ends the matching loading indicator. On an error or failure it ends
 * the indicator and moves currentPage back after a load-more. The first load starts from
 * recyclerView.refresh() at the end of initWidgetAciotns.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvalueadapter.MemConponRecyAdapter;
import com.minotec.buybalpay.addvaluebean.ResponseParamsConponList;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.CuoponDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：会员的优惠券列表页面
 */
public class MemConponActivity extends BaseFragmentActivity {
    private LinearLayout backLayout;
    private TextView titleView;
    private XRecyclerView recyclerView;
    private LinearLayout emptyView;

    /**
     * The same list object is handed to the adapter, so it must be changed in place
     * (clear/addAll), never reassigned.
     */
    private List<CuoponDao> couponList;
    private MemConponRecyAdapter adapter;
    private RequestNetutils netUtils;
    private String memberId;
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before the first successful response only shows the "no more
     * data" toast.
     */
    private int totalPage = 1;


    @Override
    protected void initData() {
        couponList = new ArrayList<CuoponDao>();
        memberId = getIntent().getStringExtra("memId");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_memconpon);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        recyclerView = (XRecyclerView) findViewById(R.id.member_conpon_recycle);
    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("优惠券");
        adapter = new MemConponRecyAdapter(this, couponList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setEmptyView(emptyView);
        recyclerView.getDefaultFootView().setLoadingHint("加载中。。。");
        recyclerView.getDefaultFootView().setNoMoreHint("加载完成");
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                searchConPonList(currentPage + "");
            }

            @Override
            public void onLoadMore() {
                // With currentPage 2 and totalPage 3, page 3 is requested; once currentPage
                // reaches 3 the toast is shown and the footer is reset.
                if (currentPage < totalPage) {
                    currentPage++;
                    searchConPonList(currentPage + "");
                } else {
                    Toast.makeText(MemConponActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    recyclerView.loadMoreComplete();
                }
            }

        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemConponActivity.this.finish();
            }
        });
        // Starts the first load through the onRefresh callback above, which requests page 1.
        recyclerView.refresh();
    }

    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            // currentPage already holds the page that was requested, so 1 means a refresh is
            // ending. Any other value means a load-more, which steps back so that page is asked
            // for again.
            if (currentPage == 1) {
                recyclerView.refreshComplete();
            } else {
                currentPage--;
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            // Same rollback as in onHttpError, so a failed load-more can be tried again for the
            // same page.
            if (currentPage == 1) {
                recyclerView.refreshComplete();
            } else {
                currentPage--;
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            LogUtils.d(msg.obj.toString());
            ResponseParamsConponList responseParams = new Gson().fromJson(msg.obj.toString(), ResponseParamsConponList.class);
            // Both counters are overwritten from the server's string fields, so the client value
            // of currentPage is replaced by the page the server says it returned.
            currentPage = Integer.parseInt(responseParams.getCurrentPage());
            totalPage = Integer.parseInt(responseParams.getTotalPage());
            // Page 1 replaces the list and ends the refresh indicator; any other page is appended
            // and ends the load-more footer.
            if (currentPage == 1) {
                couponList.clear();
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            couponList.addAll(responseParams.getActList());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * netUtils is created on first use and reused. Each request asks for currpage with a page size
     * of "10" for memberId, and the result comes back through netHandler.
     */
    public void searchConPonList(String currpage) {
        if (netUtils == null) {
            netUtils = new RequestNetutils();
        }
        String req = RequestAddValueUtils.SearchConponList(app, "1", currpage, "10", memberId);
        netHandler.setIspost(true);
        netUtils.requestMemberloding(this, netHandler, req, true);
    }
}
