package com.jetbrains.thinclient.unattendedHost.settings

import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap

/**
 * Domains whose links the user agreed to open without asking again.
 */
@Service
class TrustedDomainsSettings {
  /**
   * A concurrent set, so trusting a domain and checking one can happen on different threads.
   */
  private val trusted = ConcurrentHashMap.newKeySet<String>()

  fun makeTrusted(domain: String) {
    trusted.add(domain)
  }

  /**
   * The match is exact and case-sensitive. Nothing removes a domain, so it stays trusted for this
   * instance's life.
   */
  fun isTrusted(domain: String): Boolean = domain in trusted
}
