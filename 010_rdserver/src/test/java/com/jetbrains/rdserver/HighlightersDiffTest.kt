/*
 * Tests calculateDiff and toList over a hand-written highlighter iterator whose items give a name,
 * a range and one attribute key.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rdserver.daemon.syntax.THighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import com.jetbrains.rdserver.daemon.syntax.toList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HighlightersDiffTest {
  private class Item(val name: String, val start: Int, val end: Int, val key: String)

  /**
   * Every getter reads items[i], so reading start, end or current once atEnd is true goes past the
   * list. dispose only records that it was called.
   */
  private class Iter(private val items: List<Item>) : THighlighterIterator<String> {
    private var i = 0
    var disposed = false
    override val start get() = items[i].start
    override val end get() = items[i].end
    override val current get() = items[i].name
    override val textAttributesKeys get() = arrayOf(TextAttributesKey(items[i].key))
    override fun atEnd() = i >= items.size
    override fun advance() { i++ }
    override fun dispose() { disposed = true }
  }

  @Test
  fun `only highlighters without an equal counterpart are reported`() {
    val old = Iter(listOf(Item("a", 0, 5, "K"), Item("b", 10, 15, "K"), Item("gone", 30, 31, "K")))
    // "a" and "a'" share range 0..5 and key K, so they pair off and neither is reported. "b'" has
    // b's range but key OTHER, so both are reported. "gone" has no match in new, and "c'" has none
    // in old. Names are never compared.
    val new = Iter(listOf(Item("a'", 0, 5, "K"), Item("b'", 10, 15, "OTHER"), Item("c'", 12, 13, "K")))
    val (oldOnly, newOnly) = calculateDiff(old, new)
    assertEquals(listOf("b", "gone"), oldOnly)
    assertEquals(listOf("b'", "c'"), newOnly)
  }

  @Test
  fun `toList drains and disposes the iterator`() {
    val iter = Iter(listOf(Item("a", 0, 1, "K"), Item("b", 2, 3, "K")))
    // toList returns each item's current in order and disposes the iterator when done.
    assertEquals(listOf("a", "b"), iter.toList())
    assertTrue(iter.disposed)
  }
}
