// Stand-in for the host's notification manager: the client property that marks notification balloons.
package com.intellij.notification.impl;

public final class NotificationsManagerImpl {
  public static final Object NOTIFICATION_BALLOON_FLAG = new Object();
}
