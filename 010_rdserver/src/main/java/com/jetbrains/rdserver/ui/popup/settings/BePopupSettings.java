/*
 * Holds the settings of a popup that a client is to show as plain fields with getters and setters,
 * and combines them with a content provider into the model sent to the client. The session is
 * fixed at construction, and the content providers build their conversion options from it. Only
 * content, title text and the position context reach that model.
 */
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.util.Processor;
import com.jetbrains.ide.model.uiautomation.BeControl;
import com.jetbrains.ide.model.uiautomation.BeLabel;
import com.jetbrains.rd.ide.model.BeAbstractPopup;
import com.jetbrains.rd.ide.model.BePopupPositionContext;
import com.jetbrains.rd.util.lifetime.Lifetime;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.Icon;
import javax.swing.JComponent;

// What a popup shown on a client is made of (gathered from the popup and its builder), and the model made from it.
// Java, as its callers set some values through properties and others through setters.
public class BePopupSettings {
  /**
   * A regular icon and an inactive icon for the title, fixed once made. Either one may be null.
   */
  public static final class TitleIcon {
    private final Icon regular;
    private final Icon inactive;

    public TitleIcon(Icon regular, Icon inactive) {
      this.regular = regular;
      this.inactive = inactive;
    }

    public Icon getRegular() { return regular; }
    public Icon getInactive() { return inactive; }
  }

  private final ClientAppSession session;
  /**
   * Copy-on-write, so listeners can be added while others are being iterated. The getter hands out
   * this live list.
   */
  private final List<JBPopupListener> popupListeners = new CopyOnWriteArrayList<>();
  /**
   * Kept as a control rather than a string. setTitle wraps the text in a label, and getBeModel
   * reads the text back only when the title is a label.
   */
  private BeControl title;
  /**
   * Starts as an instance holding two null icons, so readers find a TitleIcon unless setTitleIcon
   * is given null.
   */
  private TitleIcon titleIcon = new TitleIcon(null, null);
  private String adText;
  private boolean modal;
  /**
   * Defaults: focus is requested, clicking outside, window deactivation and the cancel key all
   * cancel, and the popup is focusable. Modal, movable, resizable and cancelling when another
   * window opens all start off.
   */
  private boolean requestFocus = true;
  private Dimension minimumSize;
  private Dimension size;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  private boolean cancelOnClickOutside = true;
  private boolean cancelOnOtherWindowOpen;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelKeyEnabled = true;
  private Computable<Boolean> cancelCallback;
  /**
   * The position the popup points at. It goes into the model unchanged and is null if never set.
   */
  private BePopupPositionContext context;
  private String dimensionServiceKey;
  private boolean useKeyForXYLocation;
  /**
   * Starts true, and the list content provider's modifySettings sets it true again.
   */
  private boolean focusable = true;
  private boolean movable;
  private boolean resizable;
  private JComponent footer;
  private Component leftToolbarComponent;
  private ActiveComponent rightToolbarComponent;
  private Processor<? super JBPopup> pinCallback;
  private boolean ok;
  private Component owner;

  public BePopupSettings(ClientAppSession session) { this.session = session; }

  public ClientAppSession getSession() { return session; }
  public List<JBPopupListener> getPopupListeners() { return popupListeners; }

  public BeControl getTitle() { return title; }
  public void setTitle(String title) {
    // A null title clears the title rather than making a label with null text.
    if (title == null) { this.title = null; return; }
    BeLabel label = new BeLabel(false);
    // For example, setTitle("Run") stores a label whose text is "Run", and getBeModel later sends
    // "Run" as the title text.
    label.getText().set(title);
    this.title = label;
  }
  public TitleIcon getTitleIcon() { return titleIcon; }
  public void setTitleIcon(TitleIcon titleIcon) { this.titleIcon = titleIcon; }

