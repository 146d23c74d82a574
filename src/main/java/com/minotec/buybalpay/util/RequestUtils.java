/*
 * Builds the signed JSON request bodies sent to the server, one static method per function code.
 * Each method creates a params bean and calls fillCommonParams to copy the device and app fields
 * from the application's BaseBean and stamp the function code, sequence number and mobKey. It then
 * sets its own fields, DES-encrypting sensitive ones through the EncryptManager. The sign field is
 * set last by SignUtil.signNature, given the bean and a list of field names or null, and Gson
 * serialises the result. The returned strings fit the json parameter of RequestNetutils' request
 * methods.
 */
package com.minotec.buybalpay.util;

import android.text.TextUtils;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.bean.BaseRequestParams;
import com.minotec.buybalpay.bean.OtherDao;
import com.minotec.buybalpay.bean.RequestParams4Update;
import com.minotec.buybalpay.bean.RequestParamsBianjiMsg;
import com.minotec.buybalpay.bean.RequestParamsBillCenter;
import com.minotec.buybalpay.bean.RequestParamsFee;
import com.minotec.buybalpay.bean.RequestParamsGetLimit;
import com.minotec.buybalpay.bean.RequestParamsGetMsg;
import com.minotec.buybalpay.bean.RequestParamsGetMsgDetail;
import com.minotec.buybalpay.bean.RequestParamsLogin;
import com.minotec.buybalpay.bean.RequestParamsReciveAmt;
import com.minotec.buybalpay.bean.RequestParamsRevoke;
import com.minotec.buybalpay.bean.RequestparamsForgetPwd;
import com.minotec.buybalpay.bean.RequestparamsGetQRCode;
import com.minotec.buybalpay.bean.RequestparamsGuanggao;
import com.minotec.buybalpay.bean.RequestparamsModifyPwd;
import com.minotec.buybalpay.bean.RequestparamsPerfect;
import com.minotec.buybalpay.bean.RequestparamsStatic;
import com.minotec.buybalpay.bean.RequestparamsYzMsgCode;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.InterfaceUtil;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * Holds no state: every method builds a fresh bean and a fresh Gson, so calls share only the
 * application's BaseBean and the EncryptManager passed in.
 */
public class RequestUtils {

	// 下面代码是公共代码
	private static void fillCommonParams(BaseApplaction app, BaseRequestParams params, EncryptManager em, String code) {
		// Plain fields are copied from one BaseBean read; callers may still overwrite them
		// afterwards, as versionUpgrade and getLogin do with orgId.
		BaseBean bb = app.getBaseBean();
		params.setAppType(bb.getAppType());
		params.setAppVersion(bb.getAppVersion());
		params.setAppOs(bb.getAppOs());
		params.setDeviceSN(bb.getDeviceSN());
		params.setIMEI(bb.getImei());
		params.setIMSI(bb.getImsi());
		params.setDeviceSN(bb.getDeviceSN());
		params.setDeviceType(bb.getDeviceType());
		params.setMAC(bb.getMac());
		params.setIP(bb.getIp());
		params.setOrgId(bb.getOrgId());
		params.setPid(bb.getPid());
		// seq is fetched anew on every call; the taccountId below is set, DES-encrypted, only when
		// BaseBean holds a non-empty value, otherwise the bean's field stays untouched.
		params.setSeq(InterfaceUtil.getSeq());
		// des加密其他参数
		if (!TextUtils.isEmpty(app.getBaseBean().getTaccountId()))
			params.setTaccountId(em.getEncryptDES(app.getBaseBean().getTaccountId()));
		// mobKey is read from the EncryptManager on every request, and the code argument is stored
		// unchanged as funCode.
		params.setMobKey(em.getMobKey());
		params.setFunCode(code);

	}

