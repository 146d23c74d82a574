/*
 * Lists one member's stored-value transactions page by page, with the current and total balance
 * shown above the list. memStoreList requests a page of 20 for the "mobile" and "accountId"
 * extras; listHandler clears memSaveList when the page is 1, appends the returned transactions and
 * takes currentPage and totalPage from the reply. Pull-to-refresh resets to page 1, load-more
 * advances only while currentPage is below totalPage, and both failure callbacks release the
 * spinner. Coming back from the cash save screens under request code 3 reloads page 1.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvalueadapter.SaveValueDetRcyAdapter;
import com.minotec.buybalpay.addvaluebean.ResponseParamsMemSaveDetail;
import com.minotec.buybalpay.addvaluemode.MemSaveDao;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.framework.utils.AmountUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 储值详情页面
 */
public class SaveValueDetailActivity extends BaseFragmentActivity implements View.OnClickListener{

    private LinearLayout actionBarLeftLayout;
    private LinearLayout actionBarRightLayout;
    private TextView actionBarTitleText;
    private ImageView actionBarIcon;
    private XRecyclerView balanceRecycler;
    private LinearLayout emptyViewLayout;
    private TextView currentBalanceText;
    private TextView allBalanceText;

    private RequestNetutils netRequest;

    private String mobile;
    private String accountId;

    /**
     * Page last requested or reported by the server; starts at 1 and is moved by the loading
     * listener, onActivityResult and the reply handlers.
     */
    private int currentPage = 1;
    /**
     * Upper bound for load-more; it stays 1 until a reply reports more, so load-more cannot
     * advance before the first page arrives.
     */
    private int totalPage = 1;

    private List<MemSaveDao> memSaveList;

    private SaveValueDetRcyAdapter listAdapter;

    @Override
    protected void initData() {
        mobile = getIntent().getStringExtra("mobile");
        accountId = getIntent().getStringExtra("accountId");

        memSaveList = new ArrayList<MemSaveDao>();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_savedetail);

        actionBarLeftLayout = (LinearLayout)findViewById(R.id.action_bar_left);
        actionBarRightLayout = (LinearLayout)findViewById(R.id.action_bar_right_iv);
        actionBarTitleText = (TextView)findViewById(R.id.action_bar_title);
        actionBarIcon = (ImageView)findViewById(R.id.action_bar_iv);

        balanceRecycler = (XRecyclerView)findViewById(R.id.balance_recycle);
        emptyViewLayout = (LinearLayout)findViewById(R.id.emptyview);

        currentBalanceText = (TextView)findViewById(R.id.curren_balance_tv);
        allBalanceText = (TextView)findViewById(R.id.all_balance_tv);
    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitleText.setText("储值详情");
        actionBarIcon.setImageResource(R.drawable.add_savevalue_icon);
        // memSaveList is the list handed to the adapter, and the reply handler adds to it before
        // notifying the adapter.
        listAdapter = new SaveValueDetRcyAdapter(SaveValueDetailActivity.this, memSaveList);
        balanceRecycler.setAdapter(listAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        balanceRecycler.setLayoutManager(mLayoutManager);
        balanceRecycler.setEmptyView(emptyViewLayout);

        actionBarLeftLayout.setOnClickListener(this);
        actionBarRightLayout.setOnClickListener(this);

        balanceRecycler.setRefreshProgressStyle(22);
        balanceRecycler.setLoadingMoreProgressStyle(7);
        balanceRecycler.setLoadingMoreEnabled(true);
        balanceRecycler.setPullRefreshEnabled(true);
        balanceRecycler.getDefaultFootView().setLoadingHint("加载中。。。");
        balanceRecycler.getDefaultFootView().setNoMoreHint("加载完成");
        balanceRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                // Example: the first reply reports totalPage 3; scrolling down requests page 2,
                // then page 3, and the next load-more only shows the no-more-data toast and stops
                // the footer spinner.
                if (currentPage < totalPage) {
                    currentPage = currentPage + 1;
                    memStoreList(currentPage + "");
                } else {
                    Toast.makeText(SaveValueDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT)
                            .show();
                    balanceRecycler.loadMoreComplete();
                }
            }

