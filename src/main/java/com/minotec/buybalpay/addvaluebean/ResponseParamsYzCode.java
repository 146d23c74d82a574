/*
 * Response bean that adds checkCode and retype to BaseResponseParams; both are strings stored and
 * returned unchanged.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;

public class ResponseParamsYzCode extends BaseResponseParams {
	
    private String checkCode;

    private String retype;

	public String getCheckCode() {
		return checkCode;
	}

	public String getRetype() {
		return retype;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setRetype(String retype) {
		this.retype = retype;
	}

	
    
}
