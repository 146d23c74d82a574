package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.framework.bean.BaseBean;

/**
 * 我的信息：shows the logged-in merchant's details kept in the session.
 */
public class GetPerfectInfoActivity extends BaseFragmentActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_perfectinfo);
    }

    @Override
    protected void initWidgetAciotns() {
        ((TextView) findViewById(R.id.action_bar_title)).setText("我的信息");
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseBean bean = app.getBaseBean();
        ((TextView) findViewById(R.id.shop_name_tv)).setText(bean.getNickName());
        ((TextView) findViewById(R.id.phone_num_tv)).setText(bean.getPhoneNum());
        ((TextView) findViewById(R.id.link_ph_tv)).setText(bean.getLinkPhone());
        ((TextView) findViewById(R.id.address_tv)).setText(bean.getBusiAddress());
    }
}
