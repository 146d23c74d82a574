/*
 * Shows a payment screen for the amount and pay link received in the intent, drawing the link as a
 * QR code beside the name and picture held in the app's base bean. initData must run before
 * initWidgetAciotns, which formats the amount and calls showQrCode with the link. The generated
 * bitmap is kept in a field so onDestroy can recycle it.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.framework.utils.AmountUtils;
import com.google.zxing.WriterException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zxing.encoding.EncodingHandler;

/**
 * 扫码支付
 */
public class ScanPayActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout backButton;
    private TextView titleView;
    /**
     * 门店名称
     */
    private TextView shopNameView;

    /**
     * 订单总额
     */
    private TextView orderAmtView;

    /**
     * 扫码支付二维码
     */
    private ImageView qrCodeView;

    /**
     * 头像
     */
    private RoundedImageView headView;

    /**
     * 二维码
     */
    private Bitmap qrBitmap;

    /**
     * 付款地址
     */
    private String payUrl;

    /**
     * 支付总额
     */
    private String amount;

    /**
     * Encodes url into a square QR bitmap about 250 dp wide, converted to pixels for the screen
     * density; a blank or null url or an encoding exception leaves qrBitmap null, and the null
     * check after the try turns that into the error toast instead of an empty image.
     */
    private void showQrCode(String url) {
        try {
            if (url != null && url.trim().length() > 0) {
                int qrcodeSize = CakeView.dip2px(ScanPayActivity.this, 250.0F);
                qrBitmap = EncodingHandler.createQRCode(url, qrcodeSize);
            } else {
                Toast.makeText(ScanPayActivity.this, "合成错误", Toast.LENGTH_SHORT).show();
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (qrBitmap == null) {
            Toast.makeText(ScanPayActivity.this, "合成错误", Toast.LENGTH_SHORT).show();
        } else {
            qrCodeView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    protected void initData() {
        amount = getIntent().getStringExtra("amt");
        payUrl = getIntent().getStringExtra("payUrl");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scan_pay);
    }

    @Override
    protected void initWidgetAciotns() {
        backButton = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        shopNameView = (TextView) findViewById(R.id.shop_name_tv);
        orderAmtView = (TextView) findViewById(R.id.order_amt_tv);
        qrCodeView = (ImageView) findViewById(R.id.paycode_iv);
        headView = (RoundedImageView) findViewById(R.id.recive_head);
        titleView.setText("向商家付钱");
        shopNameView.setText(app.getBaseBean().getNickName());
        // The picture is loaded asynchronously, with the default head drawable shown until it
        // arrives.
        Glide.with(this).load(app.getBaseBean().getHeadImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_head).into(headView);
        orderAmtView.setText("¥" + AmountUtils.splitamt(amount));
        backButton.setOnClickListener(this);
        showQrCode(payUrl);
    }

    /**
     * Only the back button is registered with this listener, so any click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory at once; the field is cleared so nothing
        // touches the recycled bitmap afterwards.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
