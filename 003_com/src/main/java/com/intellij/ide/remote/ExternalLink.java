/*
 * Link value that holds display text, key, icon and tag, all fixed at construction, with no
 * accessors of its own.
 */
package com.intellij.ide.remote;

import javax.swing.Icon;

// A link shown by the external-links participant.
public class ExternalLink {
  private final String text;
  private final long key;
  private final Icon icon;
  private final String tag;

  public ExternalLink(String text, long key, Icon icon, String tag) {
    this.text = text;
    this.key = key;
    this.icon = icon;
    this.tag = tag;
  }
}
