// Stand-in for the host's licensing response base: kind, date and licence-type tests that a response answers.
package com.intellij.licensing.response;

import java.util.Date;

public abstract class LicenseResponse {
  public abstract Date getDate(long key);

  public abstract String getKind(long key);

  public abstract boolean isTypeP(long key);

  public abstract boolean isTypeE(long key);

  public abstract boolean isTypeO(int keyHigh, int keyMiddle, short keyLow);

  public abstract boolean isTypeL(long key);

  public abstract boolean isTypeF(long key);
}
