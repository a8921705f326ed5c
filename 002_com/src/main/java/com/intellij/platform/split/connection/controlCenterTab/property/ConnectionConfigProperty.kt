/*
 * Binds an editable text to a ConnectionSetting. Each change of the text is parsed by the subclass
 * and, when it parses, written into the setting, and reset writes the default back and redisplays
 * it. The duration subclass reads and shows whole numbers in a selectable unit and applies the
 * text again when that unit changes. The int subclass accepts plain non-negative integers.
 */
package com.intellij.platform.split.connection.controlCenterTab.property

import com.intellij.platform.split.connection.config.settings.ConnectionSetting
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A connection setting as the tab edits it: a text that sets the setting whenever it reads as a value. */
abstract class ConnectionConfigProperty<T>(protected val setting: ConnectionSetting<T>) {
  val name: String get() = setting.name
  val value: IProperty<String> = Property("")

  init {
    // Text that does not parse leaves the setting at its previous value.
    value.change.advise(Lifetime.Eternal) { apply() }
  }

  fun subscribeOnChange(lifetime: Lifetime, handler: (IProperty<String>) -> Unit) = value.change.advise(lifetime) { handler(value) }

  fun reset() {
    setting.value = setting.default
    // show() rewrites the text, which fires the change handler, so the shown text is parsed back
    // into the setting.
    show()
  }

  protected abstract fun parse(text: String): T?
  protected abstract fun show()

  protected fun apply() {
    parse(value.value)?.let { setting.value = it }
  }
}

class ConnectionConfigDurationProperty(setting: ConnectionSetting<Duration>) : ConnectionConfigProperty<Duration>(setting) {
  val unit: IProperty<DurationUnit> = Property(DurationUnit.MILLISECONDS)

  init {
    show()
    // A unit change reads the current text again in the new unit. For example, "2000" read first
    // as MILLISECONDS and then as SECONDS moves the setting from 2 s to 2000 s.
    unit.change.advise(Lifetime.Eternal) { apply() }
  }

  /**
   * Negative or non-numeric text gives null, and "1500" in MILLISECONDS gives 1.5 s.
   */
  override fun parse(text: String): Duration? = text.toLongOrNull()?.takeIf { it >= 0 }?.toDuration(unit.value)

  override fun show() {
    // Only whole units are shown: 2 s in MILLISECONDS shows "2000", while 1500 ms in SECONDS shows
    // "1", since toLong rounds toward zero.
    value.value = setting.value.toLong(unit.value).toString()
  }
}

class ConnectionConfigIntProperty(setting: ConnectionSetting<Int>, val suffix: String) : ConnectionConfigProperty<Int>(setting) {
  init {
    show()
  }

  /**
   * As with durations, negative numbers and non-numeric text give null.
   */
  override fun parse(text: String): Int? = text.toIntOrNull()?.takeIf { it >= 0 }

  override fun show() {
    value.value = setting.value.toString()
  }
}