	/**
	 * function:把数据封装到bean，转成json串，交给handler
	 * 
	 * @param app
	 *            上下文
	 * @param em
	 *            加密类
	 * @param code
	 *            funcode接口码
	 * @return 返回json
	 */
	public static String getAllstoreLsit(BaseApplaction app, EncryptManager em, String code) {
		// Adds only the logged-in user's DES-encrypted phone number from BaseBean, which is the
		// one name passed to the signer.
		RequestParamsGetLimit params = new RequestParamsGetLimit();
		fillCommonParams(app, params, em, code);

		// 需要请求的数据
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		// 请求参数的所有属性的值，到签名参数类
		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum" }));
		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 账单详情
	 * 
	 * @param app
	 * @param em
	 * @param code
	 * @param orderId
	 * @return
	 */
	public static String getBillDetail(BaseApplaction app, EncryptManager em, String code, String orderId) {
		// Same body as getAllstoreLsit plus orderId in plain text; the sign is still set last,
		// after orderId.
		RequestParamsGetLimit params = new RequestParamsGetLimit();
		fillCommonParams(app, params, em, code);

		// 需要请求的数据
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		params.setOrderId(orderId);
		// 请求参数的所有属性的值，到签名参数类
		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum" }));

		return new Gson().toJson(params);// 把对象变成json
	}

	// 取店铺的结算列表
	public static String getstoreOrdeLsit(BaseApplaction app, EncryptManager em, String code, String shopId, String loginId, String date,
			String currentPage, String pageSize) {
		// Both the stored phone number and the loginId argument are DES-encrypted and both are
		// named to the signer, while shopId, date and paging values go as plain strings.
		RequestParamsFee params = new RequestParamsFee();
		fillCommonParams(app, params, em, code);

		// 需要请求的数据
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		params.setShopId(shopId);
		params.setDate(date);
		params.setCurrentPage(currentPage);
		params.setPageSize(pageSize);
		params.setLoginId(em.getEncryptDES(loginId));
		// 请求参数的所有属性的值，到签名参数类
		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum", "loginId" }));

		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 所有账单查找
	 * 
	 * @param em
	 * @param date
	 *            时间
	 * @param state
	 *            账单类型
	 * @param pageSize
	 *            分页参数
	 * @param currentPage
	 *            分页参数
	 * @param shopId
	 * @return
	 */
	public static String getBillcenterList(BaseApplaction baseApplaction, EncryptManager em, String date, String state, String pageSize, String currentPage,
			String orderId, String shopId) {
		// The function code is fixed here instead of taken from a parameter, and all filter and
		// paging values are sent unencrypted.
		RequestParamsBillCenter bc = new RequestParamsBillCenter();
		fillCommonParams(baseApplaction, bc, em, "8002");
		bc.setPhoneNum(em.getEncryptDES(baseApplaction.getBaseBean().getPhoneNum()));
		bc.setCurrentPage(currentPage);
		bc.setDate(date);
		bc.setState(state);
		bc.setPageSize(pageSize);
		bc.setOrderId(orderId);
		bc.setShopId(shopId);
		bc.setSign(SignUtil.signNature(em, bc, new String[] { "phoneNum" }));
		return new Gson().toJson(bc);
	}

	/**
	 * 检测版本，以便更新代码
	 * 
	 * @param app
	 * @param em
	 * @return
	 */
	public static String versionUpgrade(BaseApplaction app, EncryptManager em) {
		// appName comes from the appname string resource and appId from BaseBean. orgId is
		// overwritten with the pid after fillCommonParams has set it from BaseBean's orgId.
		// appVersion, a common field, is among the signed names.
		RequestParams4Update requestParams4Update = new RequestParams4Update();
		fillCommonParams(app, requestParams4Update, em, "2001");
		requestParams4Update.setOsType("0");
		requestParams4Update.setUserType("0");
		requestParams4Update.setAppName(app.getResources().getString(R.string.appname));
		requestParams4Update.setAppId(app.getBaseBean().getAppId());// appid是产品唯一标志
		requestParams4Update.setOrgId(app.getBaseBean().getPid());
		requestParams4Update.setSign(SignUtil.signNature(em, requestParams4Update, new String[] { "appVersion", "osType", "userType" }));
		return new Gson().toJson(requestParams4Update);
	}

	/**
	 * Unlike the other builders this returns the bean itself, not JSON, so the caller serialises
	 * it. The password is passed through encryptByMd5AndBASE64 and that result is DES-encrypted.
	 */
	public static RequestParamsLogin getLoginParams(BaseApplaction app, EncryptManager em, String phoneNum, String password) {
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, em, "0002");
		requestParamsLogin.setPhoneNum(em.getEncryptDES(phoneNum));
		requestParamsLogin.setPassword(em.getEncryptDES(em.encryptByMd5AndBASE64(password)));
		requestParamsLogin.setSign(SignUtil.signNature(em, requestParamsLogin, new String[] { "password", "phoneNum" }));
		return requestParamsLogin;

	}

	/**
	 * 
	 * @param em
	 * @param phoneNum
	 *            手机号，为空时不传
	 * @param password
	 *            密码，为空时不传
	 * @param loginType
	 *            登录方式
	 * @param msgCode
	 *            短信验证码
	 * @return
	 */
	public static String getLogin(BaseApplaction app, EncryptManager em, String phoneNum, String password, String loginType, String msgCode) {
		// Phone number and password are set only when non-empty, so a caller can leave either out;
		// orgId is cleared to an empty string after the common fill.
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, em, "10002");

		if (!StringUtil.isEmpty(phoneNum)) {
			requestParamsLogin.setPhoneNum(em.getEncryptDES(phoneNum));
		}

		if (!StringUtil.isEmpty(password)) {
			requestParamsLogin.setPassword(em.getEncryptDES(em.encryptByMd5AndBASE64(password)));
		}
		requestParamsLogin.setOrgId("");
		requestParamsLogin.setAppId(app.getBaseBean().getAppId());
		// loginType and the SMS code go unencrypted and are not in the signed-name list.
		requestParamsLogin.setLoginType(loginType);
		requestParamsLogin.setCode(msgCode);
		// 请求参数的所有属性的值，到签名参数类
		requestParamsLogin.setSign(SignUtil.signNature(em, requestParamsLogin, new String[] { "password", "phoneNum" }));

		return new Gson().toJson(requestParamsLogin);// 把对象变成json
	}

