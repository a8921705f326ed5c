// Stand-in for the host IDE's product information.
package com.intellij.openapi.application.ex;

import java.util.Calendar;

public interface ApplicationInfoEx {
  Calendar getBuildTime();

  Calendar getMajorReleaseBuildDate();

  boolean isEAP();

  String getSubscriptionFormId();

  boolean areSubscriptionTipsAvailable();
}
