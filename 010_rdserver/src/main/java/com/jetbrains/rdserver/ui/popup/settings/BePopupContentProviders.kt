package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Font
import javax.swing.JComponent

// What a popup shown on a client holds: its content component, converted when the popup is shown.
abstract class BePopupContentProvider {
  abstract val initialContent: JComponent
  var finalRunnable: Runnable? = null

  /**
   * The default leaves the settings as they are. Subclasses override it to change them.
   */
  open fun modifySettings(settings: BePopupSettings) {}

  /**
   * Converted in the POPUP context with the settings' session. The converted model lives as long
   * as the given lifetime.
   */
  open fun createContent(settings: BePopupSettings, lifetime: Lifetime): BeControl =
    initialContent.toBeModel(TrackOptions(settings.session, conversionContext = BeConversionContext.POPUP), lifetime)
}

// Content streamed as it is painted (lux), resized with the popup.
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * Same as the default, except the conversion uses the LUX context.
   */
  override fun createContent(settings: BePopupSettings, lifetime: Lifetime): BeControl =
    initialContent.toBeModel(TrackOptions(settings.session, conversionContext = BeConversionContext.LUX), lifetime)
}

// The chooser list (or table, or tree) of a popup, and what happens when items are picked in it.
class BeListPopupContentProvider<T>(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * Every callback is null until it is set. The properties' own setters are private, so callers go
   * through the named set methods below.
   */
  var itemChosenCallback: Consumer<in T>? = null; private set
  var itemsChosenCallback: Consumer<in MutableSet<out T>>? = null; private set
  var itemChosenRunnable: Runnable? = null; private set
  var itemSelectedCallback: Consumer<in T?>? = null; private set
  var namer: Function<in T, String>? = null; private set
  var font: Font? = null; private set
  var filterAlwaysVisible = false; private set
  /**
   * Defaults: empty auto-select, scrolling to the preselected value and closing on Enter are on.
   * An always visible filter and auto-select on move are off.
   */
  var autoSelectIfEmpty = true; private set
  var shouldScrollToPreselectedValue = true; private set
  var closeOnEnter = true; private set
  var autoselectOnMove = false; private set

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosenCallback = callback }
  fun setItemsChosenCallBack(callback: Consumer<in MutableSet<out T>>) { itemsChosenCallback = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenRunnable = runnable }
  /**
   * Passing null clears the callback.
   */
  fun setItemSelectedCallback(callback: Consumer<in T?>?) { itemSelectedCallback = callback }
  fun setNamerForFiltering(namer: Function<in T, String>?) { this.namer = namer }
  fun setFont(font: Font?) { this.font = font }
  fun setFilterAlwaysVisible(state: Boolean) { filterAlwaysVisible = state }
  fun setAutoSelectIfEmpty(autoSelect: Boolean) { autoSelectIfEmpty = autoSelect }
  fun setShouldScrollToPreselectedValue(scroll: Boolean) { shouldScrollToPreselectedValue = scroll }
  fun setCloseOnEnter(closeOnEnter: Boolean) { this.closeOnEnter = closeOnEnter }
  fun setAutoselectOnMove(autoselect: Boolean) { autoselectOnMove = autoselect }

  // A chosen item is told to the callbacks: the single-item one, the set one, then the plain one.
  fun itemsChosen(items: Set<T>) {
    // Each item goes to the single-item callback in the set's iteration order. An empty set skips
    // it but still reaches the set callback and the runnable.
    items.forEach { itemChosenCallback?.consume(it) }
    // The set callback gets a fresh mutable copy, so whatever it changes leaves the caller's set
    // untouched.
    itemsChosenCallback?.consume(items.toMutableSet())
    itemChosenRunnable?.run()
  }

  override fun modifySettings(settings: BePopupSettings) {
    // A list popup is always made focusable, overriding any earlier value.
    settings.focusable = true
  }
}
