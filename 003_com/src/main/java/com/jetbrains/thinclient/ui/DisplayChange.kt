package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.util.Timer
import java.util.TimerTask

// Calls the listener when the screens change (checked each second) until the lifetime ends; never when headless.
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds }
  // Screens are compared by value as a list of bounds in device order, so a resize or a reordering
  // counts as a change and a scale change alone does not.
  var last = screens()
  // A daemon thread, so a listener whose lifetime never ends does not keep the JVM from exiting.
  val timer = Timer("display change", true)
  // The listener runs on this timer thread, not on the event thread. After setup, last is touched
  // only here.
  timer.schedule(object : TimerTask() {
    override fun run() {
      val now = screens()
      if (now != last) {
        last = now
        listener()
      }
    }
  }, 1000, 1000)
  // A check already running when the lifetime ends still finishes.
  lifetime.onTermination { timer.cancel() }
}
