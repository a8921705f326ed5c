/*
 * Checks that each listed licensing, account, agreement, hardware-identity and reflection job
 * fails while its class is being initialized. A shared helper requires an
 * ExceptionInInitializerError whose cause has a given runtime exception type. The last test
 * instead expects IllegalStateException from two calls, one of which must have a message
 * containing the word hidden.
 */
package com.intellij.ide.buildinfo;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.account.JbaAccountHelper;
import com.intellij.ide.I.Z.It;
import com.intellij.ide.I.v.P;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.coroutines.buildinfo.Flags;
import com.intellij.ide.coroutines.buildinfo.PluginsController;
import com.intellij.ide.eula.AgreementFetcher;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** The licensing core stays closed: each job stops at its hidden string table or at its first lookup by hidden key. */
class LicensingStopsTest {
  /**
   * Fails the test unless the job throws ExceptionInInitializerError whose cause is an instance of
   * the given type, subclasses included.
   */
  private static void stopsAtStringTable(Executable job, Class<? extends RuntimeException> cause) {
    Throwable e = assertThrows(ExceptionInInitializerError.class, job);
    assertInstanceOf(cause, e.getCause());
  }

  @Test
  void licenceChecksStopBeforeTheyCanAcceptAnything() {
    // The first use of each class triggers its static initialization, so the failure comes before
    // the constructor or method body runs.
    stopsAtStringTable(() -> new com.intellij.ide.I.v.I(new P(), "plugin", 1L, new File(".")), StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> new Flags(1L, new PluginsController(), "plugin", new ItemKey(), null, null, "option"),
                       StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> new ShareSession(new ItemKey(), null, 1, "host", "user", 1L, List.of(), "token", null, null, null,
                                              new File(".")), StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> LicenseResponseError.fromResponse("refused", 1L, new ObtainTrialResponse()),
                       StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> It.Z("a.b.c", 1L), StringIndexOutOfBoundsException.class);
  }

  @Test
  void accountAgreementAndHardwareJobsStopAtTheirStringTables() {
    stopsAtStringTable(() -> JbaAccountHelper.checkIdentifier("id", 1L), StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> new AgreementFetcher("product", "agreement"), StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> MachineIdentity.computeMachineId(0, 0, "id", (short) 0), StringIndexOutOfBoundsException.class);
    stopsAtStringTable(() -> JsonReflectionReader.invokeEntry("{}".getBytes(), null, 1L), StringIndexOutOfBoundsException.class);
    // Unlike the other jobs, this one is expected to fail with an array index error as the cause
    // rather than a string index error.
    stopsAtStringTable(() -> new TrustManagerProvider().getDefaultPath(), ArrayIndexOutOfBoundsException.class);
  }

  @Test
  void trampolinesStopAtTheirLookupByHiddenKey() {
    // This job must throw IllegalStateException directly, not wrapped in an initializer error. Its
    // message must contain hidden and doubles as the assertion's failure text.
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> new ReflectiveRunnable().run());
    assertTrue(e.getMessage().contains("hidden"), e.getMessage());
    // Only the exception type is checked here, not its message.
    assertThrows(IllegalStateException.class, () -> new StringHolder("value").getValue(1L));
  }
}
