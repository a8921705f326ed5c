// Stand-in for the host IDE's component manager: services come from plugin.xml (or @Service) on first request,
// each created once.
package com.intellij.openapi.components

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

interface ComponentManager : Disposable {
  val messageBus: MessageBus
  fun <T> getService(serviceClass: Class<T>): T
  fun <T> getServiceIfCreated(serviceClass: Class<T>): T?
}

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}

abstract class ComponentManagerImpl(private val serviceTag: String, val coroutineScope: CoroutineScope) : ComponentManager {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  @Suppress("UNCHECKED_CAST")
  override fun <T> getService(serviceClass: Class<T>): T {
    services[serviceClass]?.let { return it as T }
    synchronized(services) {
      services[serviceClass]?.let { return it as T }
      val registration = PluginDescriptor.instance.extensions(serviceTag).firstOrNull {
        (it.attributes["serviceInterface"] ?: it.attributes["serviceImplementation"]) == serviceClass.name
      }
      // A class that is neither registered nor marked @Service throws here, whereas the host's
      // getService gives null for a service that is not registered.
      val implementation = when {
        registration != null -> Class.forName(registration.attributes["serviceImplementation"], true, serviceClass.classLoader)
        serviceClass.isAnnotationPresent(Service::class.java) -> serviceClass
        else -> throw IllegalStateException("no service ${serviceClass.name} in $serviceTag")
      }
      val service = instantiate(implementation)
      services[serviceClass] = service
      if (service is Disposable) Disposer.register(this, service)
      return service as T
    }
  }

  /** Creates a class the way the host does: with this container, its coroutine scope, both, or nothing. */
  fun instantiate(implementation: Class<*>): Any {
    val candidates = listOf<Any>(this, coroutineScope)
    for (constructor in implementation.declaredConstructors.sortedByDescending { it.parameterCount }) {
      val args = constructor.parameterTypes.map { type -> candidates.firstOrNull { type.isInstance(it) } ?: break }
      if (args.size == constructor.parameterCount) {
        constructor.isAccessible = true
        return constructor.newInstance(*args.toTypedArray())
      }
    }
    implementation.declaredFields.firstOrNull { it.name == "INSTANCE" }?.let { return it.get(null) }
    throw IllegalStateException("can't create ${implementation.name}")
  }
}

inline fun <reified T : Any> service(): T =
  com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> serviceIfCreated(): T? =
  com.intellij.openapi.application.ApplicationManager.getApplication().getServiceIfCreated(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)
