/*
 * Builds a merchant home screen with banner adverts, a scrolling message line, today's order count
 * and amount, a new-member count and a four-column grid of menu entries. initData reads the area
 * and business codes from the host activity's intent and creates the menu list, and initViews
 * binds the views. initWidgetActions then wires the adapter and listeners, registers with EventBus
 * and queues updateUi. updateUi starts three independent requests: home data, a welcome advert
 * saved to preferences, and the banner adverts. A successful home response fills the counters,
 * marquee and grid, then chains the member-count request; pull-to-refresh and refreshData repeat
 * only the home request.
 */
package com.minotec.buybalpay.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.AllStoreListActivity;
import com.minotec.buybalpay.activity.AllWebViewActivity;
import com.minotec.buybalpay.activity.ReciveAmtActivity;
import com.minotec.buybalpay.activity.StatisticActivity;
import com.minotec.buybalpay.activity.addvalueview.CashSaveActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberCouponActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivitActivity;
import com.minotec.buybalpay.adapter.HomeRecycleAdater;
import com.minotec.buybalpay.addvaluebean.ResponseParamsMemberList;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseHomeParams;
import com.minotec.buybalpay.model.MenuModel;
import com.minotec.buybalpay.model.NewMsgDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.GlideImageLoader;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MarqueeView;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.google.gson.Gson;
import com.talbevio.BannerDap;
import com.talbevio.RequestParamsGuangaodao;
import com.talbevio.Responseparamsguanggao;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the shortcut layouts and as the grid adapter's item callback, so
 * both kinds of taps end in onClick or OnItemRecycleListener.
 */
public class HomeFragment extends BaseViewPagerFragment implements View.OnClickListener, RecycleOnitemCilick {
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout scanLayout;//扫一扫
    private LinearLayout receiveAmtLayout;//收款
    private LinearLayout orderSeeLayout;//订单查询
    private LinearLayout statisticsLayout;//数据统计
    private LinearLayout todayDataLayout;//今日数据
    private LinearLayout newMsgLayout;

    private TextView orderNumText;//交易笔数
    private TextView orderAmountText;//交易金额
    private TextView newMemberText;//新增会员
    private MarqueeView marqueeView;//滚动消息
    private List<BannerDap> bannerAdList;
    private List<String> bannerUrls;
    /**
     * Replaced on every successful home load; the marquee text is derived from its content.
     */
    private NewMsgDao newMsg;
    /**
     * Holds the last text given to the marquee, so a refresh that returns the same message does
     * not reset the scrolling text.
     */
    private String lastMsgContent = "";
    /**
     * Copied into every advert request; they stay null when the launching intent lacks the extras.
     */
    private String areaCode, busiCode;

    private RecyclerView homeRecycler;

    private List<MenuModel> menuList;

