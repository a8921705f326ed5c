package com.intellij.ide.I.I.Z;

import javax.swing.JPanel;

// The licensing dialog's info panel; its members are reached by hidden keys.
public class j extends JPanel {
}
