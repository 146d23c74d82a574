/*
 * Shows the merchant's phone number straight from app.getBaseBean(), then requests the rest of the
 * profile and fills three text views when the reply arrives. initWidgetAciotns builds the request
 * string with RequestUtils.getPerfectInfo and sends it through RequestNetutils with httpHandler as
 * the callback. onHttpSuccess parses msg.obj into ResponseParamLogin and writes its values into
 * the layout. Every findViewById call needs the layout that initView sets, so initView must run
 * first.
 */
package com.minotec.buybalpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.google.gson.Gson;

/**
 * 我的信息：shows the logged-in merchant's details as the server returns them (3009).
 */
public class GetPerfectInfoActivity extends BaseFragmentActivity {

    /**
     * Nothing comes from the intent; the phone number is read from app and the rest comes from the
     * server reply.
     */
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
        ((TextView) findViewById(R.id.phone_num_tv)).setText(app.getBaseBean().getPhoneNum());
        RequestNetutils netUtils = new RequestNetutils(app);
        String json = RequestUtils.getPerfectInfo(app, netUtils.getEncruManager(), app.getBaseBean().getPhoneNum());
        netUtils.requestToServer(this, httpHandler, json, true);
    }

    /**
     * Created as a field initializer, so it already exists when initWidgetAciotns passes it to
     * requestToServer.
     */
    private OkhttpNetHandler httpHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // The reply can arrive after the user has left with back; the views are then left
            // untouched.
            if (!isFinishing()) {
                // msg.obj is read as JSON text; shop name, contact phone and address all come from
                // this one parsed object.
                ResponseParamLogin info = new Gson().fromJson(msg.obj.toString(), ResponseParamLogin.class);
                ((TextView) findViewById(R.id.shop_name_tv)).setText(info.getShopName());
                ((TextView) findViewById(R.id.link_ph_tv)).setText(info.getLinkPhone());
                ((TextView) findViewById(R.id.address_tv)).setText(info.getBusiAddress());
            }
        }
    };
}
