// Stand-in for the host's options of where a popup is shown: at an anchor of its owner, or at a screen point.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  public enum Anchor { TopLeft, TopRight, BottomLeft, BottomRight, Center }

  public static final class PopupShowOptions {
    private final Component owner;
    private final Anchor ownerAnchor;
    private final Anchor popupAnchor;
    private final int screenX;
    private final int screenY;

    PopupShowOptions(Component owner, Anchor ownerAnchor, Anchor popupAnchor, int screenX, int screenY) {
      this.owner = owner;
      this.ownerAnchor = ownerAnchor;
      this.popupAnchor = popupAnchor;
      this.screenX = screenX;
      this.screenY = screenY;
    }

    public Component getOwner() { return owner; }
    public Anchor getOwnerAnchor() { return ownerAnchor; }
    public Anchor getPopupAnchor() { return popupAnchor; }
    public int getScreenX() { return screenX; }
    public int getScreenY() { return screenY; }
  }

  private Component owner;
  private Anchor ownerAnchor;
  private Anchor popupAnchor = Anchor.TopLeft;
  private int screenX;
  private int screenY;

  public PopupShowOptionsBuilder withOwner(Component owner) { this.owner = owner; return this; }
  public PopupShowOptionsBuilder withOwnerAnchor(Anchor anchor) { this.ownerAnchor = anchor; return this; }
  public PopupShowOptionsBuilder withPopupAnchor(Anchor anchor) { this.popupAnchor = anchor; return this; }
  public PopupShowOptionsBuilder withScreenXY(int x, int y) { screenX = x; screenY = y; return this; }

  public PopupShowOptions build() {
    return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY);
  }
}
