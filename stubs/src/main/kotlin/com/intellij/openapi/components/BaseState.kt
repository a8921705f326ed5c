// Stand-in for the host IDE's persisted state base: properties declared by delegate, each knowing its default.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoredProperty<T>(private val default: T) : ReadWriteProperty<BaseState, T> {
  var name: String? = null
    internal set

  private var value: T = default

  fun isEqualToDefault(): Boolean = value == default

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  /**
   * Setting a value counts no modification here, unlike the host's BaseState, whose modification
   * count grows on each change.
   */
  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  protected fun <T> property(default: T): PropertyProvider<T> = PropertyProvider(default)

  protected inner class PropertyProvider<T>(private val default: T) {
    @Suppress("UNCHECKED_CAST")
    operator fun provideDelegate(thisRef: BaseState, property: KProperty<*>): StoredProperty<T> =
      StoredProperty(default).also {
        it.name = property.name
        properties.add(it as StoredProperty<Any>)
      }
  }
}
