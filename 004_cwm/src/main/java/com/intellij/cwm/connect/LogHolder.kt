/*
 * Shares one logger, registered under the TransportOrdinalMap class rather than LogHolder.
 */
package com.intellij.cwm.connect

import com.intellij.cwm.connection.TransportOrdinalMap
import com.intellij.openapi.diagnostic.Logger

object LogHolder {
  val LOG: Logger = Logger.getInstance(TransportOrdinalMap::class.java)
}
