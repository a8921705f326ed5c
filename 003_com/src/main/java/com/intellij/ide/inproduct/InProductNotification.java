package com.intellij.ide.inproduct;

// A balloon notification of the in-product messages.
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

public class InProductNotification extends Notification {
  private final long key;

  public InProductNotification(String title, String content, long key, NotificationType type) {
    super(InProductNotification.class.getName(), title, content, type);
    this.key = key;
  }
}
