/*
 * Creates balloons whose type comes from NotificationType.
 */
package com.intellij.ide.inproduct;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

// A balloon notification of the in-product messages.
public class InProductNotification extends Notification {
  private final long key;

  public InProductNotification(String title, String content, long key, NotificationType type) {
    // The group id is this class's full name, so every such balloon falls in one notification
    // group.
    super(InProductNotification.class.getName(), title, content, type);
    this.key = key;
  }
}
