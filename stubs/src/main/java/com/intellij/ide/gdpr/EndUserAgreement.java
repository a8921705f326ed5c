// Stand-in for the host IDE's agreement store: the newest text per agreement and the accepted versions.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, String> contents = new ConcurrentHashMap<>();
  private static final Map<String, Version> accepted = new ConcurrentHashMap<>();

  public static Version getAcceptedVersion(String agreementCode) {
    return accepted.getOrDefault(agreementCode, Version.UNKNOWN);
  }

  public static void updateContent(String agreementCode, String markdown) {
    contents.put(agreementCode, markdown);
  }
}
