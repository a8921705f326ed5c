// Stand-in for the host licensing's request to show a notice.
package com.intellij.notice.request;

public class NotificationRequest {
}
