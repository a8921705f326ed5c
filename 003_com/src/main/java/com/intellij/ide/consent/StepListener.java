package com.intellij.ide.consent;

// Told when the consent flow moves to a step.
@FunctionalInterface
public interface StepListener {
  /**
   * LayoutCallback answers by showing the card named by step.name().
   */
  void stepChanged(ConsentStep step);
}
