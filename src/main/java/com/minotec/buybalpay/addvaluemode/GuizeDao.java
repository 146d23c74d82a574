package com.minotec.buybalpay.addvaluemode;

/**
 * 存值规则条目对象
 */
public class GuizeDao {
	/**
	 * Public fields with no accessors, so any code can change them directly.
	 */
	public String id;//规则条目id
	public boolean isSelect;//是否选中该条数据
	public String saveAmt;//存值金额
	public String sendAmt; //赠送金额
}