	public static String getTest(BaseApplaction app, EncryptManager em, String phoneNum, String password) {
		// Builds a login-style body on OtherDao, with userType "1" DES-encrypted alongside the
		// phone number and password.
		OtherDao otherDao = new OtherDao();
		fillCommonParams(app, otherDao, em, "0002");

		otherDao.setUserType(em.getEncryptDES("1"));
		otherDao.setPhoneNum(em.getEncryptDES(phoneNum));
		otherDao.setPassword(em.getEncryptDES(em.encryptByMd5AndBASE64(password)));
		// 请求参数的所有属性的值，到签名参数类
		otherDao.setSign(SignUtil.signNature(em, otherDao, null));
		// This call replaces the sign set on the line above, so the value sent is the one computed
		// with the three-name list.
		otherDao.setSign(SignUtil.signNature(em, otherDao, new String[] { "phoneNum", "password", "userType" }));

		return new Gson().toJson(otherDao);// 把对象变成json
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param em
	 * @param phoneNum
	 *            手机号
	 * @param type
	 *            验证码类型
	 * @return
	 */
	public static String getMsgCode(BaseApplaction app, EncryptManager em, String phoneNum, String type) {
		// Only the phone number is encrypted; type is plain but named for signing together with
		// phoneNum, and orgId is cleared after the common fill.
		RequestParamsGetMsg requestParamsGetMsg = new RequestParamsGetMsg();
		fillCommonParams(app, requestParamsGetMsg, em, "1001");

		// 只加密手机号
		requestParamsGetMsg.setPhoneNum(em.getEncryptDES(phoneNum));
		requestParamsGetMsg.setOrgId("");
		requestParamsGetMsg.setType(type);
		// 请求参数的所有属性的值，到签名参数类
		requestParamsGetMsg.setSign(SignUtil.signNature(em, requestParamsGetMsg, new String[] { "phoneNum", "type" }));

		return new Gson().toJson(requestParamsGetMsg);// 把对象变成json
	}

	// 得到消息列表
	public static String getMessageList(BaseApplaction app, EncryptManager em) {
		// Reuses RequestParamsLogin to carry only the stored, encrypted phone number.
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, em, "1002");
		// 需要请求的数据
		requestParamsLogin.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		// 请求参数的所有属性的值，到签名参数类
		requestParamsLogin.setSign(SignUtil.signNature(em, requestParamsLogin, new String[] { "phoneNum" }));
		return new Gson().toJson(requestParamsLogin);// 把对象变成json
	}

