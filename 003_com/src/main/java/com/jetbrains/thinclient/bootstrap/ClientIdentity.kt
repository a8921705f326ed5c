package com.jetbrains.thinclient.bootstrap

import java.net.InetAddress

// Who this client is: its user on its machine.
object ClientIdentity {
  /**
   * An unset user.name gives "null@host"; getLocalHost throws when the local host can't be
   * resolved.
   */
  fun identity(): String = System.getProperty("user.name") + "@" + InetAddress.getLocalHost().hostName
}
