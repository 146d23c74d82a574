/*
 * Shows the ad application layout under a fixed title. The action-bar back area is the only wired
 * control, and it closes the screen.
 */
package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

/**
 * 广告申请
 */
public class AdverApplyActivity extends BaseFragmentActivity implements View.OnClickListener{
    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_advertapply);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText("广告申请");
    }

    /**
     * Relies on initView having already bound actionBarLeft; if this runs first, setting the
     * listener throws a NullPointerException.
     */
    @Override
    protected void initWidgetAciotns() {
    actionBarLeft.setOnClickListener(this);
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
}
