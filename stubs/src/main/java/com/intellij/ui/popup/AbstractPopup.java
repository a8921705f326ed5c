// Stand-in for the host's popup: its content, listeners and settings; showing it marks it visible and tells the
// listeners (there are no windows of its own here), cancelling hides and disposes it.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.ui.popup.StackingPopupDispatcher;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private JComponent content = new JPanel();
  private Project project;
  private String caption;
  private String adText;
  private Runnable finalRunnable;
  private boolean requestFocus;
  private boolean modalContext;
  private Dimension minimumSize;
  private Dimension size;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  private boolean visible;
  private boolean disposed;
  private boolean ok;

  public AbstractPopup() {
  }

  public AbstractPopup init(Project project, JComponent content) {
    this.project = project;
    this.content = content;
    return this;
  }

  /**
   * Ignores the project and takes the first active window, or null; the host looks up the
   * project's own frame.
   */
  public static Window getCurrentWindow(Project project) {
    for (Window window : Window.getWindows()) {
      if (window.isActive()) return window;
    }
    return null;
  }

  @Override public void addListener(JBPopupListener listener) { listeners.add(listener); }
  public void removeListener(JBPopupListener listener) { listeners.remove(listener); }
  /**
   * The alignment is ignored.
   */
  public void setAdText(String text, int alignment) { adText = text; }
  public String getAdText() { return adText; }

  public CaptionPanel getTitle() {
    TitlePanel panel = new TitlePanel(null, null);
    panel.setText(caption);
    return panel;
  }

  public void setCaption(String title) { caption = title; }
  public boolean isModalContext() { return modalContext; }
  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }
  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }
  public void setMinimumSize(Dimension size) { minimumSize = size; }
  public void setSpeedSearchAlwaysShown() { speedSearchAlwaysShown = true; }
  public void setSpeedSearchEmptyText(String text) { speedSearchEmptyText = text; }
  @Override public boolean isVisible() { return visible; }
  public boolean isPersistent() { return false; }
  public Project getProject() { return project; }
  public JComponent getComponent() { return content; }
  @Override public JComponent getContent() { return content; }
  public boolean canShow() { return !visible && !disposed; }
  public boolean isFocused() { return visible && requestFocus; }
  public boolean isNativePopup() { return false; }
  /**
   * Empty here; the host moves the popup's window so it fits on the screen.
   */
  public void moveToFitScreen() { }
  public void setOk(boolean ok) { this.ok = ok; }
  public boolean isOk() { return ok; }
  public void setSize(Dimension size) { this.size = size; }
  public Dimension getSize() { return size; }
  /**
   * Takes the content's preferred size whatever the two flags say, unlike the host, which packs
   * only the dimensions asked for.
   */
  public void pack(boolean width, boolean height) { size = content.getPreferredSize(); }
  /**
   * Always the origin here; the host works out a position from the data context.
   */
  public Point getBestPositionFor(DataContext dataContext) { return new Point(); }

  /**
   * Positions and alignment are ignored: every show variant down to showImpl only passes an owner
   * on to show(Component), and nothing is placed.
   */
  public void showInCenterOf(Component component) { show(component); }
  public void showUnderneathOf(Component component) { show(component); }
  public void showUnderneathOf(Component component, boolean useAlignment) { show(component); }
  public void show(RelativePoint point) { show(point.getComponent()); }
  public void showInBestPositionFor(DataContext dataContext) { show(dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)); }
  public void showInBestPositionFor(Editor editor) { show(editor.getContentComponent()); }
  public void showInScreenCoordinates(Component owner, Point point) { show(owner); }
  public void showInFocusCenter() { show((Component)null); }
  public void showCenteredInCurrentWindow(Project project) { show(getCurrentWindow(project)); }
  protected void showImpl(PopupShowOptionsBuilder showOptions) { show(showOptions.build().getOwner()); }
  protected void beforeShow() { }

  @Override
  public void show(Component owner) {
    if (!canShow()) return;
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    beforeShow();
    visible = true;
    StackingPopupDispatcher.getInstance().onPopupShown(this);
  }

  @Override public void cancel() { cancel(null); }

  public void cancel(InputEvent e) {
    if (disposed) return;
    boolean wasVisible = visible;
    visible = false;
    StackingPopupDispatcher.getInstance().onPopupHidden(this);
    if (wasVisible) {
      for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    }
    dispose();
  }

  @Override
  public void dispose() {
    if (disposed) return;
    disposed = true;
    visible = false;
    if (finalRunnable != null) finalRunnable.run();
  }

  @Override public boolean isDisposed() { return disposed; }
}
