/*
 * Holds the five parsed parts in final fields that are set once by the constructor.
 */
package com.intellij.ide.inproduct;

import com.intellij.ide.buildinfo.NotificationData;
import com.intellij.ide.buildinfo.NotificationSeverity;

import java.util.List;

// A notification read from XML: severity, texts and actions.
class ParsedNotificationData implements NotificationData {
  private final NotificationSeverity severity;
  private final String text;
  private final String title;
  private final String notificationTitle;
  private final List actions;

  ParsedNotificationData(NotificationSeverity severity, String text, String title, String notificationTitle, List actions) {
    this.severity = severity;
    this.text = text;
    this.title = title;
    this.notificationTitle = notificationTitle;
    // The actions list is kept by reference, not copied, so later changes the caller makes to it
    // show here.
    this.actions = actions;
  }
}
