/*
 * Declares what a licence channel offers: methods that show errors, throwables and report,
 * confirmation and link dialogs, and getters for the report URL and text, error description, help
 * link, support email, about text, contact URL, footer, caption and formatted messages. Most take
 * the ItemKey they speak for, and some keys come split into an int, an int and a short.
 */
package com.intellij.ide.coroutines;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.buildinfo.ProxyException;
import com.intellij.ide.inproduct.ItemNameProvider;

import java.util.List;

// The licence error and expiry UI: dialogs, confirmations and the texts and links they show.
public interface Channel {
  void showError(ItemKey item, int notifyHigh, int notifyMid, short messageType);
  void showThrowable(ItemKey item, long createTime, ProxyException throwable);
  List collectDetails(long key, ItemKey item, ComponentState buildInfo);
  /**
   * Returns the choice the user made in the report dialog.
   */
  ReportResult showReportDialog(int productHigh, ItemKey item, boolean first, int productMid, short productLow, boolean second);
  boolean askConfirmation(ItemKey item, long createTime, boolean usePublicBuildNumber, boolean skipConfirmation);
  void showLinkDialog(ItemKey item, long osType, boolean helperVisible, boolean skipConfirmation);
  String getReportUrl(ItemKey item, long osType, boolean notificationsEnabled);
  String getReportText(ItemKey item, long osType, boolean isLongReport);
  String getErrorDescription(ItemKey item, boolean errorType, long rawError);
  String getHelpLink(ItemKey item, boolean include, long key);
  String getSupportEmail(ItemKey item, boolean include, long key);
  /**
   * Gives a display-name provider for a key passed in three parts.
   */
  ItemNameProvider getContext(int keyHigh, int keyMid, short keyLow);
  String getAboutText(ItemKey item, long version);
  String getContactUrl(ItemKey item, long version);
  String getFooter(long key, ItemKey item);
  String formatMessage(ItemKey item, String text, int keyHigh, int keyMid, short keyLow);
  String getCaption(long key, String bundle);
}
