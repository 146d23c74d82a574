/*
 * Holds a member stored-value request as three strings for amount, payment method and type. They
 * are set and read through plain accessors with no validation or conversion.
 */
package com.minotec.buybalpay.addvaluemode;

/***
 * 会员存值
 */
public class MemSaveDao {
        private String payAmt;//	存值金额
        private String paySt;//	付款方式
        private String type;//	存值类型
		public String getPayAmt() {
			return payAmt;
		}
		public String getPaySt() {
			return paySt;
		}
		public String getType() {
			return type;
		}
		public void setPayAmt(String payAmt) {
			this.payAmt = payAmt;
		}
		public void setPaySt(String paySt) {
			this.paySt = paySt;
		}
		public void setType(String type) {
			this.type = type;
		}

        
}
