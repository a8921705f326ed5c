/*
 * Gives callers one serializer() entry point for SerializerRegistry2 by reading .value from what
 * SerializerRegistry2.lazySerializer() returns.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object LazySerializerHolder {

  /**
   * @see SerializerRegistry2.lazySerializer
   */
  fun serializer(): KSerializer<SerializerRegistry2> {
    return SerializerRegistry2.lazySerializer().value
  }

}
