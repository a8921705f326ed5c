package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}

/**
 * Draws the backend's operations for a panel onto a buffer of the panel's size, and the buffer onto the panel.
 */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, graphics: LxGraphics) {
  val listeners = CopyOnWriteArrayList<LuxRendererListener>()
  @Volatile private var buffer: BufferedImage? = null

  /**
   * Four bytes per ARGB pixel: 200×100 gives 80,000. Long math keeps a 40,000×20,000 buffer from
   * overflowing Int. The value is 0 with no buffer.
   */
  val bitmapSizeInBytes: Long get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    graphics.operations.advise(lifetime) { apply(it) }
  }

  private fun apply(operation: LxDrawOperation) {
    // Operations that arrive before the first updateRenderer are dropped, and listeners and
    // repaint are skipped too.
    val image = buffer ?: return
    val command = operation.command
    // Only text commands draw here; other commands still reach the listeners and repaint the
    // panel.
    if (command is LxDrawTextCommand) {
      val g = image.createGraphics()
      try {
        g.drawString(command.text, command.x, command.y)
      }
      finally {
        // Each operation gets its own Graphics, released even if drawing throws.
        g.dispose()
      }
    }
    listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    panel.repaint()
  }

  // A new buffer of the panel's size; the backend then draws into it again.
  fun updateRenderer() {
    // A zero-sized panel still gets a 1×1 buffer, since BufferedImage rejects zero sizes.
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    // An unchanged size keeps the buffer and what it holds; any change starts from a blank one.
    if (buffer?.width != width || buffer?.height != height) buffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }
}
