/*
 * Shows the shops from the app's base bean in a single-column list and acts on a tap in one of two
 * ways chosen by the selectype extra. In type 0 the list gains a leading 全部 entry and the tapped
 * shop is returned to the caller as the activity result; in any other type the tapped shop is
 * passed to StoreForMaCodeActivity and this screen stays open.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.SelectStoreRecyAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.StoreDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询门店列表
 */
public class SelectStoreListActivity extends BaseFragmentActivity implements View.OnClickListener, RecycleOnitemCilick {

    private LinearLayout backButton;
    private TextView titleView;
    private RecyclerView storeList;
    private SelectStoreRecyAdapter adapter;
    private List<StoreDao> stores;

    /**
     * 0：选择门店后返回结果（列表含“全部”）
     * 其他：打开所选门店的收款码页面
     */
    private int selectType;

    @Override
    public void OnItemRecycleListener(View view, int position) {
        // position is the row in stores. For type 0, position 0 is the added "全部" entry,
        // whose shop id is empty.
        if (selectType == 0) {
            Intent intent = new Intent();
            // The chosen StoreDao travels as an intent extra, so the caller reads it from the
            // result under the "storedao" key.
            intent.putExtra("storedao", stores.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(SelectStoreListActivity.this, StoreForMaCodeActivity.class);
            intent.putExtra("storedao", stores.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void OnItemLongRecycleListener(View view, int position) {

    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing, so callers that pass nothing get the returning,
        // 全部-prefixed mode.
        selectType = getIntent().getIntExtra("selectype", 0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_selectstore);
        backButton = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        storeList = (RecyclerView) findViewById(R.id.store_recycle);
        titleView.setText("店铺选择");
    }

    @Override
    protected void initWidgetAciotns() {

        // With no shop list, neither adapter nor layout manager is set and stores stays null, so
        // the list is empty and no item clicks can arrive.
        if (app.getBaseBean().getShopList() != null) {

            if (selectType == 0) {
                // A new list is built so the 全部 entry, with an empty shop id, sits at position 0
                // without changing the base bean's list; the real shops follow from position 1.
                stores = new ArrayList<>();
                StoreDao storemian = new StoreDao();
                storemian.setShopId("");
                storemian.setShopName("全部");
                stores.add(storemian);
                stores.addAll(app.getBaseBean().getShopList());
            } else {
                stores = app.getBaseBean().getShopList();
            }
            adapter = new SelectStoreRecyAdapter(SelectStoreListActivity.this, stores, this);
            storeList.setAdapter(adapter);
            // One span in vertical orientation makes the staggered grid behave as a plain vertical
            // list.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            storeList.setLayoutManager(layoutManager);
        }
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
        }
    }

}
