/*
 * Runs the IDE's console and stack-trace filters on the backend over text that a client sends
 * through the filter provider protocol model, and turns each match into a highlighter or hyperlink
 * model. Both protocol handlers rebuild a filter for the requested kind, run it line by line and
 * then through its heavy pass, and map the resulting items to models. The navigate handler repeats
 * that calculation and looks for the item whose model equals the clicked hyperlink, then navigates
 * to it on the UI thread. The only mutable instance state is the id counter, which numbers the
 * models produced for applyFilter.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * Lives as long as its service lifetime, which expires pending read actions and ends both protocol
 * subscriptions.
 */
public class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  companion object {
    // per-position xor keys for the packed string table
    private val CHUNK_KEYS = intArrayOf(39, 33, 73, 31, 63, 33, 2)

    // seed table used when decrypting a string from the packed table
    private val SEED_TABLE = intArrayOf(
      45, 68, 54, 225, 192, 27, 126, 62, 203, 11,
      221, 140, 21, 207, 5, 36, 47, 10, 18, 242,
      250, 132, 210, 224, 247, 32, 119, 44, 157, 103,
      130, 195, 243, 188, 118, 84, 179, 12, 28, 163,
      112, 205, 95, 115, 200, 72, 82, 143, 96, 105,
      26, 30, 114, 213, 147, 63, 50, 172, 33, 25,
      29, 66, 149, 234, 217, 85, 7, 9, 17, 120,
      83, 31, 255, 148, 174, 22, 180, 24, 223, 160,
      53, 231, 74, 91, 246, 133, 165, 138, 97, 236,
      92, 46, 196, 80, 117, 229, 161, 155, 137, 116,
      81, 173, 235, 2, 134, 226, 141, 102, 98, 93,
      71, 238, 253, 190, 70, 1, 113, 129, 251, 23,
      171, 204, 164, 60, 110, 178, 108, 124, 176, 158,
      139, 237, 39, 184, 186, 94, 38, 177, 69, 252,
      101, 109, 194, 87, 34, 127, 8, 153, 198, 214,
      230, 145, 182, 121, 49, 111, 136, 232, 156, 193,
      208, 245, 122, 131, 99, 219, 166, 227, 64, 57,
      159, 16, 73, 144, 42, 58, 61, 56, 151, 240,
      40, 88, 220, 150, 59, 175, 3, 128, 86, 13,
      55, 104, 202, 168, 37, 14, 167, 169, 146, 20,
      75, 197, 228, 125, 152, 106, 206, 154, 135, 65,
      48, 41, 0, 123, 51, 52, 222, 254, 189, 201,
      67, 6, 248, 241, 216, 89, 100, 212, 191, 162,
      107, 142, 15, 19, 79, 78, 249, 209, 215, 35,
      181, 239, 77, 185, 199, 4, 183, 244, 187, 43,
      233, 76, 211, 90, 218, 170
    )

    /**
     * Filled once by the companion init; each slot holds one still-encoded string.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(11)
    /**
     * Cache parallel to encryptedStrings: a slot is filled the first time decryptString asks for
     * it and reused afterwards.
     */
    private val decryptedStrings: Array<String?>

