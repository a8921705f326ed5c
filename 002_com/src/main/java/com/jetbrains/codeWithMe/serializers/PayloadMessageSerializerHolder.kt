/*
 * Gives callers one serializer() entry point for PayloadMessage, returning
 * PayloadMessageSerializer typed as KSerializer<PayloadMessage>.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object PayloadMessageSerializerHolder {

  /**
   * @see PayloadMessageSerializer
   */
  fun serializer(): KSerializer<PayloadMessage> {
    return PayloadMessageSerializer
  }

}
