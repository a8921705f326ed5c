// Stand-in for the host IDE's machine-id source: a per-purpose SHA-256 of this machine's host name, or null.
package com.intellij.internal.statistic.eventLog.fus;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  public String getAnonymizedMachineId(String purpose) {
    try {
      String host = InetAddress.getLocalHost().getHostName();
      byte[] digest = MessageDigest.getInstance("SHA-256").digest((host + purpose).getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest);
    }
    catch (Exception e) {
      return null;
    }
  }
}
