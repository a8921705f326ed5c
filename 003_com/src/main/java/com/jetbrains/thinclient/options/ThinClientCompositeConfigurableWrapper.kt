/*
 * Wraps a remote settings page so that a local child page is edited along with it: everything not
 * overridden is delegated to the remote page, while the modified check, apply, reset and disposal
 * run on both, remote first. Adding another child nests a new wrapper around this one, so several
 * children form a chain.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

// A remote page with local child pages added under it: the remote page's state plus each child's.
class ThinClientCompositeConfigurableWrapper(
  private val remote: HierarchicalConfigurable,
  private val child: Configurable,
) : HierarchicalConfigurable by remote {
  override fun createComponent(): JComponent? = remote.createComponent()
  /**
   * A change on either side marks the combined page as modified.
   */
  override fun isModified(): Boolean = remote.isModified() || child.isModified()
  override fun apply() {
    remote.apply()
    child.apply()
  }
  override fun reset() {
    remote.reset()
    child.reset()
  }
  override fun disposeUIResources() {
    remote.disposeUIResources()
    child.disposeUIResources()
  }
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    if (configurable != null) ThinClientCompositeConfigurableWrapper(this, configurable) else this
}
