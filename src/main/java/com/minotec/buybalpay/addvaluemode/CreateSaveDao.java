/*
 * Holds one stored-value tier as four strings: a start and end amount, a gift amount and a level.
 * Setters keep values as given, so nothing here ensures that start is below end or that the
 * amounts are numeric.
 */
package com.minotec.buybalpay.addvaluemode;

public class CreateSaveDao {
    private String valueEnd;//	存值结束金额
    private String valueGive;//	存值赠送金额
    private String valueLevel;//	存值等级
    private String valueStart;//	存值开始金额
	public String getValueEnd() {
		return valueEnd;
	}
	public String getValueGive() {
		return valueGive;
	}
	public String getValueLevel() {
		return valueLevel;
	}
	public String getValueStart() {
		return valueStart;
	}
	public void setValueEnd(String valueEnd) {
		this.valueEnd = valueEnd;
	}
	public void setValueGive(String valueGive) {
		this.valueGive = valueGive;
	}
	public void setValueLevel(String valueLevel) {
		this.valueLevel = valueLevel;
	}
	public void setValueStart(String valueStart) {
		this.valueStart = valueStart;
	}

    
}
