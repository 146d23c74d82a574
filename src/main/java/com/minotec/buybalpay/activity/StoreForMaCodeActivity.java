/*
 * Lists a store's payment code cards. It reads the store from the intent, requests its codes from
 * the server, and shows them four per row through StoreMaRecycleAdapter. The response also carries
 * a hotline and a merchant link. These are kept in fields so that tapping any code can pass them,
 * with that code, to CodeCardActivity. An empty or missing list shows the empty view instead.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsStoreMaCode;
import com.minotec.buybalpay.model.MaCode;
import com.minotec.buybalpay.model.StoreDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.google.gson.Gson;

import java.util.List;

public class StoreForMaCodeActivity extends BaseFragmentActivity implements View.OnClickListener, RecycleOnitemCilick {

    private LinearLayout backLayout;// 返回键

    private TextView titleView;


    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;

    private TextView storeNameText;

    private TextView emptyTitleText;



    private StoreMaRecycleAdapter adapter;

    private RequestNetutils netUtils;

    /**
     * This list is filled from the server response. The adapter reads the same list and the item
     * click indexes into it, so both work on one list.
     */
    private List<MaCode> maCodeList;


    /**
     * The store comes from the "storedao" extra. initWidgetAciotns and searchMaCode use it without
     * a null check.
     */
    private StoreDao store;

    /**
     * The hotline and merchant link from the last successful response are passed along with every
     * tapped code.
     */
    private String hotline ;
    private String merLink;

    @Override
    protected void initData() {
        store = (StoreDao) getIntent().getSerializableExtra("storedao");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_storeforma);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyview);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        emptyTitleText = (TextView) findViewById(R.id.empty_title);
        storeNameText = (TextView) findViewById(R.id.store_name_tv);
        recyclerView = (RecyclerView) findViewById(R.id.storeforma_recycle);
    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("店铺收款码");
        storeNameText.setText(store.getShopName());
        backLayout.setOnClickListener(this);
        searchMaCode();

    }

    @Override
    public void OnItemRecycleListener(View itemView, int position) {
        // position is already a flat index into maCodeList, worked out by the adapter from the row
        // and the slot.
        Intent intent = new Intent(this, CodeCardActivity.class);
        intent.putExtra("macode",maCodeList.get(position));
        intent.putExtra("hotline",hotline);
        intent.putExtra("merlink",merLink);
        startActivity(intent);
    }

    @Override
    public void OnItemLongRecycleListener(View itemView, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                this.finish();
                break;
        }
    }

    private OkhttpNetHandler httpHandler = new OkhttpNetHandler() {

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                // Responses arriving after the activity starts finishing are ignored, so views of
                // a closing screen are not touched.
                if (!isFinishing()) {

                    // msg.obj holds the response body, and its text is mapped by Gson onto
                    // ResponseParamsStoreMaCode.
                    ResponseParamsStoreMaCode responseParams = new Gson().fromJson(msg.obj.toString(),ResponseParamsStoreMaCode.class);
                    maCodeList = responseParams.getCodeList();
                    hotline = responseParams.getConsumHotline();
                    merLink = responseParams.getMerLink();
                    // A null list and an empty list both show the empty view with a no-codes
                    // message. The adapter and layout manager are created only when there is
                    // something to show.
                    if (maCodeList != null && maCodeList.size() != 0 ){
                        adapter = new StoreMaRecycleAdapter(StoreForMaCodeActivity.this, maCodeList, StoreForMaCodeActivity.this);
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(StoreForMaCodeActivity.this,LinearLayoutManager.VERTICAL,false);
                        recyclerView.setLayoutManager(layoutManager);
                    } else {
                        emptyTitleText.setText("暂无码牌信息");
                        emptyLayout.setVisibility(View.VISIBLE);
                    }


                }
            } catch (Exception e) {
                // Any exception while parsing or binding is only printed. The screen is then left
                // with neither list nor empty view.
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpError(Message errorMsg) {
            super.onHttpError(errorMsg);
        }
    };


    //获取码牌信息
    public void searchMaCode(){
        // The request is built from the store's shop and login ids plus the encryption manager of
        // a new RequestNetutils. It is sent with httpHandler as the callback.
        netUtils = new RequestNetutils(app);
        String json = RequestUtils.getSearchMacode(app, netUtils.getEncruManager(),store.getShopId(),store.getLoginId());
        netUtils.requestToServer(StoreForMaCodeActivity.this, httpHandler, json, true);
    }

}
