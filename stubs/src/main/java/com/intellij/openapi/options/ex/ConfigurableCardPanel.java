// Stand-in for the host IDE's settings card panel: a page's component, made by the page.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ConfigurableCardPanel {
  public static JComponent createConfigurableComponent(UnnamedConfigurable configurable) {
    JComponent component = configurable.createComponent();
    return component != null ? component : new JPanel();
  }
}