  public String getAdText() { return adText; }
  public void setAdText(String adText) { this.adText = adText; }
  public boolean isModal() { return modal; }
  public void setModal(boolean modal) { this.modal = modal; }
  public boolean getRequestFocus() { return requestFocus; }
  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }
  public Dimension getMinimumSize() { return minimumSize; }
  public void setMinimumSize(Dimension minimumSize) { this.minimumSize = minimumSize; }
  public Dimension getSize() { return size; }
  public void setSize(Dimension size) { this.size = size; }
  public boolean isSpeedSearchAlwaysShown() { return speedSearchAlwaysShown; }
  public void setSpeedSearchAlwaysShown(boolean shown) { speedSearchAlwaysShown = shown; }
  public String getSpeedSearchEmptyText() { return speedSearchEmptyText; }
  public void setSpeedSearchEmptyText(String text) { speedSearchEmptyText = text; }
  /**
   * Two getters read one field, so both names give the same value.
   */
  public boolean getCancelOnClickOutside() { return cancelOnClickOutside; }
  public boolean isCancelOnClickOutside() { return cancelOnClickOutside; }
  public void setCancelOnClickOutside(boolean value) { cancelOnClickOutside = value; }
  public boolean getCancelOnOtherWindowOpen() { return cancelOnOtherWindowOpen; }
  public void setCancelOnOtherWindowOpen(boolean value) { cancelOnOtherWindowOpen = value; }
  public boolean isCancelOnWindowDeactivation() { return cancelOnWindowDeactivation; }
  public void setCancelOnWindowDeactivation(boolean value) { cancelOnWindowDeactivation = value; }
  public boolean isCancelKeyEnabled() { return cancelKeyEnabled; }
  public void setCancelKeyEnabled(boolean value) { cancelKeyEnabled = value; }
  public Computable<Boolean> getCancelCallback() { return cancelCallback; }
  public void setCancelCallback(Computable<Boolean> callback) { cancelCallback = callback; }
  public BePopupPositionContext getContext() { return context; }
  public void setContext(BePopupPositionContext context) { this.context = context; }
  public String getDimensionServiceKey() { return dimensionServiceKey; }
  public void setDimensionServiceKey(String key) { dimensionServiceKey = key; }
  public boolean getUseKeyForXYLocation() { return useKeyForXYLocation; }
  public void setUseKeyForXYLocation(boolean value) { useKeyForXYLocation = value; }
  public boolean getFocusable() { return focusable; }
  public void setFocusable(boolean focusable) { this.focusable = focusable; }
  public boolean isMovable() { return movable; }
  public void setMovable(boolean movable) { this.movable = movable; }
  public boolean isResizable() { return resizable; }
  public void setResizable(boolean resizable) { this.resizable = resizable; }
  public JComponent getFooter() { return footer; }
  public void setFooter(JComponent footer) { this.footer = footer; }
  public Component getLeftToolbarComponent() { return leftToolbarComponent; }
  public void setLeftToolbarComponent(Component component) { leftToolbarComponent = component; }
  public ActiveComponent getRightToolbarComponent() { return rightToolbarComponent; }
  public void setRightToolbarComponent(ActiveComponent component) { rightToolbarComponent = component; }
  public Processor<? super JBPopup> getPinCallback() { return pinCallback; }
  public void setPinCallback(Processor<? super JBPopup> callback) { pinCallback = callback; }
  public boolean getOk() { return ok; }
  public void setOk(boolean ok) { this.ok = ok; }
  public Component getOwner() { return owner; }
  public void setOwner(Component owner) { this.owner = owner; }

  // The model sent to the client: the provider's content, the title's text and the position context.
  public BeAbstractPopup getBeModel(Lifetime lifetime, JBPopup popup, BePopupContentProvider provider) {
    // The content is converted first. The default and lux providers read only the session from
    // these settings, plus the lifetime that bounds the converted control's tracking.
    BeControl content = provider.createContent(this, lifetime);
    // Only a label title yields text. A null title, or a title that is some other control, sends
    // null.
    String titleText = title instanceof BeLabel ? ((BeLabel)title).getText().getValue() : null;
    // The model carries exactly three values: the content, the title text and the position
    // context, which may be null.
    return new BeAbstractPopup(content, titleText, context);
  }
}
