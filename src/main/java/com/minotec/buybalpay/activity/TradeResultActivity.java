/*
 * Shows the result of one payment collection. The JPModel from the "action_jpModel" extra supplies
 * the amount, order number, time and state. The merchant name and avatar come from the app's
 * shared base bean. The back button is hidden, and when a model is present both the right action
 * text and the continue button close the screen.
 */
package com.minotec.buybalpay.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.framework.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class TradeResultActivity extends BaseFragmentActivity {


    private TextView titleView;

    private LinearLayout backLayout;// 返回键

    private TextView rightText;


    private TextView amountText;

    private TextView merNameText;

    private TextView orderNoText;

    private TextView orderTimeText;

    private TextView stateText;
    private RoundedImageView headImage;

    private LinearLayout continueLayout;

    private JPModel payModel;


    @Override
    protected void initData() {
        // The model may be null. initWidgetAciotns then fills only the merchant name and avatar
        // and attaches no click handlers.
        payModel = (JPModel)getIntent().getSerializableExtra("action_jpModel");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_traderesult);
    }

    @Override
    protected void initWidgetAciotns() {
        // Views are looked up here rather than in initView, so this step relies on setContentView
        // having already run.
        titleView = (TextView) findViewById(R.id.action_bar_title);
        titleView.setText("收款");
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        backLayout.setVisibility(View.GONE);
        rightText = (TextView) findViewById(R.id.action_bar_right);
        // The right text is blanked but still gets a finish handler below.
        rightText.setText("");
        continueLayout = (LinearLayout) findViewById(R.id.continue_bt);
        amountText = (TextView) findViewById(R.id.re_amt_tv);
        stateText = (TextView) findViewById(R.id.reustl_state_tv);
        merNameText = (TextView) findViewById(R.id.mername_tv);
        orderNoText = (TextView) findViewById(R.id.order_no_tv);
        orderTimeText = (TextView) findViewById(R.id.order_time_tv);
        merNameText.setText(app.getBaseBean().getNickName());
        headImage = (RoundedImageView) findViewById(R.id.recive_head);
        // The default head drawable shows while Glide loads the avatar URL.
        Glide.with(this).load(app.getBaseBean().getHeadImgUrl()).placeholder(R.drawable.default_head).into(headImage);
        if(payModel!= null){
            // A blank field leaves the layout's own text in place instead of showing an empty
            // label.
            if (!StringUtil.isEmpty(payModel.getAmt()))
                amountText.setText("¥" + payModel.getAmt());
            if (!StringUtil.isEmpty(payModel.getOrderId()))
                orderNoText.setText("订单编号：" + payModel.getOrderId());
            if (!StringUtil.isEmpty(payModel.getOrderTime()))
                orderTimeText.setText("收款时间：" + payModel.getOrderTime());
            // Only state "2" counts as success. Any other value shows failure, including null,
            // which TextUtils.equals accepts.
            if(TextUtils.equals(payModel.getState(), "2")){

                stateText.setText("收款成功");
            }else {
                stateText.setText("收款失败");
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradeResultActivity.this.finish();
                }
            });
            continueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradeResultActivity.this.finish();
                }
            });
        }

    }


}
