/*
 * Lists coupons page by page in an XRecyclerView, loading them from the network through
 * searchConPonList and the shared httpHandler, and offers a popup pager for creating new coupons.
 * The loading listener, refreshData, onActivityResult and the empty view all start requests. The
 * handler's callbacks then update currentPage, totalPage, memos and the coupons list given to the
 * adapter, and end the refresh or load-more spinner. fragmentType, read from the arguments in
 * initData, picks the status filter and decides whether loading starts at once or waits for
 * refreshData. The selection popup is built lazily, dims the activity window while shown and is
 * torn down in onStop.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.addvalueview.CouponDetailActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateFindConponActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateShareConPonActivity;
import com.minotec.buybalpay.adapter.CouponRecycleAdapter;
import com.minotec.buybalpay.adapter.SelectconponPopAdapter;
import com.minotec.buybalpay.addvaluebean.ResponseParamsConponList;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.model.CuoponDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：优惠券
 */
public class CouPonProcingFragment extends BaseViewPagerFragment implements View.OnClickListener, RecycleOnitemCilick {


    /**
     * 1-based page of the latest request: onLoadMore raises it before asking, the error paths
     * lower it again, and each success overwrites it with the page the response reports.
     * totalPage, also taken from each response, is the limit onLoadMore checks.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Filter sent with every request; initWidgetActions sets it to "1" for fragmentType 0 and "0"
     * otherwise, so it is null before that.
     */
    private String status;

    private int mode;//普通模式，选择模式
    private int fragmentType;//判断是否是进行中

    private XRecyclerView couponList;
    private CouponRecycleAdapter couponAdapter;
    private List<CuoponDao> coupons;

    //创建券选择框
    private PopupWindow selectPopup;
    private ViewPager selectPager;
    private ImageView closeButton;
    private LinearLayout rootLayout;

    private LinearLayout emptyView;


    private RequestNetutils requestUtils;


    /**
     * Taken from each successful response and handed to SelectconponPopAdapter when the popup is
     * built, so the popup shows the memos of the last load before it was created.
     */
    private List<String> memos;


    /**
     * Shared by every request from searchConPonList; its callbacks use the currentPage field to
     * tell whether the request was a refresh or a load-more.
     */
    private OkhttpNetHandler httpHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpError(Message message) {
            super.onHttpError(message);

            // currentPage already holds the requested page here; a failed load-more steps back so
            // that page is asked for again.
            if (currentPage == 1) {
                couponList.refreshComplete();
            } else {
                currentPage--;
                couponList.loadMoreComplete();
            }

        }

