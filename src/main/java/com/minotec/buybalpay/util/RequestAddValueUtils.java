/*
 * Builds the JSON request bodies for the member, coupon and stored-value operations. Every public
 * method follows one path: newParams creates a RequestParamsAddValue holding the operation code
 * and the shared merchant fields, the method sets its own fields, and toJson signs the object and
 * serializes it with Gson. The signature covers only phoneNum plus the session key, not the
 * operation-specific fields. All values, including page numbers and amounts, travel as strings.
 */
package com.minotec.buybalpay.util;

import com.minotec.buybalpay.addvaluebean.RequestParamsAddValue;
import com.minotec.buybalpay.addvaluemode.CreateSaveDao;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.model.ConPonDao;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.InterfaceUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * Request JSON for the member / coupon / stored-value service (POSTed by
 * RequestNetutils.requestMemberloding). Each request names its operation in funCode and carries the
 * merchant: userId, orgId and the DES-encrypted phoneNum with its mobKey, signed over phoneNum.
 */
public class RequestAddValueUtils {

	// funCode of each operation
	private static final String MEMBER_LIST = "20001";
	/**
	 * Each code is used by exactly one builder below; changing a builder's code makes the server
	 * run a different operation on the same fields.
	 */
	private static final String MEMBER_DETAIL = "20002";
	private static final String CONPON_LIST = "20003";
	private static final String CONPON_CREATE = "20004";
	private static final String CONPON_STATE = "20005";
	private static final String SAVE_SUMMARY = "20006";
	private static final String SAVE_ACT_LIST = "20007";
	private static final String SAVE_ACT_DETAIL = "20008";
	private static final String SAVE_ACT_STATE = "20009";
	private static final String SAVE_ACT_CREATE = "20010";
	private static final String MEMBER_SEND_CODE = "20011";
	private static final String MEMBER_CHECK_CODE = "20012";
	private static final String SAVE_PAY = "20013";
	private static final String MEMBER_SAVE_DETAIL = "20014";

