/*
 * Runs the merchant collection screen: the user types an amount on a custom bottom keypad and then
 * collects it either by scanning the payer's code or by generating a collection link. The keypad
 * callbacks build the amount in amtBuffer and mirror it into amtEdit, while the system keyboard is
 * kept from appearing. On confirm, the amount is checked and saved in the amount field. The
 * reciveType extra then chooses between launching CaptureActivity and calling getQrlink. The scan
 * result comes back through onActivityResult into getScanReciveAmt, and the two OkhttpNetHandler
 * instances turn the server responses into navigation, dialogs or a delayed jump to bill detail.
 */
package com.minotec.buybalpay.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsScanRecive;
import com.minotec.buybalpay.bean.ResponseparamsQrlink;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.BottomPopView;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.ProgressDialog;
import com.minotec.framework.utils.AmountUtils;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zxing.activity.CaptureActivity;

import java.lang.reflect.Method;

/**
 * app收款
 *
 */
public class ReciveAmtActivity extends BaseFragmentActivity implements OnClickListener {
    private LinearLayout leftBar;
    private TextView titleView;
    private EditText amtEdit;
    /**
     * Holds the amount as typed and is the source for amtEdit: every keypad callback edits this
     * buffer first and then rewrites the field's text from it.
     */
    private StringBuffer amtBuffer;
    private BottomPopView keyPop;
    private LinearLayout confirmBtn;
    private int reciveType;  //0扫码收款，其他app收款
    private LinearLayout rootView;
    private RequestNetutils netUtils;//请求网络的工具类
    private ProgressDialog progressDialog;
    /**
     * amount is captured when confirm is tapped and reused by onActivityResult and both response
     * handlers; orderId is written by the scan failure path and read later by BillDetailJumper.
     */
    private String amount, orderId;
    private TextView nickNameView;
    private RoundedImageView headImage;
    private Handler delayHandler;
    /**
     * Delay of 10 seconds before BillDetailJumper opens the bill detail after a "1999" failure
     * that carries an order id.
     */
    private int delayMillis = 10000;

    @Override
    protected void initData() {
        amtBuffer = new StringBuffer();
        // Without the extra the default 0 applies, so the screen works in scan mode.
        reciveType = getIntent().getIntExtra("reciveType", 0);
    }

