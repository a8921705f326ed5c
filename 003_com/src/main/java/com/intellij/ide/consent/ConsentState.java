package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JPanel;

// The details panel of the selected consent.
public class ConsentState extends JPanel {
  private final long key;
  private final Consent consent;

  public ConsentState(long key, Consent consent) {
    this.key = key;
    this.consent = consent;
    // Not opaque, so the parent's background shows through the details panel.
    setOpaque(false);
  }
}
