/*
 * Shows one shop's sales summary for a chosen month and a chosen day, plus a paged list of that
 * day's orders. Shop id, name and login id arrive by intent, and initWidgetAciotns sets both dates
 * to today before sending the month request and the first day page. monthStoreHandler only fills
 * the month count and amount. dayStoreHandler fills the day totals, appends returned orders to
 * orderList, which the adapter shares, and takes currentPage and pageTotal from the server.
 * Pull-to-refresh, load-more and both date pickers all lead to searchDayStoreNet or
 * searchMonStoreNet, and tapping an order opens BillDetailActivity with that order's id.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.DetailStroeRecycleAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsOrderday;
import com.minotec.buybalpay.bean.WalletResponseParams;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.DateUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门店管理二级页面。
 */
public class DetailStoreListActivity extends BaseFragmentActivity implements View.OnClickListener ,RecycleOnitemCilick{

    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    private XRecyclerView storeOrderList;

    private DetailStroeRecycleAdapter orderAdapter;
    private TimePickerView  datePicker;
    private TextView monthBillTv,dayBillTv,monthOrderNumTv,monthAmountTv,dayTradeNumTv,dayAmountTv,emptyViewTv;

    /**
     * Shared by both requests and both handlers. Each handler verifies and decrypts with whatever
     * instance the field holds when its reply arrives.
     */
    private RequestNetutils requestNet;
    private String shopId, shopName, loginId;
    /**
     * The same list instance is given to the adapter. It is only cleared and appended to, never
     * replaced, so the adapter always sees the current rows.
     */
    private List<BillListModel> orderList;

    /**
     * Advanced before a load-more request and moved back on error or failure, then overwritten by
     * the server's value on success. pageTotal starts at 1, so load-more fetches nothing until a
     * reply reports more pages.
     */
    private int currentPage = 1;//当前页码
    private int  pageTotal= 1;//总页码
    private String monthDate,dayDate;//月、日


    /**
     * calendar is set in initData and serves as the picker's upper bound; rangeCalendar is rebuilt
     * as the lower bound each time a picker opens.
     */
    Calendar rangeCalendar,calendar;///日历

    private OkhttpNetHandler monthStoreHandler = new OkhttpNetHandler(){
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        };