	// 得到消息详情
	public static String getMsgDetail(BaseApplaction app, EncryptManager em, String msgId) {
		// The message id is sent in plain text and is the only name given to the signer, although
		// the encrypted phone number is also in the body.
		RequestParamsGetMsgDetail params = new RequestParamsGetMsgDetail();
		fillCommonParams(app, params, em, "1003");
		// 需要请求的数据
		params.setId(msgId);
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		// 请求参数的所有属性的值，到签名参数类
		params.setSign(SignUtil.signNature(em, params, new String[] { "id" }));
		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 编辑消息
	 * 
	 * @param em
	 * @param id
	 * @param type
	 * @return
	 */
	public static String getBinjiMsg(BaseApplaction app, EncryptManager em, String id, String type) {
		// id is put into idlist unchanged, and idlist, type and phoneNum are all named for
		// signing.
		RequestParamsBianjiMsg params = new RequestParamsBianjiMsg();
		fillCommonParams(app, params, em, "1004");
		// 需要请求的数据
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		params.setIdlist(id);
		params.setType(type);
		// 请求参数的所有属性的值，到签名参数类
		params.setSign(SignUtil.signNature(em, params, new String[] { "idlist", "type", "phoneNum" }));
		return new Gson().toJson(params);// 把对象变成json
	}

	public static String getReciveAmt(BaseApplaction app, EncryptManager em, String amt, String source) {

		// Amount and source are both DES-encrypted, but only amt and phoneNum are named for
		// signing.
		RequestParamsReciveAmt requestParamsReciveAmt = new RequestParamsReciveAmt();
		fillCommonParams(app, requestParamsReciveAmt, em, "10005");// 10005

		requestParamsReciveAmt.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));

		requestParamsReciveAmt.setSource(em.getEncryptDES(source));

		requestParamsReciveAmt.setAmt(em.getEncryptDES(amt));

		// 请求参数的所有属性的值，到签名参数类
		requestParamsReciveAmt.setSign(SignUtil.signNature(em, requestParamsReciveAmt, new String[] { "amt", "phoneNum" }));

