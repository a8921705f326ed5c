/*
 * Checks that TransportMapper.mapTransport turns every TransportType into the CodeWithMeTransport
 * with the same name, and that TurnRelayQuic is also equal as a value.
 */
package com.intellij.cwm.connection

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.codeWithMe.transport.CodeWithMeTransport
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TransportMapperTest {
  @Test
  fun mapsEveryTransportToTheSameNamedOne() {
    for (type in TransportType.entries) {
      assertEquals(type.name, TransportMapper.mapTransport(type).name)
    }
    assertEquals(CodeWithMeTransport.TurnRelayQuic, TransportMapper.mapTransport(TransportType.TurnRelayQuic))
  }
}
