/*
 * Fetches the user's payment QR content from the server and draws it as an enlarged QR image with
 * a logo. initView binds the QR image view, then initWidgetAciotns binds the title, back button
 * and logo and starts the request, so both image views exist before the response arrives. On
 * success the JSON response yields the string that showQrCode encodes.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsGetPayQR;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

public class MyPayCodeActivity extends BaseFragmentActivity {
	private LinearLayout backLayout;
	private TextView titleTextView;
	private ImageView qrCodeImage,payCodeLogoImage;
	private EncryptManager encryptManager;
	private Bitmap qrBitmap;
	private OkhttpNetHandler payQrHandler = new OkhttpNetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}
		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// The response body in msg.obj is trimmed and parsed as JSON; only getFkUrl() from it
			// is used.
			ResponseParamsGetPayQR paramsQR = new Gson().fromJson(msg.obj.toString().trim(), ResponseParamsGetPayQR.class);
			showQrCode(paramsQR.getFkUrl());
		}
	};
	
	
	private void loadPayCode() {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			// A failure here is only printed and the request still goes out with this manager.
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json_data = RequestUtils.getMyPayCode(app, encryptManager, app.getBaseBean().getPhoneNum());
		payQrHandler.getHttpsResponse(MyPayCodeActivity.this, Constant.MOBILE_FRONT, json_data,false);
	}

	
	private void showQrCode(String codeInfo) {
		try {
			// Null or blank content shows the toast; if no bitmap exists yet, the null check below
			// shows it a second time.
			if (codeInfo != null && codeInfo.trim().length() > 0) {
				qrBitmap = EncodingHandler.createQRCode(codeInfo, 350);
			} else {
				Toast.makeText(MyPayCodeActivity.this, "合成错误", Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrBitmap == null) {
			Toast.makeText(MyPayCodeActivity.this, "合成错误", Toast.LENGTH_SHORT).show();
		} else {
			Matrix mtx = new Matrix();
			mtx.postScale(1.5f, 1.5f);
			// Scales the encoded bitmap by 1.5 on both axes, so a 350-pixel code becomes 525
			// pixels; the scaled copy replaces the field.
			qrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrBitmap.getWidth(), qrBitmap.getHeight(), mtx, true);
			qrCodeImage.setImageBitmap(qrBitmap);
			// The logo is shown only once a code has been drawn.
			payCodeLogoImage.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void initData() {


	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_paycode);
		qrCodeImage=(ImageView) findViewById(R.id.bitmap_code_);
	}

	@Override
	protected void initWidgetAciotns() {
		backLayout=(LinearLayout) findViewById(R.id.action_bar_left);
		titleTextView=(TextView) findViewById(R.id.action_bar_title);
		titleTextView.setText("我的付款码");
		payCodeLogoImage=(ImageView) findViewById(R.id.code_logo);
		//渠道定制
		ChannalUtil.setImgViewBackGroundImg(payCodeLogoImage, "icon", MyPayCodeActivity.this);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadPayCode();
	}


}
