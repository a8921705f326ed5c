/*
 * Hands links clicked in an editor pane to BrowserUtil.
 */
package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

// Opens a link of the consent text in the browser.
class HyperlinkHandler implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  HyperlinkHandler(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Only ACTIVATED events count, so hovering opens nothing. The description is the raw link
    // text, so it is usable even when no URL could be built; a null one is skipped.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getDescription() != null) {
      BrowserUtil.browse(event.getDescription());
    }
  }
}