    /**
     * Builds the keypad popup anchored on rootView and shows it at once; the three overrides are
     * the keypad's delete, clear and digit callbacks.
     */
    public void initKeyPop() {
        keyPop = new BottomPopView(ReciveAmtActivity.this, rootView) {
            @Override
            public void getDeleteMethord() {
                if (amtBuffer.length() > 0) {
                    // Drops only the last character, then moves the cursor to the end so further
                    // input appends.
                    amtBuffer.delete(amtBuffer.length() - 1, amtBuffer.length());
                    amtEdit.setText(amtBuffer.toString());
                    //重置EditText的光标位置
                    amtEdit.setSelection(amtBuffer.toString().length());
                }
            }

            @Override
            public void getLoneDeleteMethod() {
                if (amtBuffer.length() > 0) {
                    // Clears the whole amount; on an already empty buffer the field is left
                    // untouched.
                    amtBuffer.delete(0, amtBuffer.length());
                    amtEdit.setText(amtBuffer.toString());
                }
            }

            @Override
            public void getTextNum(String num) {
                // The length is checked before appending, so the buffer tops out at 10 characters
                // and extra keys are ignored.
                if (amtBuffer.toString().length() < 10) {
                    // Each key is appended first and then validated; any rule it breaks is undone
                    // by trimming the last character, which is always the key just added.
                    amtBuffer.append(num);
                    if (amtBuffer.toString().contains(".")) {
                        // A dot typed on an empty buffer sits at index 0 and is removed, so an
                        // amount cannot start with ".".
                        if (amtBuffer.toString().indexOf(".") == 0) {
                            amtBuffer.delete(amtBuffer.length() - 1, amtBuffer.length());
                        }
                        // Rejects a second dot: "3.5" plus "." gives "3.5.", the loop finds a dot
                        // past the first one and trims it back to "3.5".
                        for (int i = 0; i < amtBuffer.length(); i++) {
                            if (amtBuffer.charAt(i) == '.' && i > amtBuffer.toString().indexOf(".")) {
                                amtBuffer.delete(amtBuffer.length() - 1, amtBuffer.length());
                            }
                        }
                        // Counts the digits after the first dot; "12.34" plus "5" gives 3, so the
                        // "5" is dropped and at most two decimals remain.
                        int decimalLength = amtBuffer.toString().substring(amtBuffer.toString().indexOf(".") + 1, amtBuffer.length()).length();
                        if (decimalLength > 2) {
                            amtBuffer.delete(amtBuffer.length() - 1, amtBuffer.length());
                        }
                    } else {
                        // With no dot, the first two characters parse below 10 only when the first
                        // is '0': "0" plus "5" gives "05" = 5, which is trimmed back to "0", so
                        // integers cannot have a leading zero.
                        if (amtBuffer.toString().length() >= 2) {
                            int temp = Integer.parseInt(amtBuffer.toString().substring(0, 2));
                            if (temp < 10) {
                                amtBuffer.delete(amtBuffer.length() - 1, amtBuffer.toString().length());
                            }
                        }
                    }
                    amtEdit.setText(amtBuffer.toString());
                    amtEdit.setSelection(amtBuffer.toString().length());
                }
            }
        };
        keyPop.show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reciveamt);
    }

    @Override
    protected void initWidgetAciotns() {
        confirmBtn = (LinearLayout) findViewById(R.id.confirm_btn);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        amtEdit = (EditText) findViewById(R.id.amt_edit);
        leftBar = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        nickNameView = (TextView) findViewById(R.id.nick_name_tv);
        headImage = (RoundedImageView) findViewById(R.id.recive_head);
        titleView.setText("收款");
        nickNameView.setText(app.getBaseBean().getNickName());
        Glide.with(ReciveAmtActivity.this)
                .load(app.getBaseBean().getHeadImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_head)
                .into(headImage);
        // On API 10 and below, TYPE_NULL keeps the system keyboard from opening on the field.
        if (Build.VERSION.SDK_INT <= 10) {
            amtEdit.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer APIs the keyboard is hidden and setShowSoftInputOnFocus(false) is called by
            // reflection so focusing the field does not open it; a failure is printed and ignored.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(amtEdit, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        confirmBtn.setOnClickListener(this);
        amtEdit.setOnClickListener(this);
        leftBar.setOnClickListener(this);
        // Defers initKeyPop until the main queue is idle, after layout, so rootView can anchor the
        // popup; returning false removes the handler so it runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            public boolean queueIdle() {
                initKeyPop();
                return false;
            }
        });

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the CaptureActivity launch; the scanned string in the "result"
		// extra is sent as authCode with payType "4".
		switch (requestCode) {
			case 10:{
				if(resultCode==RESULT_OK){
					String result=data.getStringExtra("result");
					if(StringUtil.isEmpty(result)){
						Toast.makeText(ReciveAmtActivity.this, "未识别，请重试", Toast.LENGTH_SHORT).show();
					}else{
						getScanReciveAmt(amount, result, "4");
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.amt_edit:{
            	if(!ViewUtil.isFastClick()){
            		// keyPop may still be null if the idle callback has not run yet; initKeyPop
            		// also shows it, so the isShow check prevents showing it twice.
            		if (null == keyPop) {
                        initKeyPop();
                    }
                    if (!keyPop.isShow()) {
                        keyPop.show();
                    }
            	}
            }
            break;
            case R.id.confirm_btn: {
            	if(!ViewUtil.isFastClick()){
            		amount=amtEdit.getText().toString();
                	if(StringUtil.isEmpty(amount)){
                		Toast.makeText(ReciveAmtActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                		return;
                	}
                	// Text that fails to parse leaves parseAmt at 0.00, so it gets the same
                	// "invalid amount" toast as an amount such as "0.00".
                	double parseAmt=0.00;
                	try {
                		parseAmt=Double.parseDouble(amount);
					} catch (Exception e) {
					}
                	if(parseAmt==0.00){
                		Toast.makeText(ReciveAmtActivity.this, "请输入有效金额", Toast.LENGTH_SHORT).show();
                		return;
                	}
                	// Mode 0 goes through the camera permission and the scanner; any other value
                	// requests a collection link with source "3".
                	if (reciveType == 0) {
                        // When the permission is missing, it is requested with code 1 and the
                        // scanner is not opened on this tap.
                        if (ContextCompat.checkSelfPermission(ReciveAmtActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ReciveAmtActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                        	// Even with the permission granted, StringUtil.isCameraUseable is
                        	// checked, and a false result only shows a toast pointing to the
                        	// settings.
                        	if(StringUtil.isCameraUseable()){
                        		Intent intent=new Intent(ReciveAmtActivity.this, CaptureActivity.class);
                            	startActivityForResult(intent, 10);
                        	}else{
                        		Toast.makeText(ReciveAmtActivity.this, "请到设置中心-应用权限管理，允许示例应用拥有调用摄像头权限", Toast.LENGTH_LONG).show();
                        	}
                        }
                    } else {
                        getQrlink(amount, "3");
                    }
            	}
            }
            break;
            default:
                break;
        }
    }

    /*
     *app生成收款链接
     */
    public void getQrlink(String amt, String source) {
        netUtils = new RequestNetutils(app);
        String json = RequestUtils.getReciveAmt(app, netUtils.getEncruManager(), AmountUtils.yesAmt(amt), source);
        netUtils.requestToServer(this, qrlinkHandler, json, false);
    }

    /*
     *扫码收款
     */
    public void getScanReciveAmt(String amt, String authCode, String payType) {
        netUtils = new RequestNetutils(app);
        String json = RequestUtils.getScanReciveAmt(app, netUtils.getEncruManager(), AmountUtils.yesAmt(amt), authCode, payType);
        netUtils.requestToServerNoloding(this, scanReciveHandler, json);
    }

    private OkhttpNetHandler scanReciveHandler = new OkhttpNetHandler() {
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
            // Shows the progress dialog with a false cancel flag; it stays up until success, a
            // failure branch, or the user confirming the error dialog.
            reshowProgessDialog(false);
        }

        ;

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            restopProgressDialog();
            ResponseParamsScanRecive paramsScanRecive = new Gson().fromJson(msg.obj.toString(), ResponseParamsScanRecive.class);
            JPModel jpModel = new JPModel();
            jpModel.setAmt(amount);
            jpModel.setOrderId(paramsScanRecive.getOrderId());
            jpModel.setOrderTime(paramsScanRecive.getOrderTime());
            Intent intent = new Intent(ReciveAmtActivity.this, TradeResultActivity.class);
            // TradeResultActivity gets state "2" together with the amount saved at confirm and the
            // server's order id and time.
            jpModel.setState("2");
            intent.putExtra("action_jpModel", jpModel);
            startActivity(intent);
        }

        ;

        public void onHttpError(Message msg) {
            // The progress dialog is left up behind this dialog and is dismissed only when the
            // user taps its button.
            dialogShow(true, new MyDialog.CallBack() {
                @Override
                public void onClick(int typeId) {
                    restopProgressDialog();
                    dialogDiss();
                }
            }, "交易超时，如果已支付请稍后到订单中心查询结果", "确定", "", 0);
        }

        ;

        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            ResponseParamsScanRecive paramsScanRecive = new Gson().fromJson(msg.obj.toString(), ResponseParamsScanRecive.class);
            orderId = paramsScanRecive.getRetOrderId();
            // Code "1999" with a retOrderId keeps the progress dialog and schedules
            // BillDetailJumper after delayMillis; without an id it shows a timeout dialog; any
            // other code only dismisses the progress dialog.
            if (TextUtils.equals("1999", paramsScanRecive.getRetCode())) {
                if (TextUtils.isEmpty(orderId)) {
                    restopProgressDialog();
                    dialogShow(false, new MyDialog.CallBack() {
                        @Override
                        public void onClick(int typeId) {
                            dialogDiss();
                        }
                    }, "交易超时，如果已支付请稍后到账单中心查询结果", "确定", "", 0);
                } else {
                    delayHandler = new Handler();
                    delayHandler.postDelayed(new BillDetailJumper(), delayMillis);
                }
            } else {
                restopProgressDialog();
            }
        }
    };


    private OkhttpNetHandler qrlinkHandler = new OkhttpNetHandler() {
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        ;

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // A response that arrives while the activity is finishing is dropped without verifying
            // it or starting ScanPayActivity.
            if (isFinishing()) {
                return;
            }
            ResponseparamsQrlink paramsQrlink = new Gson().fromJson(msg.obj.toString(), ResponseparamsQrlink.class);
            // Verifies with the encrypt manager of the latest getQrlink call; a failed check only
            // toasts, and ScanPayActivity opens only after a pass, with the link and amount.
            boolean verigy = SignUtil.verfyParams(netUtils.getEncruManager(), paramsQrlink, null);
            if (!verigy) {
                Toast.makeText(ReciveAmtActivity.this, "响应验签失败", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(ReciveAmtActivity.this, ScanPayActivity.class);
                intent.putExtra("payUrl", paramsQrlink.getCodeUrl());
                intent.putExtra("amt", amount);
                startActivity(intent);
            }
        }

        ;
    };

    /**
     * Created lazily, with the message set only at creation; restopProgressDialog nulls the field,
     * so the next call builds a new dialog with the given cancel flag.
     */
    public void reshowProgessDialog(boolean canceled) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createDialog(ReciveAmtActivity.this, canceled);
            progressDialog.setMessage("正在加载中...");
        }
        progressDialog.show();
    }

    /**
     * Dismiss errors are printed and swallowed; the field is cleared only when dismiss returns
     * normally.
     */
    public void restopProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads orderId when it runs, not when it is posted, closes the progress dialog and opens bill
     * detail with fromtype 3.
     */
    private class BillDetailJumper implements Runnable {
        public void run() {
            restopProgressDialog();
            Intent intent = new Intent(ReciveAmtActivity.this, BillDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("fromtype", 3);
            startActivity(intent);
        }
    }

}
