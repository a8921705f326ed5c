/*
 * Checks that a set of UI, consent and logging classes cannot be initialised, and that a step
 * handler cannot be built. The first test loads each named class and expects its static
 * initialiser to fail with a string index error as the cause. The second builds an anonymous
 * handler subclass and expects a state error whose message contains "hidden".
 */
package com.intellij.ide.remote;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.coroutines.inproduct.CallbackTarget;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Where the wizard, consent screen, dialogs, renderer, notifications and statistics logger stop: hidden strings. */
class WizardStopsTest {
  @Test
  void eachJobStopsAtClassLoadOnItsHiddenStringTable() {
    for (String name : List.of("com.intellij.ide.remote.TrialSessionController", "com.intellij.ide.remote.ExternalLinksPanel",
        "com.intellij.ide.remote.SubscriptionTipsService", "com.intellij.ide.codewithme.ui.WelcomeStepPanel",
        "com.intellij.ide.codewithme.ui.LicenseAgreementPanel", "com.intellij.ide.codewithme.ui.CardSwitchPanel",
        "com.intellij.ide.consent.ConsentPanel", "com.intellij.ide.inproduct.ErrorDialogs",
        "com.intellij.ide.inproduct.PluginListCellRenderer", "com.intellij.ide.inproduct.ProductNotifications",
        "com.intellij.ide.statistics.events.ReflectiveEventLogger")) {
      // Passing true as the second argument forces static initialisation, so the failure surfaces
      // here as ExceptionInInitializerError rather than at first use. The class name is the
      // assertion message, so a failing entry names itself.
      Throwable e = assertThrows(ExceptionInInitializerError.class, () -> Class.forName(name, true, getClass().getClassLoader()), name);
      assertInstanceOf(StringIndexOutOfBoundsException.class, e.getCause(), name);
    }
  }

  @Test
  void stepHandlerStopsAtItsFirstLookupByHiddenKey() {
    IllegalStateException e = assertThrows(IllegalStateException.class,
        () -> new RemoteHandlerBase(new ApplicationService(), new ItemKey(), 1L, new CallbackTarget() {}, null) {});
    assertTrue(e.getMessage().contains("hidden"), e.getMessage());
  }
}
