package com.minotec.buybalpay.addvaluewedget;

/***
 * 标志类
 */
public class AddValueConstant {
	
	//标志 存值方案
	public static int CASESAVETYPE=0;
	
	//标志存值类型
	public static int MEMSAVETYPE=0;

}
