// Stand-in for the host's data manager: a component's data context reads the providers registered on it and on
// its parents.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.awt.Component
import java.util.WeakHashMap

@Service
class DataManager {
  private val providers = WeakHashMap<Component, (String) -> Any?>()

  fun registerDataProvider(component: Component, provider: (String) -> Any?) = synchronized(providers) { providers[component] = provider }

  fun removeDataProvider(component: Component) = synchronized(providers) { providers.remove(component) }

  /**
   * Asks only providers registered here, nearest component first; the platform also asks
   * components that implement DataProvider.
   */
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }.firstNotNullOfOrNull { c -> synchronized(providers) { providers[c] }?.invoke(dataId) }
  }

  companion object {
    @JvmStatic fun getInstance(): DataManager = service()

    fun registerDataProvider(component: Component, provider: (String?) -> Any?) = getInstance().registerDataProvider(component, provider)

    fun removeDataProvider(component: Component) = getInstance().removeDataProvider(component)
  }
}