        ;

        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);

        }

        ;

        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);

        }

        ;

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                // Replies that arrive after the activity has started finishing are ignored. Any
                // exception while parsing or decrypting is caught and printed, leaving the month
                // fields unchanged.
                if (!isFinishing()) {


                    WalletResponseParams jsonBean = new Gson().fromJson(msg.obj.toString(), WalletResponseParams.class);
                    String[] parmams = new String[]{"tradeNum", "amount"};
                    // Signature verification covers tradeNum and amount, which are then decrypted
                    // with the same manager.
                    boolean isPass = SignUtil.verfyParams(requestNet.getEncruManager(), jsonBean, parmams);
                    if (isPass) {
                        String tradeNum = requestNet.getEncruManager().getDecryptDES(jsonBean.getTradeNum());//成功笔数
                        String amount = requestNet.getEncruManager().getDecryptDES(jsonBean.getAmount());//金额
                        monthOrderNumTv.setText(tradeNum);
                        monthAmountTv.setText(amount);


                    }else{
                            Toast.makeText(DetailStoreListActivity.this,"验证签名失败",Toast.LENGTH_SHORT).show();
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private OkhttpNetHandler dayStoreHandler = new OkhttpNetHandler(){
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            // Rolls back a failed load-more: if the request for page 3 fails, currentPage returns
            // to 2, so the next load-more asks for page 3 again. For page 1 only the refresh
            // indicator is stopped.
            if (currentPage > 1) {
                currentPage--;
                storeOrderList.loadMoreComplete();
            } else {
                storeOrderList.refreshComplete();
            }
        };

        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            if (currentPage > 1) {
                currentPage--;
                storeOrderList.loadMoreComplete();
            } else {
                storeOrderList.refreshComplete();
            }
        }

        ;

        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);

        }

        ;

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // Unlike the month handler, nothing here catches exceptions; a non-numeric page value
            // from the server would make Integer.parseInt throw NumberFormatException.
            if(!isFinishing()){
                ResponseParamsOrderday jsonBean = new Gson().fromJson(msg.obj.toString() , ResponseParamsOrderday.class);
                String[] parmams = new String[]{"tradeNum","amount"};
                boolean isPass = SignUtil.verfyParams(requestNet.getEncruManager() , jsonBean , parmams);
                if(isPass){
                    // Server page values replace the local ones only when present; with an empty
                    // currentPage, a local value of 2 stays 2.
                    if(!StringUtil.isEmpty(jsonBean.getCurrentPage())){
                        currentPage = Integer.parseInt(jsonBean.getCurrentPage());
                    }
                    if(!StringUtil.isEmpty(jsonBean.getPageTotal())){
                        pageTotal = Integer.parseInt(jsonBean.getPageTotal());
                    }
                    String tradeNum = requestNet.getEncruManager().getDecryptDES(jsonBean.getTradeNum());//成功笔数
                    String amount = requestNet.getEncruManager().getDecryptDES(jsonBean.getAmount());//金额
                    dayTradeNumTv.setText(tradeNum);
                    dayAmountTv.setText(amount);
                    // Rows are appended, never replaced; refresh and day selection clear orderList
                    // themselves before asking for page 1.
                    List< BillListModel> orders = jsonBean.getOrderList();
                    if(orders!=null){
                        for(int j=0;j<orders.size();j++){
                            orderList.add(orders.get(j));
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(DetailStoreListActivity.this, "验证签名失败", Toast.LENGTH_SHORT).show();
                }

                // Runs whether or not verification passed, so the footer or header indicator is
                // always stopped. currentPage decides which one is closed.
                if (currentPage > 1) {
                    storeOrderList.loadMoreComplete();
                } else {
                    storeOrderList.refreshComplete();
                }
            }
        }
    };

    /**
     * Builds a new SimpleDateFormat with the default locale on every call; the pattern decides
     * whether a month or a full day string comes out.
     */
    private String formatDate(Date date,String timeType){
        SimpleDateFormat format = new SimpleDateFormat(timeType);
        return format.format(date);
    }
    @Override
    public void OnItemLongRecycleListener(View view, int positon) {

    }

    @Override
    public void OnItemRecycleListener(View view, int positon) {
        // Only "orderId" is passed; without a "fromtype" extra the detail screen keeps its
        // re-query button hidden.
        Intent intent = new Intent(this , BillDetailActivity.class);
        intent.putExtra("orderId" , orderList.get(positon).getOrderId());
        startActivity(intent);
    }

    @Override
    protected void initData() {
        calendar = Calendar.getInstance();
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("shopName");
        loginId = intent.getStringExtra("loginId");
        orderList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_detailstore);

        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        storeOrderList = (XRecyclerView)findViewById(R.id.store_order_recycle);
        monthBillTv = (TextView)findViewById(R.id.month_bill_tv);
        dayBillTv = (TextView)findViewById(R.id.day_bill_tv);
        monthOrderNumTv = (TextView) findViewById(R.id.num_month_tv);//月订单个数
        monthAmountTv = (TextView)findViewById(R.id.amount_month_tv);//月订单金额
        dayTradeNumTv = (TextView)findViewById(R.id.day_tradenum_tv);//日订单个数
        dayAmountTv = (TextView)findViewById(R.id.day_amount_tv);//日订单金额
        emptyViewTv = (TextView)findViewById(R.id.emptyview);

        orderAdapter = new DetailStroeRecycleAdapter(this , orderList , this);
        storeOrderList.setAdapter(orderAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        storeOrderList.setLayoutManager(layoutManager);
        storeOrderList.setRefreshProgressStyle(22);
        storeOrderList.setLoadingMoreProgressStyle(7);
        storeOrderList.setLoadingMoreEnabled(true);
        // emptyViewTv is shown by the list whenever orderList has no rows.
        storeOrderList.setEmptyView(emptyViewTv);//当数据为空的时候
        storeOrderList.getDefaultFootView().setLoadingHint("加载中。。。");
        storeOrderList.getDefaultFootView().setNoMoreHint("加载完成");

        storeOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {                //下拉刷新功能
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request keeps rows from earlier pages from
                // staying. Page 1 is then asked for with a page size of 15.
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                currentPage = 1;
                searchDayStoreNet(dayDate, "1", "15");

            }

            @Override
            public void onLoadMore() {
                // With pageTotal 3, load-more requests pages 2 and 3. After that it shows the
                // all-loaded toast and closes the footer without a request.
                if(currentPage<pageTotal){
                    currentPage++;
                    searchDayStoreNet(dayDate,currentPage+"","15");
                }else{
                    Toast.makeText(DetailStoreListActivity.this, "数据已全部加载完毕", Toast.LENGTH_SHORT).show();
                        storeOrderList.loadMoreComplete();
                }

            }
        });

        emptyViewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitle.setText(shopName);
        actionBarLeft.setOnClickListener(this);
        monthBillTv.setOnClickListener(this);
        dayBillTv.setOnClickListener(this);

        dayDate = formatDate(calendar.getTime(),"yyyy-MM-dd");
        monthDate = formatDate(calendar.getTime(),"yyyy-MM");
        dayBillTv.setText(dayDate);
        monthBillTv.setText(monthDate);
        // The month request passes null page and size; only the day list is paged.
        searchMonStoreNet(monthDate,null,null);
        searchDayStoreNet(dayDate, "1", "15");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left:
                finish();;
                break;
            case R.id.day_bill_tv :
                setDatePopwin(1);
                break;
            case R.id.month_bill_tv :
                setDatePopwin(0);
                break;
        }
    }


    //请求网络获取门店日列表
    public void searchDayStoreNet(String time, String currentPage, String pageSize) {

        // Created here only when missing, while searchMonStoreNet always replaces it. After the
        // month request, both handlers work with that newer instance.
        if (requestNet == null) {
            requestNet = new RequestNetutils(app);
        }
        String requestParams = RequestUtils.getstoreOrdeLsit(app, requestNet.getEncruManager(),
                "10008", shopId,loginId,time,currentPage,pageSize);
        requestNet.requestToServer(this, dayStoreHandler,
                requestParams, false);
    }
    //请求网络获取门店月列表
    public void searchMonStoreNet(String time, String currentPage, String pageSize) {
        requestNet = new RequestNetutils(app);
        String requestParams = RequestUtils.getstoreOrdeLsit(app, requestNet.getEncruManager(),
                "10007", shopId,loginId,time,currentPage,pageSize);
        requestNet.requestToServer(this, monthStoreHandler,
                requestParams, false);

    }


    /**
     * Type 0 shows only the year and month columns, and any other type also shows the day. The six
     * booleans switch on TimePickerView's year, month, day, hour, minute and second columns in
     * that order.
     */
    public void setDatePopwin(final int type){//type 0:月选择 1:日选择
        boolean shownColumns[] ;//日历类型
        if(type == 0){
            // The lower bound comes from DateUtils.parseCalendar with a mode matching the picker
            // type. The upper bound is calendar from initData, so nothing later than the opening
            // of this screen can be picked.
            rangeCalendar = DateUtils.parseCalendar("2017-01" , 0);
            shownColumns = new boolean[]{true, true,  false , false, false, false};
        }else{
            rangeCalendar = DateUtils.parseCalendar("2017-01-01" , 1);
            shownColumns = new boolean[]{true, true, true,  false, false, false};
        }
        datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A month choice refreshes only the month summary and leaves the list alone. A day
                // choice clears the list and reloads its first page.
                if(type == 0){
                    monthDate = formatDate(date,"yyyy-MM");
                    monthBillTv.setText(monthDate);
                    searchMonStoreNet(monthDate,null,null);
                }else{
                    dayDate = formatDate(date,"yyyy-MM-dd");
                    dayBillTv.setText(dayDate);
                    orderList.clear();
                    orderAdapter.notifyDataSetChanged();
                    searchDayStoreNet(dayDate,"1","15");
                }
                datePicker.dismiss();
            }
        }).setType(shownColumns)
                .setSubmitColor(getResources().getColor(R.color.titlecolor))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.titlecolor))//取消按钮文字颜色
                .setRangDate(rangeCalendar,calendar)
                .build();
        // The picker always opens on the present moment, not on the date chosen last.
        datePicker.setDate(Calendar.getInstance());
        if(datePicker!=null){
            datePicker.show();
        }
    }
}