    private HomeRecycleAdater homeAdapter;
    private BannerLayout bannerLayout;
    /**
     * Shared by the home and advert requests and created lazily on the first call to either, so
     * whichever runs first builds it with app.
     */
    private RequestNetutils netUtils;
    /**
     * Kept apart from netUtils and used only for the member-count request, built with the
     * no-argument constructor.
     */
    private RequestNetutils memberNetUtils;
    /**
     * Bound to the thread that creates the fragment; it only runs updateRunnable.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateUi();//具体的刷新逻辑
        }
    };

    @Override
    protected void initData() {
        // The extra keys are read exactly as "areCode" and "busiCode"; any other spelling in the
        // launching intent leaves the field null.
        areaCode = getActivity().getIntent().getStringExtra("areCode");
        busiCode = getActivity().getIntent().getStringExtra("busiCode");

        // Created once and handed to the adapter later, so success handlers must clear and refill
        // this same instance rather than replace it.
        menuList = new ArrayList<>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_home, container, false);
        bannerLayout = (BannerLayout) mView.findViewById(R.id.banner);
        homeRecycler = (RecyclerView) mView.findViewById(R.id.home_recycle);

        marqueeView = (MarqueeView) mView.findViewById(R.id.mMarqueeView);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.home_refresh);
        scanLayout = (LinearLayout) mView.findViewById(R.id.saoyisao_ll);
        receiveAmtLayout = (LinearLayout) mView.findViewById(R.id.recive_amt_ll);
        orderSeeLayout = (LinearLayout) mView.findViewById(R.id.order_see_ll);
        statisticsLayout = (LinearLayout) mView.findViewById(R.id.statistics_ll);
        todayDataLayout = (LinearLayout) mView.findViewById(R.id.today_data_ll);
        newMsgLayout = (LinearLayout) mView.findViewById(R.id.new_msg_ll);

        orderNumText = (TextView) mView.findViewById(R.id.order_num_tv);
        orderAmountText = (TextView) mView.findViewById(R.id.order_amt_tv);
        newMemberText = (TextView) mView.findViewById(R.id.new_addmember_tv);

        // Scrolling starts before any text arrives; the home success handler supplies the text and
        // starts it again.
        marqueeView.startScroll();

        marqueeView.setOnMargueeListener(new MarqueeView.OnMargueeListener() {
            @Override
            public void onRollOver() {

            }
        });

        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Indexes bannerAdList by the clicked position, which matches because bannerUrls
                // is built from that list in the same order; a banner with an empty click URL does
                // nothing.
                if (!TextUtils.isEmpty(bannerAdList.get(position).getAdClickUrl())) {
                    Intent intent = new Intent(getActivity(), AllWebViewActivity.class);
                    intent.setClass(getActivity(), AllWebViewActivity.class);
                    intent.putExtra("webUrl", bannerAdList.get(position).getAdClickUrl());
                    // The web page is opened with isPost false, so only the URL is passed.
                    intent.putExtra("isPost", false);
                    startActivity(intent);
                }
            }
        });

        return mView;
    }

    @Override
    protected void initWidgetActions() {
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.color_2196));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only reloads the home data through the no-dialog request; banners and
                // adverts are not fetched again.
                getHomeInfo(false);
            }
        });


        // Passes this fragment as the item callback, so grid taps arrive in OnItemRecycleListener.
        homeAdapter = new HomeRecycleAdater(getActivity(), menuList, this);
        homeRecycler.setAdapter(homeAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        homeRecycler.setLayoutManager(gridLayoutManager);


        scanLayout.setOnClickListener(this);
        receiveAmtLayout.setOnClickListener(this);
        orderSeeLayout.setOnClickListener(this);
        statisticsLayout.setOnClickListener(this);
        todayDataLayout.setOnClickListener(this);

        // View.post queues the runnable on the UI thread and handler.post queues it once more, so
        // the first loads run after layout work already waiting in the queue.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(updateRunnable);
            }
        });
        // Paired with the unregister in onDestroy; registering twice without unregistering would
        // be rejected by EventBus.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void refreshData() {
        // Same request as a pull-to-refresh, without the loading dialog.
        getHomeInfo(false);
    }

    @Override
    public void onClick(View v) {
        // A single intent is filled by the matching case and started after the switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.recive_amt_ll:
                // Taps that come too quickly are dropped so the activity is not launched twice;
                // the order query entry has no such guard.
                if (ViewUtil.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), ReciveAmtActivity.class);
                // ReciveAmtActivity serves both entries: reciveType 1 here for receiving, 0 for
                // the scan entry below.
                intent.putExtra("reciveType", 1);
                break;

            case R.id.statistics_ll:
            // The statistics and today-data tiles open the same screen.
            case R.id.today_data_ll:
                if (ViewUtil.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), StatisticActivity.class);
                break;
            case R.id.order_see_ll:
                intent.setClass(getActivity(), AllStoreListActivity.class);
                break;
            case R.id.saoyisao_ll:
                if (ViewUtil.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), ReciveAmtActivity.class);
                intent.putExtra("reciveType", 0);
                break;
            case R.id.new_msg_ll:
                if (ViewUtil.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), AllWebViewActivity.class);

                break;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Error and failure only stop the refresh spinner; the counters and grid keep their previous
     * values.
     */
    private OkhttpNetHandler homeHandler = new OkhttpNetHandler() {

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                // Skips view updates once the host activity is finishing.
                if(getActivity().isFinishing()){
                    return;
                }
                // Stops the spinner before parsing, so it ends even if parsing then throws.
                refreshLayout.setRefreshing(false);

                Gson gson = new Gson();
                // msg.obj holds the JSON body; its toString is parsed into the home response bean.
                ResponseHomeParams responseHomeParams = gson.fromJson(msg.obj.toString(), ResponseHomeParams.class);
                List<MenuModel> menuModels = responseHomeParams.getMenuList();
                newMsg = responseHomeParams.getNewMsg();
                String num = responseHomeParams.getOrderNum();
                String amt = responseHomeParams.getOrderAmount();
                responseHomeParams.getNewaddMember();
                orderNumText.setText(num);
                orderAmountText.setText(amt);
                // A null message shows the welcome text, and otherwise the marquee is only reset
                // when the content differs from lastMsgContent.
                if (newMsg.getMsgContent() != null) {
                    if (!TextUtils.equals(lastMsgContent, newMsg.getMsgContent())) {
                        marqueeView.setText(newMsg.getMsgContent());
                        lastMsgContent = newMsg.getMsgContent();
                    }
                } else {
                    marqueeView.setText("欢迎登录");
                }
                marqueeView.startScroll();
                marqueeView.setOnMargueeListener(new MarqueeView.OnMargueeListener() {
                    @Override
                    public void onRollOver() {
                    }
                });

                // Clearing and copying keeps the adapter's list instance; a null menu list from
                // the server leaves the grid empty.
                menuList.clear();
                if (menuModels != null) {
                    for (int i = 0; i < menuModels.size(); i++) {
                        menuList.add(menuModels.get(i));
                    }

                }
                homeAdapter.notifyDataSetChanged();

                // The member count is fetched after every successful home load, with page
                // "1" and an empty keyword.
                getMemberList("1", "");
            } catch (Exception e) {
                // Any parse or null error ends the handler here, so the later steps, including the
                // member-count request, are skipped for that response.
                e.printStackTrace();
            }

        }
    };


    /**
     * isLoad true uses the request that shows a loading dialog, as in updateUi; false uses the
     * silent variant for refreshes. The request body is built by RequestUtils with netUtils's
     * getEncruManager result, so netUtils must exist first.
     */
    public void getHomeInfo(boolean isLoad) {
        if (netUtils == null) {
            netUtils = new RequestNetutils(app);
        }
        String homeInfo = RequestUtils.getHomeInfo(app, netUtils.getEncruManager());

        if (isLoad)
            netUtils.requestToServer(getActivity(), homeHandler, homeInfo, true);
        else
            netUtils.requestToServerNoloding(getActivity(), homeHandler, homeInfo);

    }

    /**
     * Maps requstType to an ad position: 1 gives "0003" for the banner and 0 gives "0002" for the
     * welcome advert; any other value sends an empty position id. Device and merchant fields come
     * from app.getBaseBean(), the rest are fixed values, and the bean is sent as Gson JSON.
     */
    public void getAdaver(int requstType, OkhttpNetHandler advertHandler) {
        if (netUtils == null) {
            netUtils = new RequestNetutils(app);
        }

        String adId = "";
        if (requstType == 1) {
            adId = "0003";
        } else if (requstType == 0) {
            adId = "0002";
        }
        RequestParamsGuangaodao requestParamAdvert = new RequestParamsGuangaodao();
        requestParamAdvert.setOrgId(app.getBaseBean().getOrgId());
        requestParamAdvert.setAppId(app.getBaseBean().getPid());
        requestParamAdvert.setAppVersion(app.getBaseBean().getAppVersion());
        requestParamAdvert.setPlatformCode("2");
        requestParamAdvert.setProjCode("200005");
        requestParamAdvert.setAdPositionId(adId);
        requestParamAdvert.setAreaCode(areaCode);
        requestParamAdvert.setBusiCode(busiCode);
        requestParamAdvert.setMobileSn(app.getBaseBean().getDeviceSN());
        requestParamAdvert.setMobileType("android");
        requestParamAdvert.setMchntId(app.getBaseBean().getUserId());

        Gson gson = new Gson();
        String advertInfo = gson.toJson(requestParamAdvert);

        // Marks the caller's handler as a POST before the request is sent.
        advertHandler.setIspost(true);
        netUtils.requestAdvertNoloding(getActivity(), advertHandler, advertInfo);
    }

    /**
     * Error and failure are empty, so a failed load leaves the current banner images in place.
     */
    private OkhttpNetHandler bannerHandler = new OkhttpNetHandler() {

        @Override
        public void onHttpError(Message msg) {
        }

        @Override
        public void onHttpFailure(Message msg) {
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                Gson gson = new Gson();
                Responseparamsguanggao responseadvertbean = gson.fromJson(msg.obj.toString(), Responseparamsguanggao.class);
                bannerAdList = responseadvertbean.getAdList();

                // A null or empty ad list leaves the banner views untouched.
                if (bannerAdList != null && bannerAdList.size() > 0) {

                    // The first load creates the URL list; later loads clear it and remove the old
                    // banner views before new URLs are set.
                    if (bannerUrls != null) {
                        bannerUrls.clear();
                        bannerLayout.removeAllViews();
                    } else {
                        bannerUrls = new ArrayList<String>();
                    }
                    // For example, one ad shows a still banner, while three ads rotate
                    // automatically.
                    if (bannerAdList.size() == 1) {
                        bannerLayout.setAutoPlay(false);
                    } else {
                        bannerLayout.setAutoPlay(true);
                    }
                    for (int i = 0; i < bannerAdList.size(); i++) {
                        bannerUrls.add(bannerAdList.get(i).getAdPic());
                    }
                    bannerLayout.setImageLoader(new GlideImageLoader());
                    bannerLayout.setViewUrls(bannerUrls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Keeps only the first ad of the welcome position; its picture and click URL are saved for
     * later use.
     */
    private OkhttpNetHandler advertSaveHandler = new OkhttpNetHandler() {

        @Override
        public void onHttpError(Message msg) {
        }

        @Override
        public void onHttpFailure(Message msg) {
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {

                Gson gson = new Gson();
                Responseparamsguanggao responseadvertbean = gson.fromJson(msg.obj.toString(), Responseparamsguanggao.class);
                if (responseadvertbean.getAdList() != null && responseadvertbean.getAdList().size() > 0)

                    saveAdvertInfo(responseadvertbean.getAdList().get(0).getAdPic(), responseadvertbean.getAdList().get(0).getAdClickUrl());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Writes to private preferences named by the R.string.advert resource under the keys
     * "welcomUrl" and "advertClick"; commit writes synchronously and its result is ignored.
     */
    public void saveAdvertInfo(String welcomeUrl, String clickUrl) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(getResources().getString(R.string.advert), Context.MODE_PRIVATE).edit();
        editor.putString("welcomUrl", welcomeUrl);
        editor.putString("advertClick", clickUrl);
        editor.commit();
    }

    /**
     * Delivered on the main thread; 0 shows and scrolls the marquee, 1 to 3 hide and stop it, and
     * other values are ignored, as are all events before initViews creates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer type) {
        //刷新ui
        if (marqueeView != null)
            switch (type) {
                case 0:
                    marqueeView.startScroll();
                    marqueeView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    marqueeView.stopScroll();
                    marqueeView.setVisibility(View.GONE);
                    break;
                case 2:
                    marqueeView.stopScroll();
                    marqueeView.setVisibility(View.GONE);
                    break;
                case 3:
                    marqueeView.stopScroll();
                    marqueeView.setVisibility(View.GONE);
                    break;

            }
    }


    /**
     * Restarts scrolling when the fragment returns after onStop stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (marqueeView != null)
            marqueeView.startScroll();
    }

    /**
     * Stops the marquee while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopScroll();
    }

    @Override
    public void OnItemLongRecycleListener(View view, int position) {

    }

    /**
     * Chooses the target by the tapped item's menuId string: "0" to "3" open fixed activities, "4"
     * opens menuUrl with merchant parameters, and any other id opens menuUrl in a web view or,
     * when it is empty, shows a notice dialog.
     */
    @Override
    public void OnItemRecycleListener(View view, int position) {

        Intent intent = new Intent();
        if (TextUtils.equals("0", menuList.get(position).getMenuId())) {
            intent.setClass(getActivity(), MemberManagerActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("1", menuList.get(position).getMenuId())) {
            intent.setClass(getActivity(), MemberCouponActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("2", menuList.get(position).getMenuId())) {
            intent.setClass(getActivity(), SaveActivitActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("3", menuList.get(position).getMenuId())) {
            intent.setClass(getActivity(), CashSaveActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("4", menuList.get(position).getMenuId())) {
            StringBuffer sb = new StringBuffer();
            // The result is menuUrl +
            // "?platCode=900001&merId=<userId>&merPhone=<phone>&merName=<name>&address=<address>".
            // The name and address are URL-encoded, the other values appended as they are, and the
            // "?" assumes menuUrl has no query string yet.
            sb.append("?platCode=")
                    .append("900001")
                    .append("&merId=")
                    .append(app.getBaseBean().getUserId()).append("&merPhone=").append(app.getBaseBean().getPhoneNum())
                    .append("&merName=").append(Uri.encode(app.getBaseBean().getUserName()))
                    .append("&address=").append(Uri.encode(app.getBaseBean().getAddress()));

            intent.setClass(getActivity(), AllWebViewActivity.class);
            intent.putExtra("webUrl", menuList.get(position).getMenuUrl() + sb.toString());
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(menuList.get(position).getMenuUrl())) {
                MyDialog.getDialog(getActivity(), false, false).show("即将上线，敬请期待", "确定");
            } else {
                intent.setClass(getActivity(), AllWebViewActivity.class);
                intent.putExtra("webUrl", menuList.get(position).getMenuUrl());
                startActivity(intent);
            }
        }


    }

    /**
     * Builds the member search body with the given keyword and page plus fixed arguments, then
     * sends it as a POST through memberNetUtils.
     */
    public void getMemberList(String page, String keyword) {
        if (memberNetUtils == null) {
            memberNetUtils = new RequestNetutils();
        }
        String memberListInfo = RequestAddValueUtils.getSearchMemberList(app, "0",
                "1", keyword, page, "0", "1");
        memberCountHandler.setIspost(true);
        memberNetUtils.requestMemberloding(getActivity(), memberCountHandler, memberListInfo);
    }

    /**
     * Only onHttpSuccess changes the view; on error or failure the new-member text keeps its last
     * value.
     */
    private OkhttpNetHandler memberCountHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                Gson gson = new Gson();
                ResponseParamsMemberList responseParamsMemberList = gson.fromJson(msg.obj.toString(), ResponseParamsMemberList.class);

                // A null or empty count is shown as "0".
                if (!TextUtils.isEmpty(responseParamsMemberList.getUpMemNum())) {
                    newMemberText.setText(responseParamsMemberList.getUpMemNum());
                } else {
                    newMemberText.setText("0");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }
    };

    /**
     * The three requests run independently, so their responses can arrive in any order; only the
     * home request shows a loading dialog.
     */
    public void updateUi() {
       getHomeInfo(true);
        getAdaver(0, advertSaveHandler);
        getAdaver(1, bannerHandler);
    }

}
