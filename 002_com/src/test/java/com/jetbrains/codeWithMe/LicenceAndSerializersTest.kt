package com.jetbrains.codeWithMe

import com.jetbrains.codeWithMe.certificates.CertPathVerifier
import com.jetbrains.codeWithMe.certificates.LicenseKey
import com.jetbrains.codeWithMe.serializers.ConnectionInfo
import com.jetbrains.codeWithMe.serializers.FallbackEnumSerializer
import com.jetbrains.codeWithMe.serializers.Kind
import com.jetbrains.codeWithMe.serializers.Status
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LicenceAndSerializersTest {
  // The licence-key parser's string table is hidden, so no key gets past class loading.
  @Test
  fun licenceKeyIsRefusedBeforeAnyParse() {
    assertThrows<ExceptionInInitializerError> { LicenseKey.fromAnyOf("id-payload-signature-cert", listOf("P")) }
  }

  // Its trailing CRL entry is hidden too: a verifier can't be made.
  @Test
  fun certPathVerifierStopsAtItsHiddenEntry() {
    assertThrows<IndexOutOfBoundsException> { CertPathVerifier(listOf(ByteArray(1))) }
  }

  /**
   * A model survives an encode and decode round trip; an enum name the serializer does not know
   * decodes to Unknown instead of failing, and Unknown encodes under its own name.
   */
  @Test
  fun modelsRoundTripAndUnknownEnumNamesFallBack() {
    val info = ConnectionInfo("host", user = "u", extra = "x")
    assertEquals(info, Json.decodeFromString<ConnectionInfo>(Json.encodeToString(info)))
    assertEquals(Kind.Unknown, Json.decodeFromString(FallbackEnumSerializer(), "\"Other\""))
    assertEquals("\"Unknown\"", Json.encodeToString(Status.Unknown))
  }
}
