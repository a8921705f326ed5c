// Stand-in for the host licensing's logo header of the consent screen.
package com.intellij.ide.consentflow.inproduct;

import com.intellij.ide.consent.ConsentModel;

import javax.swing.JPanel;

public class LogoPanel extends JPanel {
  private final ConsentModel model;

  public LogoPanel(ConsentModel model, long key) {
    this.model = model;
    setOpaque(false);
  }
}
