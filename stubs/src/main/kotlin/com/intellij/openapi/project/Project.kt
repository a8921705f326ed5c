// Stand-in for the host IDE's projects: a project is a folder; opening one runs the startup activities that
// plugin.xml registers, and an activity that throws is logged.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.startup.StartupActivity
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.nio.file.Path

interface Project : ComponentManager, UserDataHolder {
  val name: String
  val basePath: String?
  val isDisposed: Boolean
  fun isOpen(): Boolean
}

class ProjectImpl(path: Path, app: ApplicationImpl) :
  ComponentManagerImpl("com.intellij.projectService", CoroutineScope(SupervisorJob(app.coroutineScope.coroutineContext[kotlinx.coroutines.Job]))),
  Project, UserDataHolder by UserDataHolderBase() {
  @Volatile private var disposed = false
  override val name: String = path.fileName?.toString() ?: path.toString()
  override val basePath: String = path.toString()
  override val messageBus: MessageBus = MessageBus(this, "projectListeners")

  override val isDisposed: Boolean get() = disposed
  override fun isOpen(): Boolean = !disposed && this in ProjectManager.getInstance().openProjects
  override fun dispose() {
    disposed = true
    coroutineScope.cancel()
  }
  override fun toString(): String = "Project(name=$name, path=$basePath)"
}

open class ProjectManager {
  private val projects = java.util.concurrent.CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = projects.toTypedArray()

  /** The template project that new projects take their settings from; it has no files of its own. */
  val defaultProject: Project by lazy {
    ProjectImpl(Path.of(com.intellij.openapi.application.PathManager.getConfigPath(), "default"),
                ApplicationManager.getApplication() as ApplicationImpl)
  }

  /** Opens the folder as a project and runs the startup activities in the project's scope. */
  fun loadAndOpenProject(filePath: String): Project {
    val app = ApplicationManager.getApplication() as ApplicationImpl
    val project = ProjectImpl(Path.of(filePath).toAbsolutePath().normalize(), app)
    Disposer.register(app, project)
    projects.add(project)
    val log = Logger.getInstance(ProjectManager::class.java)
    log.info("opened project $project")
    project.coroutineScope.launch {
      for (activity in POST_STARTUP_ACTIVITY.extensionList) {
        try {
          when (activity) {
            is ProjectActivity -> activity.execute(project)
            is StartupActivity -> activity.runActivity(project)
          }
          log.info("startup activity ${activity.javaClass.name} done")
        }
        catch (e: Throwable) {
          log.error("startup activity ${activity.javaClass.name} failed", e)
        }
      }
    }
    return project
  }

  fun closeProject(project: Project): Boolean {
    // Only removes and disposes; the host also saves the project and tells project listeners
    // before it closes.
    if (!projects.remove(project)) return false
    Disposer.dispose(project)
    return true
  }

  companion object {
    private val POST_STARTUP_ACTIVITY = ExtensionPointName<Any>("com.intellij.postStartupActivity")
    private var instance: ProjectManager? = null

    @JvmStatic fun getInstance(): ProjectManager = synchronized(this) { instance ?: ProjectManager().also { instance = it } }
    @JvmStatic fun getInstanceIfCreated(): ProjectManager? = instance
  }
}