	/**
	 * Fills the fields every request shares. initEncrypt runs before any key is read so that the
	 * session key exists, and because it creates the key only once, all requests in the process
	 * share that key. An exception from initEncrypt is printed and ignored.
	 */
	private static RequestParamsAddValue newParams(BaseApplaction app, String funCode) {
		EncryptManager em = app.getAdapter(EncryptManager.class);
		try {
			em.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseBean bb = app.getBaseBean();
		RequestParamsAddValue params = new RequestParamsAddValue();
		params.setFunCode(funCode);
		params.setSeq(InterfaceUtil.getSeq());
		params.setMobKey(em.getMobKey());
		params.setOrgId(bb.getOrgId());
		params.setUserId(bb.getUserId());
		// Encrypted under the session key that mobKey carries, which is what lets the server
		// decrypt it; a null phone number stays null.
		params.setPhoneNum(em.getEncryptDES(bb.getPhoneNum()));
		return params;
	}

	private static String toJson(BaseApplaction app, RequestParamsAddValue params) {
		// The sign covers the already encrypted phoneNum. For example, the MD5 input is
		// "phoneNum=<encrypted>&key=<Base64 session key>". The sign is set before serializing so
		// that it appears in the JSON.
		params.setSign(SignUtil.signNature(app.getAdapter(EncryptManager.class), params, new String[] { "phoneNum" }));
		// Gson omits null fields by default, so fields a builder never sets are absent from the
		// body, while fields set to "" are sent as empty strings.
		return new Gson().toJson(params);
	}

	/** 会员列表: sort "0".."5", memType ""/"1"/"2"/"3", flag passed through. */
	public static String getSearchMemberList(BaseApplaction app, String sort, String memType, String keyword, String currentPage, String pageSize,
			String flag) {
		// All six filters pass through unchanged; this method neither checks them nor fills in
		// defaults.
		RequestParamsAddValue params = newParams(app, MEMBER_LIST);
		params.setSort(sort);
		params.setMemType(memType);
		params.setKeyword(keyword);
		params.setCurrentPage(currentPage);
		params.setPageSize(pageSize);
		params.setFlag(flag);
		return toJson(app, params);
	}

	/** 会员详情 */
	public static String getSearchMemberDetail(BaseApplaction app, String memId) {
		RequestParamsAddValue params = newParams(app, MEMBER_DETAIL);
		// Only memId is added to the common fields.
		params.setMemId(memId);
		return toJson(app, params);
	}

	/** 优惠券列表: status "1" running / "0" ended; memId "" = all members. */
	public static String SearchConponList(BaseApplaction app, String status, String currentPage, String pageSize, String memId) {
		RequestParamsAddValue params = newParams(app, CONPON_LIST);
		params.setStatus(status);
		params.setCurrentPage(currentPage);
		params.setPageSize(pageSize);
		// Passing "" sends an empty memId, which the existing comment defines as all members; null
		// would leave the key out entirely.
		params.setMemId(memId);
		return toJson(app, params);
	}

	/** 创建优惠券: the whole coupon goes out as the object "conpon". */
	public static String getCteateConponNet(BaseApplaction app, ConPonDao conponDao) {
		RequestParamsAddValue params = newParams(app, CONPON_CREATE);
		// Gson writes the ConPonDao as a nested JSON object with its own fields; nothing is
		// flattened into the top level.
		params.setConpon(conponDao);
		return toJson(app, params);
	}

	/** 修改优惠券状态: state "4" pause, "1" resume, "2" end. */
	public static String modifyConPonState(BaseApplaction app, String actId, String state) {
		RequestParamsAddValue params = newParams(app, CONPON_STATE);
		// actId selects the coupon; the allowed state values are listed in the comment above.
		params.setActId(actId);
		params.setState(state);
		return toJson(app, params);
	}

	/** 储值概况 */
	public static String getSaveValueActiState(BaseApplaction app) {
		// The summary request carries only the common fields.
		return toJson(app, newParams(app, SAVE_SUMMARY));
	}

	/** 储值活动列表: state and storedName filter ("" = any). */
	public static String getSaveActiList(BaseApplaction app, String state, String storedName, String currentPage, String pageSize) {
		RequestParamsAddValue params = newParams(app, SAVE_ACT_LIST);
		params.setState(state);
		params.setStoredName(storedName);
		params.setCurrentPage(currentPage);
		params.setPageSize(pageSize);
		return toJson(app, params);
	}

	/** 储值活动详情; with a member mobile: the activity that applies to the member, and its balance. */
	public static String getSaveActiDetail(BaseApplaction app, String storedId, String mobile) {
		RequestParamsAddValue params = newParams(app, SAVE_ACT_DETAIL);
		params.setStoredId(storedId);
		// Set even when the caller has no member; "" is sent as an empty string, while null drops
		// the key.
		params.setMobile(mobile);
		return toJson(app, params);
	}

	/** 上架/下架储值活动: state "1"/"2"; flag "1" = replace the running activity. */
	public static String getChangeSaveState(BaseApplaction app, String storedId, String state, String flag) {
		RequestParamsAddValue params = newParams(app, SAVE_ACT_STATE);
		params.setStoredId(storedId);
		params.setState(state);
		// The same state and flag fields are reused by getCreateSaveAct, with a different meaning
		// for flag.
		params.setFlag(flag);
		return toJson(app, params);
	}

	/** 创建储值活动: action "0" save / "1" save and shelve goes out as state, updaterule as flag. */
	public static String getCreateSaveAct(BaseApplaction app, String actName, String action, String memo, String countyCode, String address,
			String contPhone, List<CreateSaveDao> valueList, String updaterule) {
		RequestParamsAddValue params = newParams(app, SAVE_ACT_CREATE);
		params.setStoredName(actName);
		// The action code is placed in the state field, the same field that getChangeSaveState
		// uses.
		params.setState(action);
		params.setMemo(memo);
		params.setCountyCode(countyCode);
		params.setAddress(address);
		params.setContPhone(contPhone);
		// Serialized as a JSON array of CreateSaveDao objects, in list order.
		params.setValueList(valueList);
		// updaterule travels in flag, the field that getChangeSaveState uses for replacement.
		params.setFlag(updaterule);
		return toJson(app, params);
	}

	/** 给会员发短信验证码 */
	public static String GetmsgYzCode(BaseApplaction app, String mobile, String type) {
		RequestParamsAddValue params = newParams(app, MEMBER_SEND_CODE);
		params.setMobile(mobile);
		// type passes through unchanged.
		params.setType(type);
		return toJson(app, params);
	}

	/** 校验会员短信验证码; checkCode comes from the send-code reply. */
	public static String YzMsgCode(BaseApplaction app, String mobile, String code, String checkCode) {
		RequestParamsAddValue params = newParams(app, MEMBER_CHECK_CODE);
		params.setMobile(mobile);
		params.setCode(code);
		// checkCode must be the value returned by the send-code reply, paired with the code the
		// member typed.
		params.setCheckCode(checkCode);
		return toJson(app, params);
	}

	/** 现金储值: amounts in fen. */
	public static String getSaveValueMaster(BaseApplaction app, String mobile, String storedId, String payAmt, String storedPayAmt, String accountId) {
		RequestParamsAddValue params = newParams(app, SAVE_PAY);
		params.setMobile(mobile);
		params.setStoredId(storedId);
		// Both amounts are fen strings; for example, AmountUtils.changeY2F turns "12.5" into
		// "1250".
		params.setPayAmt(payAmt);
		params.setStoredPayAmt(storedPayAmt);
		params.setAccountId(accountId);
		return toJson(app, params);
	}

	/** 会员储值明细 */
	public static String getSingleMemberSaveDetail(BaseApplaction app, String mobile, String accountId, String currentPage, String pageSize) {
		RequestParamsAddValue params = newParams(app, MEMBER_SAVE_DETAIL);
		params.setMobile(mobile);
		// accountId identifies the member's stored-value account, alongside the mobile number.
		params.setAccountId(accountId);
		params.setCurrentPage(currentPage);
		params.setPageSize(pageSize);
		return toJson(app, params);
	}
}
