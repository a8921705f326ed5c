/*
 * Builds the remote popup model for the Alt+Enter intention list and answers the client's execute,
 * preview and submenu-expand requests against that model. createModel turns CachedIntentions into
 * RdPopupMenuModelItem entries. Each entry gets a number from idCounter and is recorded in
 * itemsById and/or actionsById, and later requests carry only that number, which is looked up in
 * these maps. executeItem and previewItem check lifetime, project, editor and dumb mode before
 * reading PSI in a read action that waits for committed documents. The companion keeps an indexed
 * string table that decodeString expands lazily for log messages.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * Holds the id-to-action maps for one client project session and one editor. The maps are filled
 * while the model is built and read by later requests, so one instance must serve both the model
 * it created and the requests that arrive for it.
 */
class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor
) {
  /**
   * Only top-level items from CachedIntentions land here. previewItem reads fixOffset from this
   * map and submenu expansion reads optionActions from it. Child items converted through the
   * IntentionAction overload are absent, so expanding one hits the logging else branch and
   * previewing one uses fixOffset -1.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = LinkedHashMap()
  /**
   * Receives every converted item, top-level and child. In this class entries are only added,
   * never removed, so the map grows with each conversion, including repeated submenu expansions.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = LinkedHashMap()

  /**
   * Items are converted, and so registered in the maps, before the handlers are attached and
   * before isPrepared is set. A request can therefore resolve its id as soon as the model is
   * marked prepared.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val result = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )
    // Converting has a side effect: each item is registered in the maps, which is why this runs
    // before any handler is installed.
    val modelItems = convertItems(cachedIntentions, session)
    result.items.set(RdPopupMenuModelItems(modelItems, 0, 0))
    result.executeItem.setSuspendPreserveClientId(handler = AltEnterMenuCreateModelClosure(this))
    result.previewItem.setSuspendPreserveClientId(handler = AltEnterMenuCreateModelClosure2(this))
    // viewNotNull reacts to each non-null expand request for as long as lifetime is alive; a null
    // value is ignored.
    result.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val stringKey = 139116513830946L
      // Only top-level ids resolve here, because child ids are never put in itemsById.
      val item = itemsById[expandRequest.expandedItem]
      if (item != null) {
        LOG.debug(
          decodeString(
            1771804260 + (-19403).toChar().code,
            1771804260 + (-10211).toChar().code,
            stringKey.toInt()
          ) + expandRequest.expandedItem
        )
        val submenu = RdPopupSubmenuModel(null, true, true)
        // The item's options are converted again on every expansion, so they get new ids that
        // differ from those of the children already embedded in the top-level item.
        submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))
        submenu.executeItem.setSuspendPreserveClientId(handler = AltEnterMenuCreateModelClosure3x1(this))
        // The submenu is marked prepared only after its items and execute handler are set, and
        // only then is it published to the request.
        submenu.isPrepared.set(true)
        expandRequest.submenu.set(submenu)
      } else {
        // An unknown id is only logged; expandRequest.submenu is left untouched.
        LOG.debug(
          decodeString(
            1771804260 + (-19421).toChar().code,
            1771804260 + (-20479).toChar().code,
            stringKey.toInt()
          ) + expandRequest.expandedItem
        )
      }
    }
    result.isPrepared.set(true)
    return result
  }

  /**
   * Returns true early for a stale request (unknown id, dead lifetime, disposed project or editor)
   * and false when the action can't run in dumb mode or no PSI file is found for the editor.
   * Otherwise it returns the result of executeWithUiInteractionMarker.
   */
  internal suspend fun executeItem(
    lifetime: Lifetime,
    id: Int
  ): Boolean {
    val action = actionsById[id]
    if (action == null) return true
    // Hints are hidden before the staleness checks, so they are cleared even when the request then
    // exits early.
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    // In dumb mode, an action not usable in the current context is refused instead of run against
    // incomplete indexes.
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return false
    }
    // The read action waits until documents are committed, so the PSI file matches the editor's
    // current text.
    val file =
      constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
        PsiUtilBase.getPsiFileInEditor(editor, session.project)
      }
    if (file == null) return false

    // The invocation runs inside a marker scope whose token is created from this action.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession)
      .executeWithUiInteractionMarker(
        IntentionActionFeelLuckyUiMarker.createToken(action)
      ) {
        // The non-cancelable section keeps cancellation of the surrounding work from interrupting
        // chooseActionAndInvoke partway through applying the action.
        Cancellation.withNonCancelableSection().use {
          ShowIntentionActionsHandler.chooseActionAndInvoke(
            file,
            editor,
            action,
            action.text
          )
        }
      }
  }

  /**
   * Applies the same guards as executeItem in the same order, but each failure returns null. This
   * includes an action that is known but unusable in dumb mode.
   */
  internal suspend fun previewItem(
    lifetime: Lifetime,
    id: Int
  ): RdIntentionPreviewInfo? {
    val action = actionsById[id]
    if (action == null) return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return null
    }
    // The whole preview, from PSI lookup to conversion, runs in one read action with committed
    // documents, so the file cannot change between the steps.
    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val stringKey = 50618695695905L
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project)
        ?: return@constrainedReadAction null
      // Example: a top-level item with fixOffset 12 passes 12, while a child id that is missing
      // from itemsById passes -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      // call() computes the preview in place, inside the current read action.
      val info = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
      val rdInfo = info.toRd()
      // A preview info that toRd can't represent yields null for the client; it is only traced,
      // not reported as an error.
      if (rdInfo == null) {
        // Checking the level first avoids decoding the strings and building the message when
        // tracing is off.
        if (LOG.isTraceEnabled) {
          LOG.trace(
            decodeString(1788843360 + 18214, -1788843360 - 16319, stringKey.toInt()) +
            info.javaClass.simpleName +
            decodeString(1788843360 + 18215, 1788843360 + 8930, stringKey.toInt()) +
            info
          )
        }
      }
      rdInfo
    }
  }

  /**
   * Keeps the order of allActions and drops the entries isSupported rejects. Icon and kind come
   * from cachedIntentions for each item.
   */
  private fun convertItems(
    cachedIntentions: CachedIntentions,
    session: ClientProjectSession
  ): List<RdPopupMenuModelItem> {
    val supportedActions: List<IntentionActionWithTextCaching> =
      cachedIntentions.allActions
        .filter({ isSupported(it.action, session) })
    return supportedActions
      .map<IntentionActionWithTextCaching, RdPopupMenuModelItem>(
        { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
      )
  }

  /**
   * The first list that contains the action decides the kind, checked in a fixed order. Example:
   * an action found in both errorFixes and intentions is classed as ErrorFix; an action in none of
   * the lists is Other.
   */
  private fun getKind(
    cachedIntentions: CachedIntentions,
    action: IntentionActionWithTextCaching
  ): RdPopupMenuItemKind {
    if (cachedIntentions.errorFixes.contains(action)) {
      return RdPopupMenuItemKind.ErrorFix
    } else if (cachedIntentions.inspectionFixes.contains(action)) {
      return RdPopupMenuItemKind.InspectionFix
    } else if (cachedIntentions.intentions.contains(action)) {
      return RdPopupMenuItemKind.Intention
    } else if (cachedIntentions.gutters.contains(action)) {
      return RdPopupMenuItemKind.Gutter
    } else if (cachedIntentions.notifications.contains(action)) {
      return RdPopupMenuItemKind.Notification
    } else {
      return RdPopupMenuItemKind.Other
    }
  }

  /**
   * Delegating wrappers are unwrapped first, so a wrapped PriorityAction still reports its
   * priority. Any other action has no priority, and the client receives null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val unwrapped = IntentionActionDelegate.unwrap(intention)
    if (unwrapped !is PriorityAction) return null
    return when (unwrapped.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Every call takes a new number, so converting the same action twice gives two different ids.
    val itemId: Int = idCounter.incrementAndGet()
    // Registered in both maps; this is the only path that fills itemsById.
    itemsById[itemId] = item
    val action = item.action
    actionsById[itemId] = action
    // The action's optionActions are passed as children. An item with options is therefore marked
    // as a direct submenu and carries its converted options inline.
    return doConvertItem(
      action,
      itemId,
      icon,
      item.optionActions,
      kind,
      session
    )
  }

  /**
   * Only intentions that are also AnAction can have a registered action id; any other intention
   * yields null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) ActionManager.getInstance().getId(intention) else null
  }

  /**
   * A controller session sees every action. Any other session loses RunInspectionIntention items,
   * both at the top level and among options.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    return projectSession.isController || action !is RunInspectionIntention
  }

  /**
   * Converts option actions. Each one is passed an empty child list, so nesting stops one level
   * below a top-level item.
   */
  private fun convertItems(
    intentions: List<IntentionAction>,
    session: ClientProjectSession
  ): List<RdPopupMenuModelItem> {
    return intentions
      .filter({ isSupported(it, session) })
      .map<IntentionAction, RdPopupMenuModelItem>(
        { convertItem(it, emptyList(), session) }
      )
  }

  private fun convertItem(
    intention: IntentionAction,
    children: List<IntentionAction>,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // The icon comes from the intention itself because option actions have no CachedIntentions to
    // ask; flags 0 is passed to getIcon.
    val icon: Icon?
    if (intention is Iconable) {
      icon = intention.getIcon(0)
    } else {
      icon = null
    }
    val itemId: Int = idCounter.incrementAndGet()
    // Only actionsById is filled, so such an item can be executed or previewed by id but has no
    // fixOffset and can't be expanded through expandSubmenu.
    actionsById[itemId] = intention
    return doConvertItem(
      intention,
      itemId,
      icon,
      children,
      RdPopupMenuItemKind.Other,
      session
    )
  }

  /**
   * Shared by both convertItem overloads. It builds the item's text, icon, shortcut, action id,
   * priority and customization properties, and converts the children recursively.
   */
  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Properties are sent only for CustomizableIntentionAction; any other intention gets null and
    // whatever defaults the client applies.
    val properties: RdCustomizableIntentionActionProperties?
    if (intention is CustomizableIntentionAction) {
      properties =
        RdCustomizableIntentionActionProperties(
          intention.isShowIcon,
          intention.isSelectable,
          intention.isShowSubmenu,
          intention.tooltipText
        )
    } else {
      properties = null
    }
    val modelIcon: IconModel? = if (icon != null) icon.toModel() else null
    val text: RichAttributedTextModel = intention.text.toRichAttributedText()
    val shortcutSet: ShortcutSet? = IntentionActionWithTextCaching.getShortcutSet(intention)
    val kbd: RichAttributedTextModel?
    if (shortcutSet != null) {
      // Only the first presentation of the shortcut set is shown. A missing set or an empty
      // presentation list gives no shortcut text.
      val firstShortcut: String? = shortcutSet.stringPresentation?.firstOrNull()
      kbd =
        if (firstShortcut != null)
          firstShortcut.toRichAttributedText()
        else null
    } else {
      kbd = null
    }
    val actionId: String? = tryGetActionId(intention)
    // An item is a direct submenu exactly when it has at least one child, before any children are
    // filtered out by isSupported.
    val isDirectSubmenu: Boolean = !children.isEmpty()
    // Children are converted here, after the parent already took its id, so the parent's id is
    // lower than its children's. Example: if the parent receives 5, its two options receive 6 and
    // 7.
    return RdPopupMenuModelItem(
      itemId,
      modelIcon,
      null,
      text,
      kbd,
      actionId,
      null,
      null,
      false,
      true,
      isDirectSubmenu,
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      properties
    )
  }

  companion object {
    /**
     * Holds 20 slots that the init block fills; decodeString reads them by index.
     */
    private val encodedStrings: Array<String?>

    /**
     * Per-index cache of decoded strings. It starts all null and is filled on the first request
     * for each index.
     */
    private val internedStrings: Array<String?>

    // Unpacks the length-prefixed, masked string table
    init {
      // Each segment read from data is unmasked character by character: position pos is XORed with
      // 34 xor a mask that repeats every 7 positions. The result is interned into the next slot.
      // The character after a segment gives the next segment's length. When one data string runs
      // out, a second pass starts on new data with a first length of 31.
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 7
      var index = -1
      var firstPart = true
      while (true) {
        index++
        val chars = data.substring(index, index + segmentLength).toCharArray()
        var pos = 0
        do {
          val mask = when (pos % 7) {
            0 -> 99
            1 -> 90
            2 -> 22
            3 -> 67
            4 -> 57
            5 -> 118
            else -> 7
          }
          chars[pos] = (chars[pos].code xor (34 xor mask)).toChar()
          pos++
        } while (pos < chars.size)
        strings[count++] = String(chars).intern()
        index += segmentLength
        if (index < dataLength) {
          segmentLength = data[index].code
          continue
        }
        if (firstPart) {
          firstPart = false
          data = ""
          dataLength = data.length
          segmentLength = 31
          index = -1
          continue
        }
        break
      }
      encodedStrings = strings
      internedStrings = arrayOfNulls(20)
    }

    private fun decodeString(
      indexKey: Int,
      charKey: Int,
      salt: Int
    ): String {
      // The index is indexKey xor salt xor a fixed constant, cut to 16 bits. Callers must produce
      // a value from 0 to 19, or the array access throws.
      val idx: Int = (indexKey xor salt xor 0xffffe2b5.toInt()) and 0xffff
      // The cache is keyed only by index, so later calls for the same index return the first
      // decoded result whatever charKey they pass.
      if (internedStrings[idx] == null) {
        val chars: CharArray = encodedStrings[idx]!!.toCharArray()
        var k: Int
        // The base key k is chosen by the low byte of the first encoded character through a fixed
        // 256-entry table; 255 falls to the else branch.
        when (chars[0].code and 255) {
          0 -> k = 4
          1 -> k = 207
          2 -> k = 20
          3 -> k = 37
          4 -> k = 217
          5 -> k = 235
          6 -> k = 47
          7 -> k = 90
          8 -> k = 211
          9 -> k = 168
          10 -> k = 189
          11 -> k = 96
          12 -> k = 248
          13 -> k = 232
          14 -> k = 76
          15 -> k = 74
          16 -> k = 170
          17 -> k = 199
          18 -> k = 229
          19 -> k = 100
          20 -> k = 253
          21 -> k = 17
          22 -> k = 131
          23 -> k = 201
          24 -> k = 179
          25 -> k = 62
          26 -> k = 254
          27 -> k = 42
          28 -> k = 143
          29 -> k = 77
          30 -> k = 28
          31 -> k = 2
          32 -> k = 221
          33 -> k = 181
          34 -> k = 112
          35 -> k = 80
          36 -> k = 137
          37 -> k = 239
          38 -> k = 153
          39 -> k = 125
          40 -> k = 169
          41 -> k = 107
          42 -> k = 55
          43 -> k = 223
          44 -> k = 41
          45 -> k = 86
          46 -> k = 128
          47 -> k = 7
          48 -> k = 58
          49 -> k = 35
          50 -> k = 68
          51 -> k = 123
          52 -> k = 129
          53 -> k = 251
          54 -> k = 132
          55 -> k = 184
          56 -> k = 38
          57 -> k = 25
          58 -> k = 69
          59 -> k = 70
          60 -> k = 103
          61 -> k = 215
          62 -> k = 228
          63 -> k = 99
          64 -> k = 91
          65 -> k = 173
          66 -> k = 94
          67 -> k = 210
          68 -> k = 200
          69 -> k = 0
          70 -> k = 162
          71 -> k = 186
          72 -> k = 149
          73 -> k = 177
          74 -> k = 243
          75 -> k = 209
          76 -> k = 34
          77 -> k = 241
          78 -> k = 15
          79 -> k = 164
          80 -> k = 21
          81 -> k = 197
          82 -> k = 166
          83 -> k = 84
          84 -> k = 244
          85 -> k = 138
          86 -> k = 22
          87 -> k = 118
          88 -> k = 204
          89 -> k = 18
          90 -> k = 23
          91 -> k = 83
          92 -> k = 193
          93 -> k = 249
          94 -> k = 234
          95 -> k = 190
          96 -> k = 11
          97 -> k = 152
          98 -> k = 220
          99 -> k = 151
          100 -> k = 109
          101 -> k = 27
          102 -> k = 167
          103 -> k = 150
          104 -> k = 61
          105 -> k = 66
          106 -> k = 130
          107 -> k = 180
          108 -> k = 192
          109 -> k = 72
          110 -> k = 82
          111 -> k = 49
          112 -> k = 33
          113 -> k = 183
          114 -> k = 157
          115 -> k = 26
          116 -> k = 134
          117 -> k = 67
          118 -> k = 126
          119 -> k = 95
          120 -> k = 236
          121 -> k = 36
          122 -> k = 111
          123 -> k = 51
          124 -> k = 119
          125 -> k = 135
          126 -> k = 5
          127 -> k = 176
          128 -> k = 16
          129 -> k = 195
          130 -> k = 178
          131 -> k = 226
          132 -> k = 171
          133 -> k = 163
          134 -> k = 93
          135 -> k = 9
          136 -> k = 71
          137 -> k = 54
          138 -> k = 185
          139 -> k = 3
          140 -> k = 50
          141 -> k = 136
          142 -> k = 60
          143 -> k = 187
          144 -> k = 44
          145 -> k = 24
          146 -> k = 139
          147 -> k = 14
          148 -> k = 116
          149 -> k = 240
          150 -> k = 206
          151 -> k = 88
          152 -> k = 208
          153 -> k = 30
          154 -> k = 147
          155 -> k = 202
          156 -> k = 45
          157 -> k = 89
          158 -> k = 255
          159 -> k = 156
          160 -> k = 227
          161 -> k = 56
          162 -> k = 40
          163 -> k = 142
          164 -> k = 140
          165 -> k = 48
          166 -> k = 97
          167 -> k = 230
          168 -> k = 110
          169 -> k = 29
          170 -> k = 122
          171 -> k = 108
          172 -> k = 46
          173 -> k = 225
          174 -> k = 121
          175 -> k = 59
          176 -> k = 32
          177 -> k = 52
          178 -> k = 182
          179 -> k = 144
          180 -> k = 213
          181 -> k = 238
          182 -> k = 159
          183 -> k = 188
          184 -> k = 87
          185 -> k = 160
          186 -> k = 85
          187 -> k = 165
          188 -> k = 245
          189 -> k = 205
          190 -> k = 39
          191 -> k = 120
          192 -> k = 242
          193 -> k = 117
          194 -> k = 214
          195 -> k = 65
          196 -> k = 81
          197 -> k = 196
          198 -> k = 1
          199 -> k = 252
          200 -> k = 75
          201 -> k = 98
          202 -> k = 175
          203 -> k = 53
          204 -> k = 141
          205 -> k = 161
          206 -> k = 247
          207 -> k = 174
          208 -> k = 194
          209 -> k = 10
          210 -> k = 6
          211 -> k = 218
          212 -> k = 222
          213 -> k = 158
          214 -> k = 148
          215 -> k = 57
          216 -> k = 113
          217 -> k = 212
          218 -> k = 114
          219 -> k = 133
          220 -> k = 63
          221 -> k = 231
          222 -> k = 8
          223 -> k = 154
          224 -> k = 219
          225 -> k = 216
          226 -> k = 224
          227 -> k = 13
          228 -> k = 78
          229 -> k = 12
          230 -> k = 198
          231 -> k = 250
          232 -> k = 106
          233 -> k = 19
          234 -> k = 105
          235 -> k = 203
          236 -> k = 92
          237 -> k = 237
          238 -> k = 124
          239 -> k = 102
          240 -> k = 145
          241 -> k = 233
          242 -> k = 146
          243 -> k = 104
          244 -> k = 155
          245 -> k = 246
          246 -> k = 101
          247 -> k = 31
          248 -> k = 172
          249 -> k = 79
          250 -> k = 127
          251 -> k = 64
          252 -> k = 73
          253 -> k = 43
          254 -> k = 191
          else -> k = 115
        }
        // Two start keys come from the low byte and the second byte of charKey xor salt, each
        // reduced by k and wrapped into 0..255. Example: a low byte of 16 with k 20 gives -4,
        // which becomes 252.
        val mixedKey: Int = charKey xor salt
        var evenKey: Int = (mixedKey and 0xff) - k
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey: Int = ((mixedKey and 0xffff) ushr 8) - k
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within a byte and XORed with the decoded character, so the string can
        // only be decoded from its start, in order.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning stores one shared instance per decoded text, and later calls return it from
        // the cache.
        internedStrings[idx] = String(chars).intern()
      }
      return internedStrings[idx]!!
    }
  }
}
