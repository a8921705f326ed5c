/*
 * Gives a default path, plus a store path and an X.509 trust manager per three ids.
 */
package com.jetbrains.codeWithMe.rpc;

import javax.net.ssl.X509TrustManager;

public interface TrustManagerSource {
  String getDefaultPath();

  String getStorePath(int inputId, int sessionId, short uniqueId);

  X509TrustManager getTrustManager(int inputId, int sessionId, short uniqueId);
}
