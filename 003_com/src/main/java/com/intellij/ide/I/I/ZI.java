package com.intellij.ide.I.I;

import com.intellij.ide.I.I.I.P;

import javax.swing.JPanel;

// The left part of the licensing dialog's button row; its content comes from the presenter through hidden keys.
final class ZI extends JPanel {
  /**
   * The presenter the row reads its content from; set once and never reassigned.
   */
  private final P presenter;

  ZI(long key, P presenter) {
    this.presenter = presenter;
  }
}
