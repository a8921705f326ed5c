package com.jetbrains.codeWithMe.rpc;

/**
 * Chooses which bound elements are written; the default writes all of them.
 */
class FormatContext {
  static final FormatContext DEFAULT = new FormatContext();

  /**
   * Subclasses override this to filter; the default accepts every binding.
   */
  boolean includes(ElementBinding binding) {
    return true;
  }
}
