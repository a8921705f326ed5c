// Stand-in for the host IDE's message bus: a publisher delivers each call to the listeners that plugin.xml
// registers for the topic and to the current subscribers.
package com.intellij.util.messages

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Disposer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)

  companion object {
    @JvmStatic fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

interface MessageBusConnection : Disposable {
  fun <L : Any> subscribe(topic: Topic<L>, handler: L)
}

class MessageBus(private val owner: ComponentManagerImpl, private val listenersTag: String) {
  private class Subscription(val topic: Topic<*>, val handler: Any, val connection: Disposable)

  private val subscriptions = CopyOnWriteArrayList<Subscription>()
  private val declared = HashMap<Topic<*>, List<Any>>()

  fun connect(): MessageBusConnection = connect(owner)

  fun simpleConnect(): MessageBusConnection = connect(owner)

  fun connect(parentDisposable: Disposable): MessageBusConnection {
    val connection = object : MessageBusConnection {
      override fun <L : Any> subscribe(topic: Topic<L>, handler: L) { subscriptions.add(Subscription(topic, handler, this)) }
      override fun dispose() { subscriptions.removeIf { it.connection === this } }
    }
    Disposer.register(parentDisposable, connection)
    return connection
  }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { proxy, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      // Delivery stays on this bus: declared listeners first, then subscribers in the order they
      // subscribed. The platform's bus, by default, also passes messages on to child buses.
      for (handler in declaredListeners(topic) + subscriptions.filter { it.topic === topic }.map { it.handler }) {
        try {
          method.invoke(handler, *(args ?: emptyArray()))
        }
        catch (e: InvocationTargetException) {
          Logger.getInstance(MessageBus::class.java).error(e.targetException)
        }
      }
      null
    } as L

  private fun declaredListeners(topic: Topic<*>): List<Any> = synchronized(declared) {
    declared.getOrPut(topic) {
      PluginDescriptor.instance.extensions("$listenersTag.listener")
        .filter { it.attributes["topic"] == topic.listenerClass.name }
        .map { owner.instantiate(Class.forName(it.attributes["class"], true, topic.listenerClass.classLoader)) }
    }
  }
}
