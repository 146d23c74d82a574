/*
 * Sends ready-built JSON request bodies through an OkhttpNetHandler, pairing each call with one of
 * three endpoint constants from Constant. The constructor takes the EncryptManager adapter from
 * the application and initialises it once, so callers can reuse it through getEncruManager when
 * building bodies. The no-argument constructor leaves that manager null. Member and coupon calls
 * switch the handler to POST before sending, while the other calls leave the handler's method
 * setting as it is.
 */
package com.minotec.buybalpay.util;

import android.content.Context;

import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;

public class  RequestNetutils {
	private EncryptManager encryptManager;

	public RequestNetutils(){};

	public RequestNetutils(BaseApplaction baseApplaction) {
		// The manager comes from the application's adapter lookup, so every instance built this
		// way shares whatever object the application hands out; a failing initEncrypt is only
		// printed.
		encryptManager = baseApplaction.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public EncryptManager getEncruManager() {
		return encryptManager;
	}

	/**
	 * 获取首页广告
	 *
	 * @param context
	 * @param handler
	 * @param json
	 */
	public void requestAdvertNoloding(Context context, OkhttpNetHandler handler, String json) {
		handler.getHttpsResponse(context, Constant.ADVERT_MOBILE_FRONT, json);
	}

	/**
	 * 会员和优惠券接口，以 POST 方式请求
	 *
	 * @param context
	 * @param handler
	 * @param json
	 */
	public void requestMemberloding(Context context, OkhttpNetHandler handler, String json) {
		// Set before getHttpsResponse so this request goes out as POST; the handler keeps the flag
		// afterwards.
		handler.setIspost(true);
		handler.getHttpsResponse(context, Constant.MEMBERANDCONPON_MOBILE_FRONT, json);
	}

	public void requestMemberloding(Context context, OkhttpNetHandler handler, String json, boolean isNeedtag) {
		handler.setIspost(true);
		handler.getHttpsResponse(context, Constant.MEMBERANDCONPON_MOBILE_FRONT, json, isNeedtag);
	}

	public void requestToServer(Context context, OkhttpNetHandler handler, String json, boolean isNeedtag) {
		handler.getHttpsResponse(context, Constant.MOBILE_FRONT, json, isNeedtag);
	}

	public void requestToServerNoloding(Context context, OkhttpNetHandler handler, String json) {
		handler.getHttpsResponse(context, Constant.MOBILE_FRONT, json);
	}

}