		return new Gson().toJson(requestParamsReciveAmt);// 把对象变成json

	}

	// 扫描收款
	public static String getScanReciveAmt(BaseApplaction app, EncryptManager em, String amt, String authCode, String source) {

		// Adds the scanned authCode, also DES-encrypted, and names all four encrypted fields for
		// signing.
		RequestParamsReciveAmt requestParamsReciveAmt = new RequestParamsReciveAmt();
		fillCommonParams(app, requestParamsReciveAmt, em, "5002");

		requestParamsReciveAmt.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));

		requestParamsReciveAmt.setAmt(em.getEncryptDES(amt));

		requestParamsReciveAmt.setAuthCode(em.getEncryptDES(authCode));
		requestParamsReciveAmt.setSource(em.getEncryptDES(source));// 收款备注

		// 请求参数的所有属性的值，到签名参数类
		requestParamsReciveAmt.setSign(SignUtil.signNature(em, requestParamsReciveAmt, new String[] { "source", "amt", "phoneNum", "authCode" }));

		return new Gson().toJson(requestParamsReciveAmt);// 把对象变成json

	}

	/**
	 * 获取广告信息
	 * 
	 * @param em
	 * @return
	 */
	public static String getGuangaoInfo(BaseApplaction app, EncryptManager em, String type) {
		// Sends only the common fields and the plain type, with null in place of a name list.
		RequestparamsGuanggao requestparamsGuanggao = new RequestparamsGuanggao();
		fillCommonParams(app, requestparamsGuanggao, em, "8003");// 8003

		requestparamsGuanggao.setType(type);
		requestparamsGuanggao.setSign(SignUtil.signNature(em, requestparamsGuanggao, null));

		return new Gson().toJson(requestparamsGuanggao);
	}

	/**
	 * 星期报表和月度报表
	 * 
	 * @param em
	 * @param type
	 * @param shopId
	 * @param loginId
	 * @param star
	 * @param end
	 * @return
	 */
	public static String getSearchStatic(BaseApplaction app, EncryptManager em, String type, String shopId, String loginId, String star, String end) {
		// star and end become startDate and endDate unchanged; loginId is DES-encrypted but only
		// phoneNum is named for signing.
		RequestparamsStatic params = new RequestparamsStatic();
		fillCommonParams(app, params, em, "10010");
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));

		params.setType(type);
		params.setShopId(shopId);
		params.setLoginId(em.getEncryptDES(loginId));
		params.setStartDate(star);
		params.setEndDate(end);

		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum" }));

		return new Gson().toJson(params);
	}

	public static String getSearchMacode(BaseApplaction app, EncryptManager em, String shopId, String loginId) {
		// Same bean as getSearchStatic with only shop and login, under a different function code.
		RequestparamsStatic params = new RequestparamsStatic();
		fillCommonParams(app, params, em, "10017");
		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));

		params.setShopId(shopId);
		params.setLoginId(em.getEncryptDES(loginId));

		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum" }));

		return new Gson().toJson(params);
	}

	/**
	 * 获取首页详情
	 * 
	 * @param app
	 * @param em
	 * @return
	 */
	public static String getHomeInfo(BaseApplaction app, EncryptManager em) {

		RequestParamsLogin rp = new RequestParamsLogin();
		fillCommonParams(app, rp, em, "10004");// 10004
		// An empty stored phone number is sent as null. Gson omits null fields by default, so the
		// key is absent from the JSON instead of holding an encrypted empty string.
		if (TextUtils.isEmpty(app.getBaseBean().getPhoneNum()))
			rp.setPhoneNum(null);
		else
			rp.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		rp.setSign(SignUtil.signNature(em, rp, new String[] { "phoneNum" }));

		return new Gson().toJson(rp);
	}

	/**
	 * 获取我的页面的所有参数
	 * 
	 * @param app
	 * @param em
	 * @return
	 */
	public static String getTailParams(BaseApplaction app, EncryptManager em) {

		// A stored-phone-only request like getMessageList, under a different function code.
		RequestParamsLogin rp = new RequestParamsLogin();
		fillCommonParams(app, rp, em, "1013");
		rp.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		rp.setSign(SignUtil.signNature(em, rp, new String[] { "phoneNum" }));
		return new Gson().toJson(rp);
	}

	public static String getmyInfo(BaseApplaction app, EncryptManager em, String phoneNum) {
		// Takes the phone number as an argument instead of reading it from BaseBean.
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, em, "0003");// 0003
		requestParamsLogin.setPhoneNum(em.getEncryptDES(phoneNum));
		// 请求参数的所有属性的值，到签名参数类
		requestParamsLogin.setSign(SignUtil.signNature(em, requestParamsLogin, new String[] { "phoneNum" }));

		return new Gson().toJson(requestParamsLogin);// 把对象变成json
	}

	public static String getPeFect(BaseApplaction app, EncryptManager em, String bankcard, String bankId, String city, String pro, String subBank,
			String IDcard, String user, String position, String opposite, String groupPhoto, String cardIcon, String cardName, String cardOpposite, String order,
			String bankMobile) {
		// Only the bank card, the ID card and the stored phone number are DES-encrypted; names,
		// region codes, photo values and bankMobile go in plain text. The order argument is stored
		// as merName. The signed-name list also includes plain fields such as bankId and the two
		// region codes.
		RequestparamsPerfect params = new RequestparamsPerfect();
		fillCommonParams(app, params, em, "3001");

		params.setBankCard(em.getEncryptDES(bankcard));

		params.setBankId(bankId);
		params.setBank_city_code(city);
		params.setBank_prov_code(pro);

		params.setCard_branch_bank(subBank);

		params.setIdCard(em.getEncryptDES(IDcard));
		params.setUserName(user);

		params.setPositive(position);

		params.setOpposite(opposite);

		params.setGroupPhoto(groupPhoto);

		params.setCardIcon(cardIcon);

		params.setBankMobile(bankMobile);// 银行绑定手机号

		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));

		params.setCard_branch_name(cardName);// 支行名称

		params.setCard_opposite(cardOpposite);// 银行卡反面

		params.setMerName(order);// 商户名称

		params.setSign(SignUtil.signNature(em, params,
				new String[] { "bankCard", "bankId", "bank_city_code", "bank_prov_code", "card_branch_bank", "idCard", "phoneNum" }));
		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 更新数据
	 * 
	 * 
	 * @param app
	 * @param em
	 * @return
	 */
	public static String getUpload(BaseApplaction app, EncryptManager em) {
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, em, "3002");
		// The stored phone number is sent unencrypted here, and the signer gets no name list.
		requestParamsLogin.setPhoneNum(app.getBaseBean().getPhoneNum());
		requestParamsLogin.setSign(SignUtil.signNature(em, requestParamsLogin, null));

		return new Gson().toJson(requestParamsLogin);// 把对象变成json
	}

	/**
	 * 取二维码
	 * 
	 * @param app
	 * @param em
	 * @return
	 */
	public static String getMyPayCode(BaseApplaction app, EncryptManager em, String phoneNum) {
		RequestparamsGetQRCode params = new RequestparamsGetQRCode();
		fillCommonParams(app, params, em, "3008");
		// The phone number argument is placed as given, without DES encryption, and signed with a
		// null name list.
		params.setPhoneNum(phoneNum);
		params.setSign(SignUtil.signNature(em, params, null));

		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 完善信息里面的那些照片
	 * 
	 * @param app
	 * @param em
	 * @return
	 */
	public static String getPerfectInfo(BaseApplaction app, EncryptManager em, String phoneNum) {
		RequestparamsGetQRCode params = new RequestparamsGetQRCode();
		fillCommonParams(app, params, em, "3009");
		// Uses the same bean as getMyPayCode but encrypts the phone number and names it for
		// signing.
		params.setPhoneNum(em.getEncryptDES(phoneNum));
		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum" }));

		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 校验验证码
	 * 
	 * @param app
	 * @param em
	 * @param phoneNum
	 * @param code
	 * @return
	 */
	public static String getYzMsgCode(BaseApplaction app, EncryptManager em, String phoneNum, String code) {
		RequestparamsYzMsgCode params = new RequestparamsYzMsgCode();
		fillCommonParams(app, params, em, "1011");

		// 只加密手机号
		params.setPhoneNum(em.getEncryptDES(phoneNum));
		// The verification code goes in plain text here, while getForgetPwd encrypts it.
		params.setCode(code);
		params.setOrgId("");
		// 请求参数的所有属性的值，到签名参数类
		params.setSign(SignUtil.signNature(em, params, new String[] { "code", "phoneNum" }));

		return new Gson().toJson(params);// 把对象变成json
	}

	/**
	 * 忘记密码
	 * 
	 * @param app
	 * @param em
	 * @param code
	 * @param newpwd
	 * @param phoneNum
	 * @return
	 */
	public static String getForgetPwd(BaseApplaction app, EncryptManager em, String code, String newpwd, String phoneNum) {
		RequestparamsForgetPwd params = new RequestparamsForgetPwd();
		fillCommonParams(app, params, em, "10003");

		// code is DES-encrypted but left out of the signed-name list. The new password follows the
		// same MD5-Base64-then-DES path as login.
		params.setCode(em.getEncryptDES(code));
		params.setOrgId("");
		params.setPassword(em.getEncryptDES(em.encryptByMd5AndBASE64(newpwd)));
		params.setPhoneNum(em.getEncryptDES(phoneNum));

		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum", "password" }));
		return new Gson().toJson(params);// 把对象变成json

	}

	/**
	 * 修改密码
	 * 
	 * @param app
	 * @param em
	 * @param oldPwd
	 * @param newPwd
	 * @param phoneNum
	 * @return
	 */
	public static String getModifyPwd(BaseApplaction app, EncryptManager em, String oldPwd, String newPwd, String phoneNum) {
		RequestparamsModifyPwd params = new RequestparamsModifyPwd();
		fillCommonParams(app, params, em, "10019");

		// Old and new passwords are each passed through encryptByMd5AndBASE64 and then
		// DES-encrypted, and both are named for signing with the phone number.
		params.setOldPassword(em.getEncryptDES(em.encryptByMd5AndBASE64(oldPwd)));
		params.setNewPassword(em.getEncryptDES(em.encryptByMd5AndBASE64(newPwd)));
		params.setPhoneNum(em.getEncryptDES(phoneNum));

		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum", "oldPassword", "newPassword" }));

		return new Gson().toJson(params);// 把对象变成json
	}

	public static String getRevokeNet(BaseApplaction app, EncryptManager em, String orderId) {
		// orderId is plain but named for signing alongside the encrypted phone number.
		RequestParamsRevoke params = new RequestParamsRevoke();
		fillCommonParams(app, params, em, "5009");

		params.setPhoneNum(em.getEncryptDES(app.getBaseBean().getPhoneNum()));
		params.setOrderId(orderId);

		params.setSign(SignUtil.signNature(em, params, new String[] { "phoneNum", "orderId" }));
		return new Gson().toJson(params);
	}

	public static String getDowloadCode(BaseApplaction app, EncryptManager em) {
		// Sends only the common fields on a bare BaseRequestParams, signed with a null name list.
		BaseRequestParams brp = new BaseRequestParams();
		fillCommonParams(app, brp, em, "1009");

		brp.setSign(SignUtil.signNature(em, brp, null));
		return new Gson().toJson(brp);

	}
}
