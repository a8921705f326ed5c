// Stand-in for the rd model of console filters run on the backend for a client's console.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { Console, StackTrace, All }

data class TextAttributesKeyModel(val externalName: String)

data class HighlighterProperties(val textAttributesKey: TextAttributesKeyModel)

sealed class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  val textAttributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterHighlighterModel(
  val textAttributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter = RdCall<FilterContext, List<FilterHighlighterModelBase>>()
  val navigate = Signal<FilterNavigateContext>()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
