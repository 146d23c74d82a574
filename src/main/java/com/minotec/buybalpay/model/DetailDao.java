/*
 * Holds five String values with getter and setter pairs. The fields have no access modifier, so
 * code in the same package can read or change them without going through the accessors.
 */
package com.minotec.buybalpay.model;

public class DetailDao {
   /**
    * amt and sort are Strings, and compared as Strings "10" sorts before "9", so numeric order
    * needs parsing first.
    */
   String amt;
    String img;
    String level;
    String phoneNum;
    String sort;

    public String getAmt() {
        return amt;
    }

    public String getImg() {
        return img;
    }

    public String getLevel() {
        return level;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSort() {
        return sort;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
