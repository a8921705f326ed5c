package com.intellij.ide.buildinfo;

// A parsed in-product notification: title, content, severity, actions.
public interface NotificationData {
}
