// Stand-in for the host IDE's balloon notification: a group, a title, a text and a type.
package com.intellij.notification;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private final java.util.List<NotificationAction> actions = new java.util.concurrent.CopyOnWriteArrayList<>();

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getContent() {
    return content;
  }

  public Notification addAction(NotificationAction action) {
    actions.add(action);
    return this;
  }

  public java.util.List<NotificationAction> getActions() {
    return actions;
  }

  /**
   * The project is ignored here; the host IDE passes it on to the notification bus.
   */
  public void notify(Object project) {
    Notifications.Bus.notify(this);
  }

  public void expire() {
    NotificationsManager.getNotificationsManager().expire(this);
  }

  public String getTitle() {
    return title;
  }

  public NotificationType getType() {
    return type;
  }
}
