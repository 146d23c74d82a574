package com.minotec.buybalpay.bean;

/**
 * SMS code reply; only the common fields are used.
 */
public class ResponseparamsMsg extends BaseResponseParams {
}
