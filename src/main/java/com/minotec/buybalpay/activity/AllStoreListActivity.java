/*
 * Lists the merchant's stores with today's and yesterday's trade totals, all fetched in one
 * request. initWidgetAciotns calls searchAllStoreNet, which creates a RequestNetutils, builds the
 * request with the code "10006" and sends it with netHandler as the callback. On success the reply
 * is parsed with Gson, and its two amount fields are checked with SignUtil.verfyParams. The
 * amounts are then decrypted with getDecryptDES, and the store list is bound to a vertical
 * RecyclerView. Tapping a row opens DetailStoreListActivity for that store.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.RecycleStoreAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsMerchantDetai;
import com.minotec.buybalpay.model.StroreTradeDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.google.gson.Gson;

import java.util.List;

/**
 * 全部店铺列表
 */
public class AllStoreListActivity extends BaseFragmentActivity implements View.OnClickListener, RecycleOnitemCilick {
    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    private RecyclerView storeRecycle;
    private RecycleStoreAdapter storeAdapter;
    /**
     * Set by searchAllStoreNet and needed in onHttpSuccess for the signature check and decryption.
     * It is set to null after a verified reply, so each new search must create a fresh one.
     */
    private RequestNetutils netUtils;
    /**
     * Holds the list from the last verified reply. Row clicks index into it by adapter position,
     * so it must stay the same list the adapter shows.
     */
    private List<StroreTradeDao> stores;
    private TextView todayAmountText;
    private TextView yesterdayAmountText;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_allstore);
        storeRecycle = (RecyclerView) findViewById(R.id.store_recycle);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        todayAmountText = (TextView) findViewById(R.id.today_tradeamt_tv);
        yesterdayAmountText = (TextView) findViewById(R.id.yesterday_tradeamt_tv);
    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitle.setText("店铺列表");
        actionBarLeft.setOnClickListener(this);
        searchAllStoreNet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
              finish();
                break;
            default:
                break;
        }
    }
    /**
     * handler返回数据
     */
    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {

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
                // Skips all UI work if the reply arrives while the activity is finishing.
                if (!isFinishing()) {
                    ResponseParamsMerchantDetai merchantDetai = new Gson().fromJson(msg.obj.toString(), ResponseParamsMerchantDetai.class);
                    // Only these two fields are passed to the signature check; the store list is
                    // not among the keys.
                    String[] keys = {"todayAmount","yesterdayAmount"};
                    if (SignUtil.verfyParams(netUtils.getEncruManager(),merchantDetai, keys)){
                        String todayAmount = merchantDetai.getTodayAmount();
                        String yesterdayAmount = merchantDetai.getYesterdayAmount();
                      stores = merchantDetai.getStoreList();
                       // The amounts arrive encrypted and are decrypted with the same manager that
                       // built the request.
                       todayAmountText.setText(netUtils.getEncruManager().getDecryptDES(todayAmount));
                        yesterdayAmountText.setText(netUtils.getEncruManager().getDecryptDES(yesterdayAmount));
                        // Passing this activity as the listener routes row taps to
                        // OnItemRecycleListener and OnItemLongRecycleListener.
                        storeAdapter = new RecycleStoreAdapter(AllStoreListActivity.this,stores,AllStoreListActivity.this);
                        storeRecycle.setAdapter(storeAdapter);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(AllStoreListActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        storeRecycle.setLayoutManager(layoutManager);

                        netUtils = null;
                    } else {
                        // A failed check leaves the current totals and list unchanged and only
                        // shows a toast.
                        Toast.makeText(AllStoreListActivity.this, "签名验证失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                // Parse, verification or decryption errors, including a null msg.obj, are only
                // printed, and the screen keeps its prior state.
                ex.printStackTrace();
            }
        }
    };

    /**
     * 各店铺流水
     */
    public void searchAllStoreNet(){
        // Must run before any reply is handled, since onHttpSuccess reads netUtils. The request
        // text is built with this same manager's encryption state.
        netUtils = new RequestNetutils(app);
        String storeListRequset = RequestUtils.getAllstoreLsit(app, netUtils.getEncruManager(), "10006");
        netUtils.requestToServer(this, netHandler, storeListRequset,true);
    }
    @Override
    public void OnItemRecycleListener(View view, int pos) {
        // pos is the adapter position. The shopId, shopName and loginId of that store are passed
        // as extras under those keys for DetailStoreListActivity.
        Intent detailIntent = new Intent(this,DetailStoreListActivity.class);
        detailIntent.putExtra("shopId",stores.get(pos).getShopId());
        detailIntent.putExtra("shopName",stores.get(pos).getShopName());
        detailIntent.putExtra("loginId",stores.get(pos).getLoginId());
        startActivity(detailIntent);
    }

    @Override
    public void OnItemLongRecycleListener(View view, int pos) {

    }
}
