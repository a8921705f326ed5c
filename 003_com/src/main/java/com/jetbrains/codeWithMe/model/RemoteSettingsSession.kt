package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.RdOptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// Remote settings model: the backend's settings pages and, for each page the client shows, its model.
class RemoteSettingsSession() {
  /**
   * Both lists start empty; the secondary constructor fills them right after creation.
   */
  val configurables = Property<List<ConfigurableInfo>>(emptyList())
  val groups = Property<List<ConfigurableInfo>>(emptyList())
  /**
   * One model per page the client shows, not one per page in configurables.
   */
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  // set by the backend once a newer session should replace this one, and by the client once it is closed
  val plannedToDispose = Property(false)
  /**
   * Starts false and is kept apart from plannedToDispose.
   */
  val canBeDisposed = Property(false)

  constructor(configurablesInfos: List<ConfigurableInfo>, groupInfos: List<ConfigurableInfo>) : this() {
    configurables.set(configurablesInfos)
    groups.set(groupInfos)
  }
}

/**
 * A null parentId or children means none given; entries of children may be null as well.
 */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val parentId: String? = null,
  val description: String? = null,
  val children: List<ConfigurableInfo?>? = null,
  val isTopComponentProvider: Boolean = false,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val className: String? = null,
)

// A page's state: the client asks for content and top component, the backend answers and reports modification.
class ConfigurableModel(val id: String) {
  /**
   * Starts false; the backend sets it once checkIsModified asks it to check.
   */
  val isModified = Property(false)
  val checkIsModified = Signal<Unit>()
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

class ConfigurableComponent {
  /**
   * Optional property: stays unset until content arrives, which is not the same as an empty
   * content.
   */
  val content = RdOptProperty<ConfigurableComponentContent>()
}

abstract class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()
/**
 * An explicit empty page, set instead of leaving content unset.
 */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class TopComponentModel {
  val topComponent = RdOptProperty<BeControl>()
  val topComponentControllerModel = RdOptProperty<TopComponentControllerModel>()
}

class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}
