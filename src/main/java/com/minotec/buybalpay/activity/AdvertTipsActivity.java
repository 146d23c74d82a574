/*
 * Shows a notice screen titled for ad management. Its confirm button opens AdverApplyActivity and
 * its back area closes this screen. The views are looked up in initWidgetAciotns rather than in
 * initView, so this must run after initView has set the content view.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

/**
 * 温馨提示页面
 */
public class AdvertTipsActivity extends BaseFragmentActivity implements View.OnClickListener{
    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    private LinearLayout confirmButton;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_adverttips);
    }

    @Override
    protected void initWidgetAciotns() {
        // findViewById returns null here if setContentView has not yet run in initView.
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        confirmButton = (LinearLayout) findViewById(R.id.confirm_btn);
        actionBarLeft.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        actionBarTitle.setText("广告管理");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
              finish();
                break;
            case R.id.confirm_btn:
                // This screen is not finished, so backing out of the application screen returns
                // here.
                startActivity(new Intent(AdvertTipsActivity.this,AdverApplyActivity.class));
                break;
            default:
                break;
        }
    }
}
