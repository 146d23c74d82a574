/*
 * Shows one order's details: initData reads the order id and a source type from the launching
 * intent, and initView uses that type to show the re-query button only when it is 3, so initData
 * must run first. initWidgetAciotns sends the first detail request, and the button sends the same
 * request again. The reply reaches billDetailHandler, which parses it into a BillListModel and
 * checks the signature over the four amount fields. Only then does it fill the views, decrypting
 * those amounts with the encryption manager of the RequestNetutils held in netRequest.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.google.gson.Gson;

/**
 * 订单详情
 */
public class BillDetailActivity extends BaseFragmentActivity implements MyDialog.CallBack  {


    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    private RequestNetutils netRequest;

    private TextView orderIdTv,orderAmountTv,couponAmountTv,realAmountTv,orderTimeTv,receiveAmountTv,
    sourceTv,stateTv,memberNameTv,remarkTv;

    private LinearLayout confirmButton;//确认按钮
    private TextView confirmButtonText;

    private String orderId;// 订单id
    /**
     * Defaults to 0 when the "fromtype" extra is absent, which leaves the re-query button hidden;
     * callers that pass only "orderId" get no button.
     */
    private int fromType;//来源类型，为3时显示重新查询按钮

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        fromType = intent.getIntExtra("fromtype", 0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.acitvity_billdetail);

        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        confirmButton = (LinearLayout)findViewById(R.id.confirm_button);
        confirmButtonText = (TextView)findViewById(R.id.button_text_tv);

        orderIdTv = (TextView)findViewById(R.id.orderid_tv);//订单id
        orderAmountTv = (TextView)findViewById(R.id.order_amt_tv);//订单金额
        couponAmountTv = (TextView)findViewById(R.id.conpon_amt_tv);//优惠金额
        realAmountTv = (TextView)findViewById(R.id.real_amt_tv);//实收金额
        orderTimeTv = (TextView)findViewById(R.id.order_time_tv);//订单时间
        receiveAmountTv = (TextView)findViewById(R.id.real_recive_tv);//商户所得
        sourceTv = (TextView)findViewById(R.id.source_tv);//来源
        stateTv = (TextView)findViewById(R.id.state_tv);//订单状态
        memberNameTv = (TextView)findViewById(R.id.member_name_tv);//会员名称
        remarkTv = (TextView)findViewById(R.id.remark_tv);


        actionBarTitle.setText("订单详情");
        confirmButtonText.setText("重新查询订单状态");
        actionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when ViewUtil.isFastClick() returns false for this tap.
                if(!ViewUtil.isFastClick()) {
                    requestDetailNet();
                }
            }
        });

        if(fromType == 3){
            confirmButton.setVisibility(View.VISIBLE);
        }else{
            confirmButton.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initWidgetAciotns() {
        requestDetailNet();
    }

    @Override
    public void onClick(int view) {

    }
    //请求网络获取订单详情
    public void requestDetailNet(){
        // Every call replaces netRequest with a new instance. The success handler reads the field
        // again to verify and decrypt, so the reply is handled with the manager of the latest
        // request.
        netRequest = new RequestNetutils(app);
        String requestParams = RequestUtils.getBillDetail(app, netRequest.getEncruManager(),
                "10009",orderId);
        netRequest.requestToServer(this, billDetailHandler,
                requestParams, true);
    }

    private OkhttpNetHandler billDetailHandler = new OkhttpNetHandler() {
        public void onHttpError(Message msg) {
            super.onHttpError(msg);

        };

        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);

        };

        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);

        };

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // msg.obj holds the reply text, which Gson maps directly onto BillListModel.
            BillListModel model = new Gson().fromJson(msg.obj.toString() , BillListModel.class);
            // Only these four fields take part in signature verification, and they are the only
            // ones decrypted below. Order id, time, source, state, member name and remark are
            // shown exactly as received.
            String[] params = new String[]{"amount" , "merCoupon" , "realPayAmt" , "merReciveAmt"};
            boolean isPass = SignUtil.verfyParams(netRequest.getEncruManager(),model , params);
            if(isPass) {

                orderIdTv.setText(model.getOrderId());//订单id
                orderAmountTv.setText(netRequest.getEncruManager().getDecryptDES(model.getAmount()));//订单金额
                couponAmountTv.setText(netRequest.getEncruManager().getDecryptDES(model.getMerCoupon()));//优惠金额
                realAmountTv.setText(netRequest.getEncruManager().getDecryptDES(model.getRealPayAmt()));//实收金额
                orderTimeTv.setText(model.getOrderTime());//订单时间
                receiveAmountTv.setText(netRequest.getEncruManager().getDecryptDES(model.getMerReciveAmt()));//商户所得
                sourceTv.setText(model.getSource());//来源
                stateTv.setText(model.getPayState());//订单状态

                // TextUtils.isEmpty treats null and "" alike, so a missing member name or remark
                // shows "--" instead of an empty field.
                if (TextUtils.isEmpty(model.getMemberName())){
                    memberNameTv.setText("--");//会员名称
                }else{
                    memberNameTv.setText(model.getMemberName());
                }
                if (TextUtils.isEmpty(model.getRemark())){
                    remarkTv.setText("--");
                }else{
                    remarkTv.setText(model.getRemark());//备注
                }

            }else{
                // When verification fails no view is changed, so values from an earlier successful
                // load stay on screen and only the toast appears.
                Toast.makeText(BillDetailActivity.this, "验证签名失败", Toast.LENGTH_SHORT).show();
            }

        };
    };
}
