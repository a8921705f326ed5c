// Stand-in for the host IDE's product information: build time from the idea.build.time property (epoch ms, else
// start time), EAP from idea.is.eap, subscription tips from idea.subscription.tips and idea.subscription.form.id.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

import java.util.Calendar;

public final class ApplicationInfoImpl implements ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();
  private final Calendar buildTime = Calendar.getInstance();

  private ApplicationInfoImpl() {
    buildTime.setTimeInMillis(Long.getLong("idea.build.time", System.currentTimeMillis()));
  }

  public static ApplicationInfoEx getShadowInstance() {
    return INSTANCE;
  }

  @Override
  public Calendar getBuildTime() {
    return (Calendar)buildTime.clone();
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    return (Calendar)buildTime.clone();
  }

  @Override
  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips");
  }
}
