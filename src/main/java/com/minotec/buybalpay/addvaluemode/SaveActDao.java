/*
 * Holds one stored-value activity record as fourteen string fields covering location, merchant,
 * contact, audit columns, schedule and state. Each setter stores its argument unchanged and each
 * getter returns it, so no field is trimmed, parsed, defaulted or checked against another.
 */
package com.minotec.buybalpay.addvaluemode;

public class SaveActDao {
        private String address;//	活动详细地址
        private String contPhone;//	联系人电话
        private String countyCode;//	区域代码
        private String mchntName;//	商户名
        private String memo;//	说明
        /**
         * The four row fields are audit data kept as text; nothing in this class fills them in, so
         * they stay null until a setter is called.
         */
        private String rowCrtTs;//	创建时间
        private String rowCrtUser;//	创建用户
        private String rowUpdTs;//	更新时间
        private String rowUpdUser;//	更新用户
        /**
         * The activity window is two string times, and the class never checks that the start comes
         * before the end. Any comparison needs parsing first.
         */
        private String staredEndTs;//	结束时间
        private String staredStartTs;//	开始时间
        /**
         * Free text; no set of allowed values is enforced here.
         */
        private String state;//	状态
        /**
         * storedId identifies the record, so calling setStoredId on an existing object changes
         * which activity it refers to.
         */
        private String storedId;//	主键
        private String storedName;//	活动名称
		public String getAddress() {
			return address;
		}
		public String getContPhone() {
			return contPhone;
		}
		public String getCountyCode() {
			return countyCode;
		}
		public String getMchntName() {
			return mchntName;
		}
		public String getMemo() {
			return memo;
		}
		public String getRowCrtTs() {
			return rowCrtTs;
		}
		public String getRowCrtUser() {
			return rowCrtUser;
		}
		public String getRowUpdTs() {
			return rowUpdTs;
		}
		public String getRowUpdUser() {
			return rowUpdUser;
		}
		public String getStaredEndTs() {
			return staredEndTs;
		}
		public String getStaredStartTs() {
			return staredStartTs;
		}
		public String getState() {
			return state;
		}
		public String getStoredId() {
			return storedId;
		}
		public String getStoredName() {
			return storedName;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setContPhone(String contPhone) {
			this.contPhone = contPhone;
		}
		public void setCountyCode(String countyCode) {
			this.countyCode = countyCode;
		}
		public void setMchntName(String mchntName) {
			this.mchntName = mchntName;
		}
		public void setMemo(String memo) {
			this.memo = memo;
		}
		public void setRowCrtTs(String rowCrtTs) {
			this.rowCrtTs = rowCrtTs;
		}
		public void setRowCrtUser(String rowCrtUser) {
			this.rowCrtUser = rowCrtUser;
		}
		public void setRowUpdTs(String rowUpdTs) {
			this.rowUpdTs = rowUpdTs;
		}
		public void setRowUpdUser(String rowUpdUser) {
			this.rowUpdUser = rowUpdUser;
		}
		public void setStaredEndTs(String staredEndTs) {
			this.staredEndTs = staredEndTs;
		}
		public void setStaredStartTs(String staredStartTs) {
			this.staredStartTs = staredStartTs;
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
        
}
