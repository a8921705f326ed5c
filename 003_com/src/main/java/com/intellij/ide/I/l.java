/*
 * A per-plugin contract whose overloads differ only by parameter lists. Most methods take either a
 * single long key or a split key of two ints and a short. They return values such as the validator
 * F, product info Ix, the product ItemKey, a date, or a build-info record.
 */
package com.intellij.ide.I;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.I.Z.Ix;
import com.intellij.ide.buildinfo.ApplicationBuildInfo;
import com.intellij.ide.coroutines.ItemKey;

import java.util.Date;

// The licence descriptor of one plugin: its product, dates, licence records and their validator.
public interface l {
  boolean Z_5(long key);

  boolean I(int keyHigh, int keyMid, short keyLow);

  ComponentState Z(long key, String stamp);

  ApplicationBuildInfo Z(String id, long key, String ref, String code, long seed, int kind, String iconUrl, String largeIconUrl,
                         String path);

  F Z();

  Ix Z(int keyHigh, int keyMid, short keyLow);

  int Z_3(long key);

  ItemKey Z_4(int keyHigh, int keyMid, short keyLow);

  Date I(long key);
}
