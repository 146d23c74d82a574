/*
 * Shows a code card built from a MaCode, a service hotline and a merchant link passed in the
 * intent; initData must run before initWidgetAciotns, which reads maCode. initWidgetAciotns writes
 * the code and contact text into the views and renders the code's URL as a QR bitmap. That bitmap
 * is cached in qrBitmap so later refills reuse it instead of encoding again. Saving draws the
 * whole card layout onto a white bitmap and passes it to ImageUtils.saveImageToGallery. After a
 * successful save the content view is inflated again and refilled, with the cached QR image put on
 * the new image view.
 */
package com.minotec.buybalpay.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.MaCode;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.weight.CakeView;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

public class CodeCardActivity extends BaseFragmentActivity implements View.OnClickListener{

    private MaCode maCode;
    private String hotline,merlink;//客服电话、商户链接
    private LinearLayout actionBarLeft,cardLayout;
    private TextView tipsTv,actionBarTitle;
    private TextView codeTv,linkPhoneTv,businessNetlinkTv,maCodeTv;
    private Button saveButton;
    private ImageView qrImageView;

    /**
     * Stays null until encoding succeeds; once set, it is kept for the life of the activity and
     * reused by every refill.
     */
    private Bitmap qrBitmap;

    @Override
    protected void initData() {
        maCode = (MaCode) getIntent().getSerializableExtra("macode");
        hotline = getIntent().getStringExtra("hotline");
        merlink = getIntent().getStringExtra("merlink");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_codedetail);
        qrImageView = (ImageView)findViewById(R.id.my_code_iv);
        tipsTv = (TextView)findViewById(R.id.tips_tv);
        saveButton = (Button)findViewById(R.id.save_ma_bt);
        actionBarLeft = (LinearLayout)findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView)findViewById(R.id.action_bar_title);
        cardLayout = (LinearLayout)findViewById(R.id.ll_dd);
        codeTv = (TextView)findViewById(R.id.code_tv);//下面订单的文字
        maCodeTv = (TextView)findViewById(R.id.ma_code_tv);//码牌号
        linkPhoneTv = (TextView)findViewById(R.id.link_ph_tv);//服务电话
        businessNetlinkTv = (TextView)findViewById(R.id.business_netlink_tv);



        actionBarLeft.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitle.setText("码牌详情");
        tipsTv.setText(Html.fromHtml("<font color='#222222'>点击下方</font><font color='#2196f3'>保存按钮</font><font color='#222222'>将二维码保存至手机</font>"));
        codeTv.setText(maCode.getCode());
        maCodeTv.setText(maCode.getCode());
        linkPhoneTv.setText("客服电话："+hotline);
        businessNetlinkTv.setText(merlink);
        // The QR code is encoded at most once. The refill after a successful save takes the else
        // branch and only attaches the cached bitmap to the freshly inflated image view.
        if(qrBitmap ==null) {
            createQrBitmap(maCode.getCodeUrl());
        }else{
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    //生成二维码
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createQrBitmap(String url){

        try {
            // A null, empty or whitespace-only URL is not encoded; the toast is shown, qrBitmap
            // stays null and nothing is set on the image view.
            if (url == null || url.trim().length() < 1) {
                Toast.makeText(this, "合成错误", Toast.LENGTH_SHORT).show();
            } else {
                // 根据字符串生成二维码图片并显示在界面上，第二个参数为图片的大小
                qrBitmap = EncodingHandler.createQRCode(url, CakeView.dip2px(this, 100.0f));

            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached both after an empty URL and after a WriterException, which is only printed, so
        // either failure ends with the error toast.
        if(qrBitmap==null){
            Toast.makeText(this, "合成错误", Toast.LENGTH_SHORT).show();
        }else{
            qrImageView.setImageBitmap(qrBitmap);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_bar_left:
                finish();;
                break;
            case R.id.save_ma_bt:
                // The card is captured at its current on-screen size, so it must already be laid
                // out. A width or height of 0 makes Bitmap.createBitmap throw
                // IllegalArgumentException.
                Bitmap screenBitmap = viewSaveToImage(cardLayout);
               boolean isSuccess = ImageUtils.saveImageToGallery(this , screenBitmap);
                if(isSuccess){
                    // Re-running initView and initWidgetAciotns rebuilds the screen from the
                    // layout, re-attaches the click listeners and refills the text. qrBitmap is
                    // not cleared, so the QR image is not encoded again.
                    initView();
                    initWidgetAciotns();
                    Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(this, "保存到相册失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    public Bitmap viewSaveToImage(View view) {
        // These cache settings only affect the view's own drawing cache. The returned image comes
        // from drawViewToBitmap, which paints onto a separate canvas, and the cache is destroyed
        // afterwards.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 把一个View转换成图片
        Bitmap cachebmp = drawViewToBitmap(view);

        view.destroyDrawingCache();

        return cachebmp;

    }

    private Bitmap drawViewToBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // ARGB_8888 takes 4 bytes per pixel, so a 1000 by 1500 pixel card needs about 6 MB for
        // this bitmap.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, w, h);
        view.draw(canvas);

        return bmp;
    }
}
