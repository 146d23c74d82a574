/*
 * A one-method callback; the implementer decides what the key passed to invalldate maps to.
 */
package com.minotec.buybalpay.weight;

/**
 * Lets a page ask its host activity to switch tabs; id is the target page's key.
 */
public interface IBindFragmentCallback {
    void invalldate(String id);
}
