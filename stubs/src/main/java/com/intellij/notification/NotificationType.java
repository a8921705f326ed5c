// Stand-in for the host IDE's notification types.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR
}
