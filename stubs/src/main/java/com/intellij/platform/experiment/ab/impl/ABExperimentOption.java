// Stand-in for the host IDE's A/B experiment options.
package com.intellij.platform.experiment.ab.impl;

public enum ABExperimentOption {
  SHOW_TRIAL_SURVEY;

  // An option is on when named in the idea.ab.options property (comma-separated); none is by default.
  public boolean isEnabled() {
    return java.util.Arrays.asList(System.getProperty("idea.ab.options", "").split(",")).contains(name());
  }
}
