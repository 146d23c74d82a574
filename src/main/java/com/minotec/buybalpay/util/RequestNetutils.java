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
	 * @param contexty
	 * @param handler
	 * @param json
	 */
	public void requestAdvertNoloding(Context contexty, OkhttpNetHandler handler, String json) {
		handler.getHttpsResponse(contexty, Constant.ADVERT_MOBILE_FRONT, json);
	}

	/**
	 * 会员和优惠券接口，以 POST 方式请求
	 *
	 * @param contexty
	 * @param handler
	 * @param json
	 */
	public void requestMemberloding(Context contexty, OkhttpNetHandler handler, String json) {
		handler.setIspost(true);
		handler.getHttpsResponse(contexty, Constant.MEMBERANDCONPON_MOBILE_FRONT, json);
	}

	public void requestMemberloding(Context contexty, OkhttpNetHandler handler, String json, boolean isNeedtag) {
		handler.setIspost(true);
		handler.getHttpsResponse(contexty, Constant.MEMBERANDCONPON_MOBILE_FRONT, json, isNeedtag);
	}

	public void requestToServer(Context contexty, OkhttpNetHandler handler, String json, boolean isNeedtag) {
		handler.getHttpsResponse(contexty, Constant.MOBILE_FRONT, json, isNeedtag);
	}

	public void requestToServerNoloding(Context contexty, OkhttpNetHandler handler, String json) {
		handler.getHttpsResponse(contexty, Constant.MOBILE_FRONT, json);
	}

}