        @Override
        public void onHttpFailure(Message message) {
            super.onHttpFailure(message);

            // Same rollback as onHttpError: page 1 only ends the refresh, while a later page is
            // stepped back and the footer reset.
            if (currentPage == 1) {
                couponList.refreshComplete();
            } else {
                currentPage--;
                couponList.loadMoreComplete();
            }

        }

        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);

        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);

            LogUtils.d(message.obj.toString());

            // The body in message.obj is parsed as JSON into ResponseParamsConponList; the page
            // values come back as strings, and a non-numeric one makes Integer.parseInt throw.
            ResponseParamsConponList conponList = new Gson().fromJson(message.obj.toString(), ResponseParamsConponList.class);

            currentPage = Integer.parseInt(conponList.getCurrentPage());

            totalPage = Integer.parseInt(conponList.getTotalPage());

            memos = conponList.getActMemo();

            //查询列表
            if (currentPage == 1) {
                // A response for page 1 replaces the list and any later page is appended; for
                // example, loading pages 1, 2 and 3 gives one clear followed by three addAll
                // calls.
                coupons.clear();
                couponList.refreshComplete();
            } else {
                couponList.loadMoreComplete();
            }

            coupons.addAll(conponList.getActList());

            // Called after both the clear and the addAll, so the list is redrawn once per
            // response.
            couponAdapter.notifyDataSetChanged();

        }
    };


    @Override
    protected void refreshData() {
        // Only type 1 reloads when refreshData is called; type 0 starts its own load through
        // couponList.refresh() in initWidgetActions.
        if (fragmentType == 1) {
            currentPage = 1;
            searchConPonList("" + currentPage, status);
        }

    }

    @Override
    public void OnItemLongRecycleListener(View v, int posion) {

    }

    @Override
    public void OnItemRecycleListener(View v, int posion) {


        // Positions inside coupons open that coupon's detail screen with request code 10; any
        // position at or past coupons.size() is treated as a create action instead.
        if (posion < coupons.size()) {
            Intent detalIntent = new Intent(getActivity(), CouponDetailActivity.class);

            detalIntent.putExtra("conponDao", coupons.get(posion));

            startActivityForResult(detalIntent, 10);
        } else {
            // mode 0 shows the coupon-type popup; any other mode opens CreateShareConPonActivity
            // directly with conponType 2.
            if (mode == 0) {
                getShowSelectPop();
            } else {
                Intent createIntent = new Intent(getActivity(), CreateShareConPonActivity.class);
                createIntent.putExtra("conponType", 2);
                startActivity(createIntent);

            }

        }
    }


    @Override
    protected void initData() {

        // Reads the "frgmenType" argument with a default of 0; getArguments() must not be null
        // here, so the fragment has to be created with an arguments Bundle.
        fragmentType = getArguments().getInt("frgmenType", 0);


        coupons = new ArrayList<CuoponDao>();

        requestUtils = new RequestNetutils();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);

        couponList = (XRecyclerView) view.findViewById(R.id.search_coupon_xrcv);
        rootLayout = (LinearLayout) view.findViewById(R.id.conponroot_ll);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyview);

        return view;
    }

    @Override
    protected void initWidgetActions() {

        // The adapter receives the same coupons list that the http callbacks fill, along with
        // fragmentType and mode.
        couponAdapter = new CouponRecycleAdapter(getActivity(), coupons, this, fragmentType, mode);
        couponList.setAdapter(couponAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        couponList.setLayoutManager(mLayoutManager);
        couponList.setRefreshProgressStyle(22);
        couponList.setLoadingMoreProgressStyle(7);
        couponList.setLoadingMoreEnabled(true);
        couponList.setPullRefreshEnabled(true);
        couponList.setEmptyView(emptyView);

        couponList.getDefaultFootView().setLoadingHint("加载中。。。");
        couponList.getDefaultFootView().setNoMoreHint("加载完成");


        couponList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh always restarts at page 1, which makes the success handler
                // clear the list.
                currentPage = 1;
                searchConPonList("" + currentPage, status);

            }

            @Override
            public void onLoadMore() {

                // For example, after a response with currentPage 2 and totalPage 3, the next
                // load-more asks for page 3; after page 3 it only shows the toast and ends the
                // footer.
                if (currentPage < totalPage) {
                    currentPage++;
                    searchConPonList("" + currentPage, status);
                } else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    couponList.loadMoreComplete();
                }

            }

        });


        // Type 0 uses status "1" and loads at once; other types use "0" and wait for refreshData.
        if (fragmentType == 0) {
            status = "1";
            couponList.refresh();
        } else {
            status = "0";

        }


        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1 through onRefresh.
                couponList.refresh();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code isn't checked, so both the detail screen (10) and the create screens
        // (1) reload page 1 for type 0 when they return RESULT_OK; the success handler then sets
        // currentPage from the response.
        if (resultCode == getActivity().RESULT_OK) {
            if (fragmentType == 0) {
                searchConPonList("1", status);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.create_coupon_ll:
                getShowSelectPop();
                break;
        }

    }

    WindowManager windowManager;
    /**
     * window and layoutParams are captured on the popup's first build and shared by the show step
     * and the dismiss listener, which dim the activity window to 0.5 alpha and restore it to 1.
     */
    Window window;
    WindowManager.LayoutParams layoutParams;

    public void getShowSelectPop() {


        // The popup and its pager are built once and reused until onStop sets selectPopup back to
        // null; the next call then rebuilds them and picks up the current memos.
        if (selectPopup == null) {

            List<View> viewList = new ArrayList<View>();

            View conponView = LayoutInflater.from(getActivity()).inflate(R.layout.conponpopviewpager_item, null);
            View findConponView = LayoutInflater.from(getActivity()).inflate(R.layout.conponpopviewpager_item, null);
            View insuranceConponView = LayoutInflater.from(getActivity()).inflate(R.layout.conponpopviewpager_item, null);

            viewList.add(findConponView);
            viewList.add(insuranceConponView);

            //获取窗口window
            windowManager = getActivity().getWindowManager();
            window = getActivity().getWindow();
            layoutParams = window.getAttributes();

            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_selectcoupon, null);
            selectPager = (ViewPager) popView.findViewById(R.id.select_pop);
            closeButton = (ImageView) popView.findViewById(R.id.close_pop_iv);

            SelectconponPopAdapter adapetr = new SelectconponPopAdapter(getActivity(), viewList, memos);


            selectPager.setAdapter(adapetr);
            //设置viewpager的左右间距
            selectPager.setPageMargin(CakeView.dip2px(getActivity(), 15));


            // The constructor gets the screen width from ViewUtil; setWidth below replaces it with
            // MATCH_PARENT.
            selectPopup = new PopupWindow(popView, ViewUtil.getScreenWidthAndheigh(getActivity())[0], ViewGroup.LayoutParams.WRAP_CONTENT);
            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //当popwindow消失的时候 将窗口变亮
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });

            selectPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup or the back key dismiss it, which in turn runs the dismiss
            // listener.
            selectPopup.setBackgroundDrawable(new BitmapDrawable());
            selectPopup.setFocusable(true);
            selectPopup.setOutsideTouchable(true);
            selectPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

            conponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), CreateShareConPonActivity.class);
                    intent.putExtra("conponType", 0);
                    startActivityForResult(intent, 1);
                }
            });

            // Both pager pages open CreateFindConponActivity with request code 1 and differ only
            // in conponType, 1 or 2; onActivityResult reloads the list on RESULT_OK.
            findConponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent createIntent = new Intent(getActivity(), CreateFindConponActivity.class);
                    createIntent.putExtra("conponType", 1);
                    startActivityForResult(createIntent, 1);

                }
            });

            insuranceConponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent createIntent = new Intent(getActivity(), CreateFindConponActivity.class);
                    createIntent.putExtra("conponType", 2);
                    startActivityForResult(createIntent, 1);

                }
            });

        }

        // Every call shows the popup at the bottom of the window, anchored to rootLayout, whether
        // it was just built or reused.
        selectPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

        //当弹出Popupwindow时，背景变半透明
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);

        // The close listener is set again on every show; dismissing fires the dismiss listener,
        // which restores the alpha.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismissing restores the window alpha, and clearing the reference makes getShowSelectPop
        // rebuild the popup next time.
        if (selectPopup != null) {
            selectPopup.dismiss();
            selectPopup = null;
        }

    }

    /**
     * The currentPage parameter shadows the field: callers pass the field's value as a string, and
     * httpHandler's callbacks read the field, not this argument.
     */
    public void searchConPonList(String currentPage, String status) {

        String params = RequestAddValueUtils.SearchConponList(app, status, currentPage, "10", "");

        httpHandler.setIspost(true);
        // The response goes to httpHandler, whose success and error callbacks update paging and
        // end the list's spinner.
        requestUtils.requestMemberloding(getActivity(), httpHandler, params);

    }
}
