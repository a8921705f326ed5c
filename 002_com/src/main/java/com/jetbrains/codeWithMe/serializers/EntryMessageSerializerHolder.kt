/*
 * Gives callers one serializer() entry point for EntryMessage, returning EntryMessageSerializer
 * typed as KSerializer<EntryMessage>.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object EntryMessageSerializerHolder {

  /**
   * @see EntryMessageSerializer
   */
  fun serializer(): KSerializer<EntryMessage> {
    return EntryMessageSerializer
  }

}
