// Stand-in for the host IDE's tool window. The members the stand-in manager's plain tool window doesn't hold throw.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface ToolWindow {
  String getId();
  boolean isVisible();
  void show(Runnable runnable);
  void hide(Runnable runnable);

  default void show() { show(null); }
  default void hide() { hide(null); }

  private static UnsupportedOperationException unsupported() { return new UnsupportedOperationException(); }

  /**
   * From here down every member throws UnsupportedOperationException by default, so a ToolWindow
   * that overrides only the four abstract members above still compiles, and calls such as
   * getTitle, isActive or getContentManager fail only at run time; in the platform these are
   * members each tool window answers.
   */
  default Project getProject() { throw unsupported(); }
  default Disposable getDisposable() { throw unsupported(); }
  default boolean isDisposed() { throw unsupported(); }
  default JComponent getComponent() { throw unsupported(); }
  default void setTitleActions(List<AnAction> actions) { throw unsupported(); }
  default ContentManager getContentManager() { throw unsupported(); }
  default ContentManager getContentManagerIfCreated() { throw unsupported(); }
  default StatusText getEmptyText() { throw unsupported(); }
  default ToolWindowAnchor getAnchor() { throw unsupported(); }
  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) { throw unsupported(); }
  default boolean canCloseContents() { throw unsupported(); }
  default boolean isSplitMode() { throw unsupported(); }
  default void setSplitMode(boolean split, Runnable runnable) { throw unsupported(); }
  default ActionCallback getReady(Object requestor) { throw unsupported(); }
  default boolean isActive() { throw unsupported(); }
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { throw unsupported(); }
  default void remove() { throw unsupported(); }
  default boolean isAutoHide() { throw unsupported(); }
  default void setAutoHide(boolean value) { throw unsupported(); }
  default ToolWindowType getType() { throw unsupported(); }
  default void setType(ToolWindowType type, Runnable runnable) { throw unsupported(); }
  default Icon getIcon() { throw unsupported(); }
  default void setIcon(Icon icon) { throw unsupported(); }
  default String getTitle() { throw unsupported(); }
  default void setTitle(String title) { throw unsupported(); }
  default String getStripeTitle() { throw unsupported(); }
  default void setStripeTitle(String title) { throw unsupported(); }
  default void setStripeTitleProvider(Supplier<String> title) { throw unsupported(); }
  default boolean isAvailable() { throw unsupported(); }
  default void setAvailable(boolean value) { throw unsupported(); }
  default void setAvailable(boolean value, Runnable runnable) { throw unsupported(); }
  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) { throw unsupported(); }
  default void setDefaultContentUiType(ToolWindowContentUiType type) { throw unsupported(); }
  default ToolWindowContentUiType getContentUiType() { throw unsupported(); }
  default void installWatcher(ContentManager contentManager) { throw unsupported(); }
  default void addContentManagerListener(ContentManagerListener listener) { throw unsupported(); }
  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds) { throw unsupported(); }
  default void setToHideOnEmptyContent(boolean hideOnEmpty) { throw unsupported(); }
  default boolean isShowStripeButton() { throw unsupported(); }
  default void setShowStripeButton(boolean value) { throw unsupported(); }
  default void showContentPopup(InputEvent inputEvent) { throw unsupported(); }
  default void stretchWidth(int value) { throw unsupported(); }
  default void stretchHeight(int value) { throw unsupported(); }
  default void setAdditionalGearActions(ActionGroup additionalGearActions) { throw unsupported(); }
  default void setTabActions(AnAction... actions) { throw unsupported(); }
  default void setTabDoubleClickActions(List<AnAction> actions) { throw unsupported(); }
}
