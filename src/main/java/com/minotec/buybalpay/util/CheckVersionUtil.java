/*
 * Asks the server whether a newer app version exists and shows an update dialog based on the
 * answer. getInstance keeps one shared object but replaces the static context on each call, and
 * that context is used for the request, toasts and dialogs. attemptUpgrade sets up encryption
 * through the application, builds the request with RequestUtils and sends it through httpHandler.
 * Its callbacks read the reply: a success carrying an upgrade flag opens a dialog that can start a
 * download through upgradeHandler, and some failure replies mark the version as checked.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseParams4Update;
import com.minotec.buybalpay.net.UpgradeHandler;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * 检查更新工具
 */

public class
CheckVersionUtil {
	private static Context appContext;
	private MyDialog updateDialog;
	private BaseApplaction application;
	private UpgradeHandler upgradeHandler;
	private static CheckVersionUtil instance;
	private Dialog dialog;
	private String upgradeType;
	private Context hostContext;

	public static CheckVersionUtil getInstance(Context context) {
		if (instance == null) {
			instance = new CheckVersionUtil();
		}
		// Assigned even when the instance already exists, so the last caller's context is used by
		// every later callback.
		appContext = context;
		return instance;
	}

	//获取最新版本信息
	public void attemptUpgrade(String checkType) {
		// Kept for onHttpFailure, which shows its toast only when the type is "own".
		this.upgradeType=checkType;//检查方式
		upgradeHandler = new UpgradeHandler(appContext){
			@Override
			public void onUpdateError(Message msg) {
				super.onUpdateError(msg);
			}};
		try {
			application=(BaseApplaction)appContext.getApplicationContext();
			encryptManager= application.getAdapter(EncryptManager.class);
			// Any exception while getting or starting the encryptor stops the check after a toast,
			// before any request is built.
			encryptManager.initEncrypt();
		}catch (Exception e ){
			Toast.makeText(appContext, "加密初始化数据出错",Toast.LENGTH_SHORT).show();
			return;
		}
		String json= RequestUtils.versionUpgrade(application,encryptManager);
		httpHandler.getHttpsResponse(appContext, Constant.MOBILE_FRONT,json);
	}

	private EncryptManager encryptManager ;
	public void attemptUpgrade(String checkType,Context context) {
		// Unlike the first overload, this one stores the caller's context and passes false as a
		// fourth argument to getHttpsResponse.
		this.hostContext = context;
		this.upgradeType=checkType;
		upgradeHandler = new UpgradeHandler(appContext){
			@Override
			public void onUpdateError(Message msg) {
				super.onUpdateError(msg);
			}};
		try {
			application=(BaseApplaction)appContext.getApplicationContext();
			encryptManager= application.getAdapter(EncryptManager.class);
			encryptManager.initEncrypt();
		}catch (Exception e ) {
			Toast.makeText(appContext, "加密初始化数据出错",Toast.LENGTH_SHORT).show();
			return ;
		}

		String json= RequestUtils.versionUpgrade(application,encryptManager);
		httpHandler.getHttpsResponse(appContext, Constant.MOBILE_FRONT,json,false);
	}

	private OkhttpNetHandler httpHandler = new OkhttpNetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			String message = null;
			if (msg.obj != null) {
				message = msg.obj.toString();
			}
			BaseResponseParams baseResponseParams = new Gson().fromJson(message,
					BaseResponseParams.class);
			// The cast requires the context given to getInstance to be an Activity; nothing is
			// shown once that Activity is finishing.
			if (((Activity) appContext).isFinishing()) {
			} else {
				if (baseResponseParams.getRetCode().equals("9987")) {
					// Code 9987 sets the check flag in the shared base bean; the toast needs both
					// that exact message and a check type of "own".
					application.getBaseBean().setCheckVersion(true);
					if ("该版本为最新版本".equals(baseResponseParams.getRetMsg())&&"own".equals(upgradeType)) {
						Toast.makeText(appContext, "该版本为最新版本", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			// An answer that is empty or not JSON carries no text; the dialog of super says enough.
			if (msg.obj != null) {
				Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			String message = null;
			if (msg.obj != null) {
				message = msg.obj.toString();
			}
			final ResponseParams4Update response;
			Gson gson = new Gson();
			response = gson.fromJson(message, ResponseParams4Update.class);
			String [] encryKey = {"seq","funCode","retCode","appVersion","osType","appType","downloadUrl","newVersion","isUpVersion"};
			response.getMap();//转换成Map
			// The encryptor is dropped once a reply arrives; the next attemptUpgrade fetches and
			// initialises it again.
			encryptManager = null;
			// "0" gives a dialog with now and later buttons, where index 100 clears the check flag
			// and any other index starts the download; "1" gives a single now button. Any other
			// value shows nothing.
			if (response.getUpVersion().equals("0")) {
				updateDialog = MyDialog.getDialog(appContext, true, true);
				updateDialog.setOnClick(new MyDialog.CallBack() {
					@Override
					public void onClick(int index) {
						if (index == 100) {
							application.getBaseBean().setCheckVersion(false);
						} else {
							if (!StringUtil.isEmpty(response.getDownloadUrl())) {
								upgradeHandler.UpgradeApplication(response.getDownloadUrl());
							}
						}
					}
				});
				updateDialog.show(response.getVerDesc(),
						appContext.getString(R.string.update_new_version_now),
						appContext.getString(R.string.update_new_version_later), 0);
			}else if ("1".equals(response.getUpVersion())) {
				updateDialog = MyDialog.getDialog(appContext, true, false);
				updateDialog.setOnClick(new MyDialog.CallBack() {
					@Override
					public void onClick(int index) {
						if (!StringUtil.isEmpty(response.getDownloadUrl())) {
							upgradeHandler.UpgradeApplication(response.getDownloadUrl());
							application.getBaseBean().setCheckVersion(true);
						}
					}
				});
				updateDialog.show(response.getVerDesc(),
						appContext.getString(R.string.update_new_version_now));
			}
		}
	};

	public void dissmiss() {
		if (updateDialog != null) {
			// dissmess is static on MyDialog, so the field only guards whether a dialog was ever
			// created here.
			MyDialog.dissmess();
		}
	}
}
