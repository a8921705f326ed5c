/*
 * Reads single attributes from decoded STUN/TURN messages. Required ones (lifetime, mapped address
 * and relayed address) throw IllegalArgumentException when absent. Optional ones (realm and nonce)
 * return null, and a missing error code reads as 0.
 */
package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN/TURN answers. */
object TurnAttributeCollector {
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime
    ?: throw IllegalArgumentException("no LIFETIME in $message")

  /**
   * XOR-MAPPED-ADDRESS is preferred, with plain MAPPED-ADDRESS as the fallback. XOR addresses are
   * decoded using the message's transaction id.
   */
  fun getMappedAddress(message: Message): TransportAddress {
    (message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute)?.let { return it.getAddress(message.transactionID) }
    (message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.let { return it.address }
    throw IllegalArgumentException("no mapped address in $message")
  }

  fun getRelayedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute)?.getAddress(message.transactionID)
    ?: throw IllegalArgumentException("no relayed address in $message")

  /**
   * STUN error codes run from 300 to 699, so 0 never matches 401 or 438 in TurnClient.
   */
  fun getErrorCode(message: Message): Int = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code ?: 0

  fun getRealm(message: Message): ByteArray? = (message.getAttribute(Attribute.REALM) as? RealmAttribute)?.realm

  fun getNonce(message: Message): ByteArray? = (message.getAttribute(Attribute.NONCE) as? NonceAttribute)?.nonce
}
