/*
 * Callback for a possibly null connection response and for changes to the local and remote peers.
 */
package com.intellij.cwm.guest.connection

import com.jetbrains.codeWithMe.connection.ConnectionResponse
import com.jetbrains.codeWithMe.connection.PeerInfo

interface ConnectionCallback {
  fun onResponse(response: ConnectionResponse?)
  fun onConnectionChanged(local: PeerInfo?, remote: PeerInfo?)
}
