// Stand-in for the host's client sessions: each is a container of per-client services (those plugin.xml registers
// at its level), disposed with the application or the project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Resolves services from every applicationService registration, not only from those that
 * plugin.xml marks for clients as the host does; the project session does the same with
 * projectService.
 */
class ClientAppSessionImpl(override val clientId: ClientId, override val type: ClientType, app: ApplicationImpl) :
  ComponentManagerImpl("com.intellij.applicationService", CoroutineScope(SupervisorJob(app.coroutineScope.coroutineContext[Job]))),
  ClientAppSession, ComponentManagerEx, UserDataHolder by UserDataHolderBase() {
  override val messageBus: MessageBus = MessageBus(this, "applicationListeners")
  override val projectSessions: MutableList<ClientProjectSession> = CopyOnWriteArrayList()
  override val isDisposed: Boolean get() = Disposer.isDisposed(this)

  init {
    Disposer.register(app, this)
  }

  override fun dispose() {
    coroutineScope.cancel()
  }

  override fun toString(): String = "ClientAppSession($clientId, $type)"
}

class ClientProjectSessionImpl(override val appSession: ClientAppSessionImpl, override val project: Project) :
  ComponentManagerImpl("com.intellij.projectService", CoroutineScope(SupervisorJob(appSession.coroutineScope.coroutineContext[Job]))),
  ClientProjectSession, UserDataHolder by UserDataHolderBase() {
  override val clientId: ClientId get() = appSession.clientId
  override val type: ClientType get() = appSession.type
  override val messageBus: MessageBus = MessageBus(this, "projectListeners")
  override val isDisposed: Boolean get() = Disposer.isDisposed(this)

  init {
    appSession.projectSessions.add(this)
    Disposer.register(appSession, this)
    if (project is ProjectImpl) Disposer.register(project, this)
  }

  override fun dispose() {
    appSession.projectSessions.remove(this)
    coroutineScope.cancel()
  }

  // Creates, in the scope, the services of this level that plugin.xml marks preload="true".
  suspend fun preloadServices(scope: CoroutineScope) {
    com.intellij.ide.plugins.PluginDescriptor.instance.extensions("com.intellij.projectService")
      .filter { it.attributes["preload"] == "true" }
      .map { registration ->
        scope.async { getService(Class.forName(registration.attributes["serviceInterface"] ?: registration.attributes["serviceImplementation"])) }
      }
      .awaitAll()
  }
}
