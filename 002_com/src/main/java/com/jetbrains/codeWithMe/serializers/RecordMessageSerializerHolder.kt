/*
 * Gives callers one serializer() entry point for RecordMessage, returning RecordMessageSerializer
 * typed as KSerializer<RecordMessage>.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object RecordMessageSerializerHolder {

  /**
   * @see RecordMessageSerializer
   */
  fun serializer(): KSerializer<RecordMessage> {
    return RecordMessageSerializer
  }

}
