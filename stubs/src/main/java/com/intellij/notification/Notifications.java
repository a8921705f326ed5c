// Stand-in for the host IDE's notification bus.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().show(notification);
    }
  }
}
