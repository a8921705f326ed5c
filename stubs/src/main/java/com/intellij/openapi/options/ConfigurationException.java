// Stand-in for the host IDE's error of settings that can't be applied.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public String getMessageHtml() {
    return getMessage();
  }

  public String getTitle() {
    return title;
  }
}
