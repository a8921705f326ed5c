package com.intellij.ide.coroutines.buildinfo;

import java.util.Date;

// A query for whether a build falls in a release-date range.
public class DateRangeArgument {
  private final long key;
  private final String build;
  private final Date date;

  /**
   * The Date is kept, not copied, so later changes to it show here.
   */
  public DateRangeArgument(long key, String build, Date date) {
    this.key = key;
    this.build = build;
    this.date = date;
  }
}
