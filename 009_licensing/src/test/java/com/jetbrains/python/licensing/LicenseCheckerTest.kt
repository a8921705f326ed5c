/*
 * Expects preparing the licence check to fail with a LinkageError, and reading validated
 * afterwards to fail with NoClassDefFoundError.
 */
package com.jetbrains.python.licensing

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LicenseCheckerTest {
  @Test
  fun `the licence gate stops at its hidden string table and nothing is validated`() {
    assertThrows<LinkageError> { LicenseChecker.prepare() }
    assertThrows<NoClassDefFoundError> { assertFalse(LicenseChecker.validated) }
  }
}
