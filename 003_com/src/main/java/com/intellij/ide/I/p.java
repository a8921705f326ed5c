/*
 * The contract that Zz extends to supply default texts. Most methods take a product ItemKey and a
 * key, either one long or two ints and a short, and return a String. Implementations can therefore
 * pick text per product and per boolean flag. One method returns an action d, and one returns the
 * messages bundle M.
 */
package com.intellij.ide.I;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.I.I.M;
import com.intellij.ide.I.Z.ZN;
import com.intellij.ide.coroutines.ItemKey;

import java.util.List;

// The licensing texts and actions of the products: titles, messages and links per product.
public interface p {
  d Z(int keyHigh, ItemKey element, boolean flag, int keyMiddle, short keyLow, boolean option);

  boolean Z_3(ItemKey element, long key, boolean flag, boolean option);

  void Z(ItemKey element, long key, boolean flag, boolean option);

  void Z(ItemKey element, int keyHigh, int keyMiddle, short keyLow);

  void Z(ItemKey element, long key, ZN callback);

  /**
   * Returns a raw List, so callers must cast its elements themselves.
   */
  List Z(long key, ItemKey element, ComponentState context);

  String P(ItemKey element, long key, boolean flag);

  String v(ItemKey element, long key, boolean flag);

  String I(ItemKey element, boolean flag, long key);

  String W(ItemKey element, boolean flag, long key);

  String Z(ItemKey element, boolean flag, long key);

  M Z(int keyHigh, int keyMiddle, short keyLow);

  String I(ItemKey element, long key);

  String P(ItemKey element, long key);

  String v(long key, ItemKey element);

  String Z(ItemKey element, String text, int keyHigh, int keyMiddle, short keyLow);

  String Z(long key, String text);
}
