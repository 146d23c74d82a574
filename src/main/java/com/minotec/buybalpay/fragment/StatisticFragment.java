/*
 * Loads trade statistics for one time period and shows them in two vertical lists: one per pay
 * type and one for totals. The "fragmetType" argument picks the period, which maps to queryType 0
 * to 3. The three fixed periods query the server as soon as the widgets are set up. The custom
 * period registers with EventBus and waits for a DateSynEventModel that carries the start and end
 * dates. Every query goes through searchstaticNet, and responseHandler parses the reply and swaps
 * in new adapters.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.StatisticRecycleAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsStatic;
import com.minotec.buybalpay.model.DateSynEventModel;
import com.minotec.buybalpay.model.StatisticDap;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.StatisticFramentUtil;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticFragment extends BaseViewPagerFragment implements View.OnClickListener {

    private int fragmentType;// 日统计 周统计 月统计 自定义
    /**
     * This is the period code sent to the server as a string: 0 today, 1 yesterday, 2 this week, 3
     * custom range, as set in initWidgetActions.
     */
    private int queryType;
    private TextView testText;
    private RecyclerView detailRecycler, totalRecycler;
    private List<StatisticDap> payTypeList;
    private List<StatisticDap> totalList;
    private StatisticRecycleAdapter payTypeAdapter;
    private StatisticRecycleAdapter totalAdapter;

    private RequestNetutils netUtils;

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        // getArguments() must not be null here. The key is spelled "fragmetType", and a missing
        // key gives 0.
        fragmentType = arg.getInt("fragmetType", 0);

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistic, container, false);
        testText = (TextView) view.findViewById(R.id.test_tv);
        detailRecycler = (RecyclerView) view.findViewById(R.id.datail_rcv);
        totalRecycler = (RecyclerView) view.findViewById(R.id.trade_total_rcv);

        detailRecycler = (RecyclerView) view.findViewById(R.id.datail_rcv);
        totalRecycler = (RecyclerView) view.findViewById(R.id.trade_total_rcv);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        netUtils = new RequestNetutils(app);
        // The fixed periods send empty start and end dates. Only today's query shows a loading
        // dialog; yesterday and this week load silently.
        switch (fragmentType) {
            case StatisticFramentUtil.TYPE_STATIS_TODY:
                queryType = 0;
                searchstaticNet("", "",true);
                break;
            case StatisticFramentUtil.TYPE_STATIS_YESTERDAY:
                queryType = 1;
                searchstaticNet("", "",false);
                break;
            case StatisticFramentUtil.TYPE_STATIS_THISWEEK:
                queryType = 2;
                searchstaticNet("", "",false);
                break;
            case StatisticFramentUtil.TYPE_STATIS_YOURSELTSET:
                queryType = 3;
                // The custom-range tab sends no request until a date event arrives through
                // onEvent.
                EventBus.getDefault().register(this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed fragment from receiving date events that would start
        // requests for a dead screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收过滤数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DateSynEventModel event) {
        // Runs on the main thread. A custom date query always shows the loading dialog.
        searchstaticNet(event.getStartDate(), event.getEndDate(),true);
    }

    @Override
    protected void refreshData() {


    }

    /**
     * 统计查询
     */

    public void searchstaticNet(String startDate, String endDate, boolean showDiolog) {
        // netUtils is created here if needed, so this method also works when it runs before
        // initWidgetActions.
        if (netUtils == null) {
            netUtils = new RequestNetutils(app);
        }
        // The request body combines the encryption manager, queryType as text (for example "2" for
        // this week), the current shop id, the login id and the two dates.
        String body = RequestUtils.getSearchStatic(app, netUtils.getEncruManager(), queryType + "",
                app.getBaseBean().getCurrentshopId(), app.getBaseBean().getCurrentLoginId(), startDate, endDate);
        // showDiolog chooses between requestToServer, with its loading flag set to true, and
        // requestToServerNoloding. Both send their reply to the same responseHandler.
        if (showDiolog) {
            netUtils.requestToServer(getActivity(), responseHandler, body, true);
        } else {
            netUtils.requestToServerNoloding(getActivity(), responseHandler, body);

        }

    }

    private OkhttpNetHandler responseHandler = new OkhttpNetHandler() {

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);

            try {
                // A reply that arrives while the host activity is closing is dropped before any
                // view is touched.
                if (getActivity().isFinishing()) {
                    return;
                }

                ResponseParamsStatic obj = new Gson().fromJson(msg.obj.toString(), ResponseParamsStatic.class);
                payTypeList = obj.getPayTypeList();
                totalList = obj.getTotalList();

                // A null or empty list leaves the previous adapter and rows in place. A non-empty
                // list gets a fresh adapter and a vertical LinearLayoutManager, so each reply
                // replaces the rows and does not add to them.
                if (payTypeList != null && payTypeList.size() != 0) {

                    payTypeAdapter = new StatisticRecycleAdapter(getActivity(), payTypeList);
                    detailRecycler.setAdapter(payTypeAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    detailRecycler.setLayoutManager(layoutManager);
                }

                if (totalList != null && totalList.size() != 0) {
                    totalAdapter = new StatisticRecycleAdapter(getActivity(), totalList);
                    totalRecycler.setAdapter(totalAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    totalRecycler.setLayoutManager(layoutManager);
                }


            } catch (Exception e) {
                // A malformed JSON reply or other failure here is only printed, and the lists keep
                // their previous contents.
                e.printStackTrace();

            }
        }

    };


}
