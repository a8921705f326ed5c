// Stand-in for the host IDE's Application: services from plugin.xml, the message bus, the event thread (AWT's)
// and exit.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.awt.EventQueue
import java.util.concurrent.CountDownLatch

interface Application : ComponentManager, UserDataHolder {
  fun invokeLater(runnable: Runnable)
  /**
   * The state is ignored and the runnable is queued at once, whereas the host holds it until the
   * given modality allows it to run.
   */
  fun invokeLater(runnable: Runnable, state: ModalityState) = invokeLater(runnable)
  fun invokeAndWait(runnable: Runnable)
  fun isDispatchThread(): Boolean
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean)
  fun exit() = exit(false, false, false)
  val isInternal: Boolean get() = java.lang.Boolean.getBoolean("idea.is.internal")
  val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  val isDisposed: Boolean get() = com.intellij.openapi.util.Disposer.isDisposed(this)
  fun addApplicationListener(listener: ApplicationListener, parent: com.intellij.openapi.Disposable)
}

object ApplicationManager {
  private var application: Application? = null

  /**
   * Throws before setApplication is called, whereas the host's getApplication gives null when no
   * application is set.
   */
  @JvmStatic fun getApplication(): Application = application ?: throw IllegalStateException("the application is not started")

  @JvmStatic fun setApplication(app: Application) { application = app }
}

class ApplicationImpl : ComponentManagerImpl("com.intellij.applicationService", CoroutineScope(SupervisorJob() + Dispatchers.Default)), Application,
  UserDataHolder by UserDataHolderBase() {
  private val exited = CountDownLatch(1)

  override val messageBus: MessageBus = MessageBus(this, "applicationListeners")

  override fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)

  override fun invokeAndWait(runnable: Runnable) {
    if (EventQueue.isDispatchThread()) runnable.run() else EventQueue.invokeAndWait(runnable)
  }

  override fun isDispatchThread(): Boolean = EventQueue.isDispatchThread()

  private val applicationListeners = java.util.concurrent.CopyOnWriteArrayList<ApplicationListener>()

  /** The listeners of read and write actions, told by whoever runs a write action. */
  val listeners: List<ApplicationListener> get() = applicationListeners

  override fun addApplicationListener(listener: ApplicationListener, parent: com.intellij.openapi.Disposable) {
    applicationListeners.add(listener)
    Disposer.register(parent) { applicationListeners.remove(listener) }
  }

  /**
   * The three flags are ignored: this stub never asks for confirmation or restarts and only
   * disposes the application once, unlike the host.
   */
  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    if (exited.count == 0L) return
    Disposer.dispose(this)
    exited.countDown()
  }

  override fun dispose() { coroutineScope.cancel() }

  /** Blocks until the application exits. */
  fun waitForExit() = exited.await()
}
