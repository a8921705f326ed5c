package com.intellij.ide.buildinfo;

// An action of an in-product notification.
public interface NotificationActionData {
}