            @Override
            public void onRefresh() {

                // Resetting to 1 makes the reply handler clear the list, so a refresh replaces the
                // rows instead of appending to them.
                currentPage = 1;
                memStoreList(currentPage + "");
            }
        });
        // Puts the list into its refresh state when the screen opens, so onRefresh loads page 1.
        balanceRecycler.refresh();
    }

    public void memStoreList(String currentPage) {
        // Redraws with the current rows before the request goes out; the new page appears only
        // after the reply handler adds it.
        listAdapter.notifyDataSetChanged();
        if (netRequest == null) {
            netRequest = new RequestNetutils();
        }
        // The page number travels as a string, and the page size is fixed at "20".
        String json = RequestAddValueUtils.getSingleMemberSaveDetail(app, mobile, accountId, currentPage, "20");
        netRequest.requestMemberloding(SaveValueDetailActivity.this, listHandler, json, true);
    }

    private OkhttpNetHandler listHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                // currentPage is checked before the reply overwrites it, which tells a refresh
                // from a load-more; the spinner is released first, so a parse error below cannot
                // leave it running.
                if (currentPage == 1) {
                    memSaveList.clear();
                    balanceRecycler.refreshComplete();
                } else {
                    balanceRecycler.loadMoreComplete();
                }
                Gson gson = new Gson();
                ResponseParamsMemSaveDetail responseParams = gson.fromJson(msg.obj.toString(), ResponseParamsMemSaveDetail.class);

                if (!TextUtils.isEmpty(responseParams.getCurrentPage())) {
                    // A non-numeric page value throws NumberFormatException, which is caught below
                    // and skips the balances and rows for this reply.
                    currentPage = Integer.parseInt(responseParams.getCurrentPage());
                }
                if (!TextUtils.isEmpty(responseParams.getTotalPage())) {
                    totalPage = Integer.parseInt(responseParams.getTotalPage());
                }
                if (TextUtils.isEmpty(responseParams.getBalance())) {
                    currentBalanceText.setText("0.00");
                } else {
                    currentBalanceText.setText(AmountUtils.changeF2Y(responseParams.getBalance()));
                }
                if (TextUtils.isEmpty(responseParams.getTotalAmt())) {
                    allBalanceText.setText("0.00");
                } else {
                    allBalanceText.setText(AmountUtils.changeF2Y(responseParams.getTotalAmt()));
                }
                // A null transaction list leaves the rows unchanged; after a refresh this means
                // the list stays cleared.
                if (responseParams.getTransList() != null) {
                    memSaveList.addAll(responseParams.getTransList());
                    listAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            // On failure the matching spinner is still released, so the list does not stay in a
            // loading state; a failed load-more steps back so that page is asked for again.
            if (currentPage == 1) {
                balanceRecycler.refreshComplete();
            } else {
                currentPage = currentPage - 1;
                balanceRecycler.loadMoreComplete();
            }
        }

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            // Same recovery as onHttpFailure, so both failure paths keep the page number in step.
            if (currentPage == 1) {
                balanceRecycler.refreshComplete();
            } else {
                currentPage = currentPage - 1;
                balanceRecycler.loadMoreComplete();
            }
        }
    };

    /**
     * A C T I V I T Y   R E S U L T
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads page 1, including a cancel from the cash save screen.
        if (requestCode == 3) {
            currentPage = 1;
            memStoreList(currentPage + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_iv:
                Intent it = new Intent(SaveValueDetailActivity.this, CashSaveActivity.class);
                // With no mobile the first cash save screen is opened, and with a mobile the
                // second one; request code 3 ties the return to the reload in onActivityResult.
                if (TextUtils.isEmpty(mobile)) {
                    it.setClass(SaveValueDetailActivity.this, CashSaveActivity.class);
                } else {
                    it.setClass(SaveValueDetailActivity.this, CashSaveSecondActivity.class);
                }
                it.putExtra("mombile", mobile);
                startActivityForResult(it, 3);
                break;
            default:
                break;
        }
    }
}
