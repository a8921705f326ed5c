// Stand-in for the host's builder of a chooser popup over a list, table or tree: it keeps what is set on it and makes
// a popup of the chooser component.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private final Map<KeyStroke, ActionListener> keyboardActions = new LinkedHashMap<>();
  private final List<KeyStroke> additionalChooseKeystrokes = new ArrayList<>();
  private Function<? super T, String> itemsNamer;
  private T preselection;
  private boolean shouldScroll;
  private boolean hintUpdateSupply;
  private int adTextAlignment;
  private String title;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<? extends T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private JComponent southComponent;
  private Processor<? super JBPopup> pinCallback;
  private boolean requestFocus = true;
  private boolean resizable;
  private boolean movable;
  private String dimensionServiceKey;
  private boolean useDimensionServiceForXYLocation;
  private ActiveComponent commandButton;
  private boolean modalContext;
  private Dimension minSize;
  private boolean cancelKeyEnabled = true;
  private Computable<Boolean> cancelCallback;
  private boolean cancelOnClickOutside;
  private Component settingButton;
  private Function<Object, String> filteringNamer;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty = true;
  private int selectionMode;
  private Consumer<? super T> itemSelectedCallback;
  private Font font;
  private ListCellRenderer<? super T> renderer;
  private JBSplitter contentSplitter;
  private String adText;
  private String accessibleName;
  private int visibleRowCount = 15;
  private boolean closeOnEnter = true;
  private Component[] focusOwners;
  private JComponent eastComponent;
  private float alpha;
  private boolean mayBeParent;
  private boolean autoselectOnMouseMove;
  private boolean cancelOnWindowDeactivation;
  private boolean cancelOnOtherWindowOpen;
  private boolean autoPackHeightOnFiltering;

  public PopupChooserBuilder(JTable table) { chooserComponent = table; }
  public PopupChooserBuilder(JList<T> list) { chooserComponent = list; }
  public PopupChooserBuilder(JTree tree) { chooserComponent = tree; }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }
  @Override
  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { this.itemChosenCallback = callback; return this; }
  @Override
  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback) { this.itemsChosenCallback = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable callback) { this.itemChosenRunnable = callback; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { this.southComponent = cmp; return this; }
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { this.pinCallback = callback; return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; return this; }
  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { this.resizable = forceResizable; return this; }
  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { this.movable = forceMovable; return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { this.dimensionServiceKey = key; return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { this.useDimensionServiceForXYLocation = use; return this; }
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent button) { this.commandButton = button; return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { this.modalContext = modalContext; return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dim) { this.minSize = dim; return this; }
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { this.cancelKeyEnabled = enabled; return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { this.cancelCallback = callback; return this; }
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { this.cancelOnClickOutside = cancelOnClickOutside; return this; }
  public PopupChooserBuilder<T> setSettingButton(Component button) { this.settingButton = button; return this; }
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { this.filteringNamer = namer; return this; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { this.filterAlwaysVisible = state; return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { this.autoSelectIfEmpty = autoSelect; return this; }
  @Override
  public IPopupChooserBuilder<T> setSelectionMode(int selection) { this.selectionMode = selection; return this; }
  @Override
  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> callback) { this.itemSelectedCallback = callback; return this; }
  @Override
  public IPopupChooserBuilder<T> setFont(Font font) { this.font = font; return this; }
  @Override
  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) { this.renderer = renderer; return this; }
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { this.contentSplitter = splitter; return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { this.adText = ad; return this; }
  @Override
  public IPopupChooserBuilder<T> setAccessibleName(String title) { this.accessibleName = title; return this; }
  @Override
  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { this.closeOnEnter = closeOnEnter; return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { this.focusOwners = focusOwners; return this; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { this.eastComponent = cmp; return this; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { this.alpha = alpha; return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { this.mayBeParent = mayBeParent; return this; }
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { this.autoselectOnMouseMove = doAutoSelect; return this; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { this.cancelOnWindowDeactivation = cancelOnWindowDeactivation; return this; }
  @Override
  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { this.cancelOnOtherWindowOpen = cancelOnWindow; return this; }
  @Override
  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }

  @Override
  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    this.preselection = preselection;
    this.shouldScroll = shouldScroll;
    return this;
  }

  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { itemsNamer = namer; return this; }
  public Function<? super T, String> getItemsNamer() { return itemsNamer; }
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    keyboardActions.put(keyStroke, actionListener);
    return this;
  }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { listeners.add(listener); return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { additionalChooseKeystrokes.add(keyStroke); return this; }
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; adTextAlignment = alignment; return this; }
  @Override public IPopupChooserBuilder<T> withHintUpdateSupply() { hintUpdateSupply = true; return this; }
  /**
   * Gives null in this stub, where the host builder hands back an updater for the chooser's items.
   */
  @Override public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }
  @Override public int getVisibleRowCount() { return visibleRowCount; }
  @Override public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }
  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }
  public JComponent getChooserComponent() { return chooserComponent; }
  public JComponent getPreferableFocusComponent() { return chooserComponent; }
  public JScrollPane getScrollPane() { return new JBScrollPane(chooserComponent); }

  protected void addCenterComponentToContentPane(JPanel contentPane, JComponent component) {
    contentPane.add(component, BorderLayout.CENTER);
  }

  /**
   * Of the settings kept, only the title, focus request, minimum size, ad text, listeners and
   * south and east components reach the popup here; the chosen and selected callbacks, keyboard
   * actions, filtering, renderer, selection mode, preselection and cancel, move and resize
   * settings are stored but never used, unlike the host builder, which wires them into the popup.
   */
  @Override
  public JBPopup createPopup() {
    JPanel contentPane = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(contentPane, getScrollPane());
    if (southComponent != null) contentPane.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) contentPane.add(eastComponent, BorderLayout.EAST);
    AbstractPopup popup = new AbstractPopup().init(null, contentPane);
    popup.setCaption(title);
    popup.setRequestFocus(requestFocus);
    popup.setMinimumSize(minSize);
    if (adText != null) popup.setAdText(adText, adTextAlignment);
    for (JBPopupListener listener : listeners) popup.addListener(listener);
    return popup;
  }
}
