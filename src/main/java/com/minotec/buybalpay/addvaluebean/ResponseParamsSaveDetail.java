/*
 * Filled by JSON parsing and read through getters only; the activity's fields and its tier list
 * come from one reply.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.addvaluemode.CreateSaveDao;
import com.minotec.buybalpay.bean.BaseResponseParams;

import java.util.List;

/**
 * A stored-value activity with its tiers; for a member also the balance (fen) and account id.
 */
public class ResponseParamsSaveDetail extends BaseResponseParams {
	private String storedId;
	private String storedName;
	private String state;
	private String memo;
	/**
	 * Together with accountId, this is null when the reply is for an activity and not for a
	 * member.
	 */
	private String balance;
	private String accountId;
	/**
	 * The same CreateSaveDao type that RequestParamsAddValue.setValueList takes, so tiers read
	 * here can be sent back in an edit request.
	 */
	private List<CreateSaveDao> valueList;

	public String getStoredId() {
		return this.storedId;
	}

	public String getStoredName() {
		return this.storedName;
	}

	public String getState() {
		return this.state;
	}

	public String getMemo() {
		return this.memo;
	}

	public String getBalance() {
		return this.balance;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public List<CreateSaveDao> getValueList() {
		return this.valueList;
	}
}
