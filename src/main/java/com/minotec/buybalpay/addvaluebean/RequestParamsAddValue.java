/*
 * Carries the fields of the member, coupon and stored-value requests on top of the common fields
 * of BaseRequestParams. The caller creates one bean, sets the common fields and whichever fields
 * its operation needs, then serializes it. There are no getters, so the values leave the object
 * only through field-based serialization, and each field name is its JSON key.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.addvaluemode.CreateSaveDao;
import com.minotec.buybalpay.bean.BaseRequestParams;
import com.minotec.buybalpay.model.ConPonDao;

import java.util.List;

/**
 * Request for the member / coupon / stored-value service: every operation's fields in one bean;
 * fields an operation does not set stay null and are left out of the JSON.
 */
public class RequestParamsAddValue extends BaseRequestParams {
	private String userId;
	private String phoneNum;
	private String sort;
	private String memType;
	private String keyword;
	/**
	 * Paging values are strings like every other scalar here, so page 1 is set as "1".
	 */
	private String currentPage;
	private String pageSize;
	private String flag;
	private String memId;
	/**
	 * status and state are two separate keys; setting one leaves the other null.
	 */
	private String status;
	/**
	 * A nested object, serialized as a JSON object under the key "conpon", spelled exactly as the
	 * field is.
	 */
	private ConPonDao conpon;
	private String actId;
	private String state;
	private String storedId;
	private String storedName;
	private String memo;
	private String countyCode;
	private String address;
	private String contPhone;
	/**
	 * Serialized as a JSON array of tier objects. It is the same CreateSaveDao type that
	 * ResponseParamsSaveDetail returns.
	 */
	private List<CreateSaveDao> valueList;
	/**
	 * mobile is a separate key from phoneNum, so an operation that needs both must set both.
	 */
	private String mobile;
	private String type;
	private String code;
	private String checkCode;
	/**
	 * payAmt and storedPayAmt are sent as separate values; neither is derived from the other here.
	 */
	private String payAmt;
	private String storedPayAmt;
	private String accountId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setMemType(String memType) {
		this.memType = memType;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setConpon(ConPonDao conpon) {
		this.conpon = conpon;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStoredId(String storedId) {
		this.storedId = storedId;
	}

	public void setStoredName(String storedName) {
		this.storedName = storedName;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContPhone(String contPhone) {
		this.contPhone = contPhone;
	}

	public void setValueList(List<CreateSaveDao> valueList) {
		this.valueList = valueList;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setPayAmt(String payAmt) {
		this.payAmt = payAmt;
	}

	public void setStoredPayAmt(String storedPayAmt) {
		this.storedPayAmt = storedPayAmt;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
