package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

/**
 * This method converts two iterators over highlighters into two lists, such that
 * their non-matched highlighters are put in these corresponding lists.
 */
fun <TOld, TNew> calculateDiff(
    old: THighlighterIterator<TOld>,
    iterator: THighlighterIterator<TNew>,
): Pair<List<TOld>, List<TNew>> {
    val oldNotFound = ArrayList<TOld>()
    val newNotFound = ArrayList<TNew>()

    while (!old.atEnd() || !iterator.atEnd()) {
        // Old highlighters starting before the current new one have no counterpart
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            oldNotFound.add(old.current)
            old.advance()
        }
        // New highlighters ending before the current old one have no counterpart
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            newNotFound.add(iterator.current)
            iterator.advance()
        }
        if (old.atEnd() || iterator.atEnd()) continue

        // A pair is matched only when range and attributes are identical
        if (old.start != iterator.start
            || old.end != iterator.end
            || !Arrays.equals(old.textAttributesKeys, iterator.textAttributesKeys)) {
            oldNotFound.add(old.current)
            newNotFound.add(iterator.current)
        }
        iterator.advance()
        old.advance()
    }
    assert(old.atEnd() && iterator.atEnd())
    return oldNotFound to newNotFound
}

fun <T> THighlighterIterator<T>.toList(): List<T> =
    ArrayList<T>().also {
        try {
            while (!atEnd()) {
                it.add(current)
                advance()
            }
        } finally {
            dispose()
        }
    }