    init {
      var count = 0
      // The count returned by the first call is passed to the second, so the second block's
      // strings go into the slots after the first block's.
      count = unpackStrings("", 7, 48, encryptedStrings, count)
      unpackStrings("", 19, 101, encryptedStrings, count)
      decryptedStrings = arrayOfNulls(11)
    }

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    // each chunk is followed by a char holding the length of the next one
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Starting at -1 makes the first increment land on offset 0; on later passes the increment
      // steps over the length char that ended the previous chunk.
      var count = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        target[count++] = decodeChunk(blob.substring(position, position + length), key).intern()
        position += length
        // Example: with firstLength 7, the first chunk is blob[0, 7), blob[7] holds the next
        // length, and the next chunk starts at offset 8.
        if (position >= blob.length) break
        length = blob[position].code
      }
      return count
    }

    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // The mask cycles every seven positions, so chars 0 and 7 are combined with the same value
        // from CHUNK_KEYS.
        chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept; callers must pass values whose result falls inside the
      // 11-slot tables.
      val slot = (index xor key xor 0xffff91d2.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded char, reduced to a byte, picks the shift that is taken from both
        // starting keys.
        val shift = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key and odd positions from its second
        // byte; adding 256 wraps a negative difference back into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and mixes in the char just decoded, so each
            // char's key depends on every earlier char at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Read and incremented in applyFilter; each id is later sent back in a hyperlink so navigation
   * can rebuild the same model.
   */
  private var idCounter = 0L

  init {
    // Starts the closure on the UI thread, scoped to this service's lifetime.
    serviceLifetime.launchOnUi(action = BackendConsoleFilterHostClosure(this))
  }

  internal fun bindWithModel() {
    val filterProviderModel = session.protocolModel.filterProviderModel
    // Model equality is the matching rule, so createModel must produce the same model for the same
    // item and id on both runs; if nothing matches, navigation does nothing.
    filterProviderModel.navigate.advise(serviceLifetime) { context ->
      // re-runs the filters to find the item whose model matches the clicked hyperlink
      ReadAction.nonBlocking<Filter.ResultItem?> { calculateItems(context.text, context.filterKind).firstOrNull { createModel(it, context.hyperlink.id) == context.hyperlink } }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { item ->
          item?.hyperlinkInfo?.navigate(session.project)
        }.submit(AppExecutorUtil.getAppExecutorService())
    }
    // Returns the task at once; the non-blocking read action fills it later on the application
    // executor.
    filterProviderModel.applyFilter.set { _, context ->
      val result = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction
        .nonBlocking {
          // The id is taken before createModel runs, so an item that yields null still uses up an
          // id: three items with the middle one dropped get ids n and n+2.
          result.set(runCatching {  calculateItems(context.text, context.filterKind).mapNotNull { createModel(it, idCounter++) } }
                       .getOrLogException(LOG) ?: emptyList())
        }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())

      result
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // The filters read a read-only copy of the client's text, so nothing they do can change it.
    val document = DocumentImpl(text, true).also { it.setReadOnly(true) }
    val filter = createFilter(filterKind)

    val result = ArrayList<Filter.ResultItem>()

    for (i in 0 until document.lineCount) {
      val lineStartOffset = document.getLineStartOffset(i)
      val lineText = EditorHyperlinkSupport.getLineText(document, i, true)
      // The second argument is the document offset at the end of this line's text, so filters
      // report document-wide offsets; a line whose filter returns null adds nothing.
      result.addAll(filter.applyFilter(lineText, lineStartOffset + lineText.length)?.resultItems ?: continue)
    }

    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) { result.addAll(it.resultItems) }
    }

    return result
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // FilterKind.All sets both flags, and then stack-trace filters come before console filters in
    // the composite.
    val stackTrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val console = filterKind == FilterKind.Console || filterKind == FilterKind.All

    val stackFilters = if (stackTrace) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project) else emptyList()
    val consoleFilters = if (console) ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() } else emptyList()

    val filters: List<Filter> = stackFilters + consoleFilters

    return CompositeFilter(project, filters)
  }


  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorScheme = EditorColorsManager.getInstance().globalScheme

    // Followed-hyperlink attributes take priority; otherwise the global scheme is asked for a key
    // matching the item's raw attributes.
    val key = if (item.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    else colorScheme.tryRecoverKey(item.highlightAttributes)

    val hyperlinkInfo = item.hyperlinkInfo
    if (hyperlinkInfo != null) {
      val includeOccurence = hyperlinkInfo.includeInOccurenceNavigation()

      // A hyperlink with no recoverable key falls back to the standard hyperlink attributes, so
      // every hyperlink item yields a model.
      val textAttributesKey: TextAttributesKey = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
      return FilterHyperlinkModel(includeOccurence,
                                  textAttributesKey.toModel(),
                                  id,
                                  BackendHighlighterRegistrationsHost.createDefaultProperties(textAttributesKey),
                                  item.highlightStartOffset,
                                  item.highlightEndOffset)
    }

    // A plain highlight whose attributes map to no scheme key is logged and dropped; applyFilter's
    // mapNotNull then skips it.
    if (key == null) {
      LOG.warn(decryptString(375122340 + 37724, 375122340 + 14851, 69367641664727L.toInt()) + item.highlightAttributes)
      return null
    }

    // Plain highlight without navigation, keeping the item's start and end offsets.
    return FilterHighlighterModel(key.toModel(),
                                  id,
                                  BackendHighlighterRegistrationsHost.createDefaultProperties(key),
                                  item.highlightStartOffset,
                                  item.highlightEndOffset)
  }
}
