/*
 * Exposes public fields that are read and written directly, with no accessors. imgResouce starts
 * at 0 and every String field starts at null until assigned.
 */
package com.minotec.buybalpay.model;

public class ConponDetailRecyModel {
    public int imgResouce;
    public String titleOne;
    public String valueOne;
    public String htitleOne;
    public String hvalueOne;
    public String titleTwo;
    public String valueTwo;
    public String htitleTwo;
    public String hvalueTwo;
    public String htitleThree;
    public String hvalueThree;
    public String activityState;

}
