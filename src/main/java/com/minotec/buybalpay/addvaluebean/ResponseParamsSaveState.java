/*
 * Response bean that adds five string fields to BaseResponseParams. Its getters and setters read
 * and write them with no checks or conversion.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;

public class ResponseParamsSaveState extends BaseResponseParams {
	
    /**
     * Amounts such as lowestAmt and totalAmt are strings. A caller doing arithmetic must parse
     * them and handle null or non-numeric text itself.
     */
    private String lowestAmt;

    private String totalAmt;

    private String totalBalance;

    private String yesStoredAmt;

    private String yesStoredNum;

	public String getLowestAmt() {
		return lowestAmt;
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public String getTotalBalance() {
		return totalBalance;
	}

	public String getYesStoredAmt() {
		return yesStoredAmt;
	}

	public String getYesStoredNum() {
		return yesStoredNum;
	}

	public void setLowestAmt(String lowestAmt) {
		this.lowestAmt = lowestAmt;
	}

	public void setTotalAmt(String totalAmt) {
		this.totalAmt = totalAmt;
	}

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public void setYesStoredAmt(String yesStoredAmt) {
		this.yesStoredAmt = yesStoredAmt;
	}

	public void setYesStoredNum(String yesStoredNum) {
		this.yesStoredNum = yesStoredNum;
	}
    
}
