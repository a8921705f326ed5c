/*
 * Builds a map from id to settings page once, at construction, by instantiating each class
 * registered under the application and project extension tags. The infos sent to the client, the
 * array for settings groups and lookups by id all read this one map.
 */
package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.rd.platform.rdProjectId

/** The settings pages plugin.xml registers (application ones, and the project's), by id, as the client lists them. */
internal class BackendConfigurablesStorage(private val project: Project?) {
  private val configurables: Map<String, Configurable> = buildMap {
    // A null container loads nothing; this covers a null project and one that is not a
    // ComponentManagerImpl. A registration with no implementation class is skipped, as is one
    // whose class fails to load, instantiate or cast.
    fun load(tag: String, container: ComponentManagerImpl?) {
      if (container == null) return
      for (registration in PluginDescriptor.instance.extensions(tag)) {
        val className = registration.implementation ?: continue
        val configurable = runCatching { container.instantiate(Class.forName(className)) as Configurable }.getOrNull() ?: continue
        // The key is the id attribute, else the class name. Project pages load after application
        // pages, so a project page with the same key replaces the application one.
        put(registration.attributes["id"] ?: className, configurable)
      }
    }
    load("com.intellij.applicationConfigurable", ApplicationManager.getApplication() as? ApplicationImpl)
    load("com.intellij.projectConfigurable", project as? ComponentManagerImpl)
  }

  val configurablesInfos: List<ConfigurableInfo> = configurables.map { (id, configurable) ->
    ConfigurableInfo(id, configurable.displayName, isTopComponentProvider = configurable is Configurable.TopComponentProvider,
                     projectId = project?.rdProjectId, className = configurable.javaClass.name)
  }

  val groupInfos: List<ConfigurableInfo> = emptyList()

  val allConfigurables: Array<Configurable> get() = configurables.values.toTypedArray()

  fun getConfigurable(id: String): Configurable? = configurables[id]
}

internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
