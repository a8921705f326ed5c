/*
 * Implements a project view pane for a thin client, with its tree, title, id, weight, icon and
 * context menu all coming from a pane binding and its model. createComponent builds the tree once
 * over an AsyncTreeModel that wraps ThinClientTreeModel, then installs key actions, speed search,
 * drag and drop and the popup menu. Selection requests go through TreeUtil to expand and select a
 * path found by a TreeVisitor. If the node id cannot be used, selectCB falls back to the select-in
 * target. Refresh requests run on the model's thread and visit the async model before telling the
 * wrapped model which paths changed. A companion table decodes the few fixed strings the pane
 * uses, on first use.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Also implements ProjectViewPaneWithAsyncSelect, so selection is exposed through selectCB's
 * ActionCallback as well as the fire-and-forget select.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project),
  AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * Wraps the same ThinClientTreeModel for the Swing tree and registers this pane as its parent
   * disposable. Every refresh below goes to myTreeModel, while every visit goes through this
   * wrapper.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  private var myPanel: JComponent? = null
  /**
   * Public alias of the wrapped model, the same instance, not a copy.
   */
  val model = myTreeModel
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds the tree once createComponent has built it and is reset to null in dispose, so observers
   * can follow the tree's lifetime.
   */
  val treeProperty = Property<JTree?>(null)

  override fun getTitle(): String {
    return binding.model.name
  }

  override fun getId(): String {
    return binding.model.id
  }

  override fun getWeight(): Int {
    return binding.model.weight
  }

  override fun getIcon(): Icon {
    // Falls back to the stock project tool window icon when the model supplies none.
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * This and the following supports* overrides all return false, turning off the view options that
   * the base pane would otherwise offer.
   */
  override fun supportsManualOrder(): Boolean {
    return false
  }

  override fun supportsAbbreviatePackageNames(): Boolean {
    return false
  }

  override fun supportsCompactDirectories(): Boolean {
    return false
  }

  override fun supportsFlattenModules(): Boolean {
    return false
  }

  override fun supportsHideEmptyMiddlePackages(): Boolean {
    return false
  }

  override fun supportsShowExcludedFiles(): Boolean {
    return false
  }

  override fun supportsShowLibraryContents(): Boolean {
    return false
  }

  override fun supportsShowModules(): Boolean {
    return false
  }

  override fun supportsFoldersAlwaysOnTop(): Boolean {
    return false
  }

  override fun supportsSortByType(): Boolean {
    return false
  }

  override fun supportsSortByTime(): Boolean {
    return false
  }

  /**
   * The tree and its handlers are created only on the first call. Later calls reuse the existing
   * tree and panel.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The tree's name is the pane id followed by a fixed string from the companion table.
      myTree.setName(getId() + decryptString(1006093320 - 4500, 1006093320 + 7850, 10755604188793L.toInt()))
      myTree.isRootVisible = false
      myTree.setShowsRootHandles(true)
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      // An empty anonymous subclass is enough here. Its only job is to attach the handler to this
      // tree.
      object : ThinClientProjectViewTreeHandler(myTree!!) {
      }.installOn(myTree)
      initTreeHandlers()

      // Must run after myTree is assigned, because enableDnD registers the drag source and target
      // on it.
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

      treeProperty.set(myTree)

      myTree.addMouseListener(ThinClientProjectViewMouseListener())
      // RestoreSelectionListener lets the tree keep a selection when the selected node is removed.
      myTree.addTreeSelectionListener(RestoreSelectionListener())
      // The menu's actions come from the model's popup action group. The place string comes from
      // the companion table.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                                    decryptString(1006093320 - 4501, -1006093320 - 2772, 10755604188793L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      // On repeat calls the existing panel is kept and only its look and feel is reapplied.
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel as JComponent
  }

  override fun dispose() {
    // Clears the published tree before the base class disposes the pane.
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Registers two actions with shortcuts on the tree itself, so they only fire while the tree has
   * focus.
   */
  private fun initTreeHandlers() {
    // esc key
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // cancel cut on escape
        ThinClientCopyPasteProvider.cutMarker.clear()
        // Invalidates the model so the tree is rebuilt without the cleared cut marks.
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        // Escape is enabled only while something is marked as cut.
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

    // enter key
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Asks the binding to navigate to the ids taken from the event. Enter is enabled only when
        // there is at least one such id.
        binding.navigate(e.getNavigatableIDs(), true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = e.getNavigatableIDs().isNotEmpty()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)

  }

  /**
   * Offers one shared provider object for delete, copy, cut and paste, plus the current selection.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    // Reads each selection getter once, because every access to it walks the tree selection again.
    val selectedNodes = selectedNodes
    val selectedVirtualFiles = selectedVirtualFiles
    // singleOrNull gives null for both zero and several items. For example, with two files
    // selected, VIRTUAL_FILE is null and VIRTUAL_FILE_ARRAY holds both.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    // An empty array becomes null, so the key is left unset rather than set to an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.ifEmpty { null }
    // Always reports that it can open in the right split. The work is delegated to the binding
    // through navigate with a third true argument.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
        return true
      }

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(e.getNavigatableIDs(), true, true)
        return true
      }
    }
  }

  /**
   * Returns without doing anything in a headless environment, when the model disables drag and
   * drop, or when a registry flag named by a table string is off.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment || !binding.model.dndEnabled ||
        !Registry.`is`(decryptString(-897567360 + 38803, -897567360 + 32397, 128805171687699L.toInt()))) return

    myTree.setDragEnabled(true)

    val target: DnDTarget = ThinClientDnDTarget(this)
    val source: DnDSource = ThinClientDnDSource(this)
    val dndManager = DnDManager.getInstance()
    dndManager.registerSource(source, myTree)
    dndManager.registerTarget(target, myTree)
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * The restoreExpandedPaths flag is ignored. Both overloads just invalidate the model.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Rejected before createComponent has built the tree. Otherwise it returns DONE as soon as
   * invalidation is requested, without waiting for the tree to reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * Collects every path the async model already holds, without loading any new children. It then
   * refreshes them all with structure set to false, so node presentations update while the set of
   * children stays the same.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    // Both the visit and the later refresh are started on the model's own thread through
    // runOrInvokeLater.
    myTreeModel.runOrInvokeLater {
      val pathes = ArrayList<TreePath>()
      myAsyncTreeModel.accept({ path: TreePath ->
                                pathes.add(path)
                                TreeVisitor.Action.CONTINUE
                              }, false).onSuccess { findRes -> myTreeModel.refresh(pathes, false) }
    }
  }

  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      // Refreshes only the first path the visitor settles on, and nothing if the visit finds no
      // path. The structure flag decides whether that node's children are reloaded too.
      val promise = myAsyncTreeModel.accept(visitor, allowLoading)
      promise.onSuccess { path ->
        if (path != null) {
          myTreeModel.refresh(listOf(path), structure)
        }
      }
    }
  }

  /**
   * Same as selectCB, but the resulting callback is dropped.
   */
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * The callback is completed only through the promise handlers below, so callers must wait on it.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()
    val actualElement = element as? ThinClientProjectViewNode ?: null
    // Elements that are not ThinClientProjectViewNode, or that have a null id, never search the
    // tree by id. They get a cancelled promise instead, and only the file-based branch can then
    // find them.
    val promise = if (actualElement?.id != null) select(actualElement.id.toInt(), requestFocus) else Promises.cancelledPromise()
    promise.onSuccess {
      callback.setDone()
    }.onError {
      if (file != null) {
        // fall back to locating the element in the tree by its file
        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
          callback.setDone()
        }.onError {
          callback.setRejected()
        }
      }
      else {
        callback.setRejected()
      }
    }
    return callback
  }

  /**
   * The visitor finds the node with this id in the binding's model.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    // The lambda form builds the message only when debug logging is enabled.
    LOG.debug {
      "${decryptString(-1841926710 - 3403, -1841926710 - 11173, 15528759811171L.toInt())}$id" +
      "${decryptString(-1841926710 - 3404, -1841926710 - 13542, 15528759811171L.toInt())}$requestFocus"
    }
    return select(visitor, requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    // Expands the tree as far as needed to make the visited node visible. Only when a path is
    // found is it selected and, if requested, given focus.
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess { path: TreePath? ->
      if (path != null) {
        TreeUtil.selectPath(tree, path)
        if (requestFocus) {
          tree.requestFocus()
        }
      }
    }
  }

  /**
   * Recomputed from the tree selection on every access.
   */
  private val selectedNodes: Array<AbstractTreeNode<*>>
    get() = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

  /**
   * Skips selected nodes that are not ThinClientProjectViewNode and nodes whose getVirtualFile
   * returns null.
   */
  private val selectedVirtualFiles: Array<VirtualFile>
    get() = selectedNodes.mapNotNull { (it as? ThinClientProjectViewNode)?.getVirtualFile() }.toTypedArray()


  companion object {
    // Raw string table filled by init and indexed by slot in decryptString.
    private val encryptedStrings: Array<String?>
    // Lazily filled cache with the same 25 slots.
    private val decryptedStrings: Array<String?>

    // Builds the protected string table from two packed sources of length-prefixed chunks.
    init {
      // Holds 25 entries, so every slot computed in decryptString must land in 0..24.
      val strings = arrayOfNulls<String>(25)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var pos = -1
      var seed = 108
      var secondPass = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          // The key cycles through seven constants according to the character's position within
          // the chunk, and each constant is combined with the pass's seed.
          val key = when (j % 7) {
            0 -> 91
            1 -> 12
            2 -> 100
            3 -> 127
            4 -> 60
            5 -> 48
            else -> 61
          }
          chars[j] = (chars[j].code xor (seed xor key)).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // The character right after a chunk gives the next chunk's length. Stopping here means the
        // current source is used up.
        if (pos < dataLength) {
          chunkLength = data[pos].code
          continue
        }
        // The second source is read with its own seed and a first chunk length of 4, after which
        // the loop ends.
        if (secondPass) break
        data = ""
        dataLength = data.length
        chunkLength = 4
        pos = -1
        seed = 1
        secondPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(25)
    }

    // Decodes an entry of the protected string table on first use and caches it.
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of index xor salt xor a constant are kept, and the result is used as
      // the slot.
      val slot = (index xor salt xor 0x3c0e) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // A fixed substitution over the low byte of the entry's first character, covering every
        // value from 0 to 255, selects the shift.
        val shift = when (chars[0].code and 0xff) {
          0 -> 243; 1 -> 20; 2 -> 109; 3 -> 162; 4 -> 221; 5 -> 6; 6 -> 175; 7 -> 10; 8 -> 74; 9 -> 220
          10 -> 2; 11 -> 80; 12 -> 8; 13 -> 61; 14 -> 157; 15 -> 123; 16 -> 143; 17 -> 187; 18 -> 223; 19 -> 122
          20 -> 248; 21 -> 121; 22 -> 81; 23 -> 251; 24 -> 7; 25 -> 142; 26 -> 14; 27 -> 4; 28 -> 113; 29 -> 79
          30 -> 66; 31 -> 67; 32 -> 218; 33 -> 98; 34 -> 169; 35 -> 211; 36 -> 133; 37 -> 228; 38 -> 21; 39 -> 141
          40 -> 13; 41 -> 27; 42 -> 239; 43 -> 241; 44 -> 39; 45 -> 138; 46 -> 203; 47 -> 89; 48 -> 181; 49 -> 69
          50 -> 60; 51 -> 234; 52 -> 153; 53 -> 12; 54 -> 70; 55 -> 87; 56 -> 57; 57 -> 25; 58 -> 105; 59 -> 135
          60 -> 190; 61 -> 15; 62 -> 90; 63 -> 58; 64 -> 199; 65 -> 99; 66 -> 229; 67 -> 65; 68 -> 124; 69 -> 16
          70 -> 255; 71 -> 144; 72 -> 231; 73 -> 159; 74 -> 3; 75 -> 11; 76 -> 62; 77 -> 195; 78 -> 245; 79 -> 198
          80 -> 188; 81 -> 78; 82 -> 225; 83 -> 240; 84 -> 151; 85 -> 210; 86 -> 219; 87 -> 48; 88 -> 185; 89 -> 186
          90 -> 97; 91 -> 182; 92 -> 215; 93 -> 216; 94 -> 180; 95 -> 1; 96 -> 160; 97 -> 30; 98 -> 200; 99 -> 128
          100 -> 94; 101 -> 54; 102 -> 204; 103 -> 68; 104 -> 44; 105 -> 103; 106 -> 32; 107 -> 101; 108 -> 111; 109 -> 45
          110 -> 49; 111 -> 23; 112 -> 154; 113 -> 202; 114 -> 86; 115 -> 150; 116 -> 209; 117 -> 197; 118 -> 64; 119 -> 173
          120 -> 117; 121 -> 140; 122 -> 51; 123 -> 246; 124 -> 92; 125 -> 201; 126 -> 167; 127 -> 145; 128 -> 232; 129 -> 176
          130 -> 102; 131 -> 252; 132 -> 147; 133 -> 83; 134 -> 155; 135 -> 120; 136 -> 189; 137 -> 192; 138 -> 149; 139 -> 224
          140 -> 179; 141 -> 208; 142 -> 115; 143 -> 164; 144 -> 41; 145 -> 163; 146 -> 134; 147 -> 33; 148 -> 116; 149 -> 249
          150 -> 47; 151 -> 226; 152 -> 222; 153 -> 130; 154 -> 205; 155 -> 88; 156 -> 132; 157 -> 52; 158 -> 50; 159 -> 183
          160 -> 26; 161 -> 28; 162 -> 247; 163 -> 22; 164 -> 100; 165 -> 184; 166 -> 244; 167 -> 40; 168 -> 206; 169 -> 214
          170 -> 137; 171 -> 136; 172 -> 59; 173 -> 177; 174 -> 93; 175 -> 242; 176 -> 158; 177 -> 213; 178 -> 91; 179 -> 156
          180 -> 84; 181 -> 161; 182 -> 85; 183 -> 5; 184 -> 38; 185 -> 55; 186 -> 104; 187 -> 82; 188 -> 125; 189 -> 9
          190 -> 119; 191 -> 193; 192 -> 0; 193 -> 106; 194 -> 63; 195 -> 235; 196 -> 108; 197 -> 172; 198 -> 46; 199 -> 56
          200 -> 237; 201 -> 31; 202 -> 207; 203 -> 148; 204 -> 110; 205 -> 18; 206 -> 165; 207 -> 72; 208 -> 43; 209 -> 129
          210 -> 250; 211 -> 233; 212 -> 253; 213 -> 191; 214 -> 76; 215 -> 127; 216 -> 42; 217 -> 114; 218 -> 17; 219 -> 212
          220 -> 170; 221 -> 73; 222 -> 118; 223 -> 95; 224 -> 217; 225 -> 171; 226 -> 35; 227 -> 96; 228 -> 24; 229 -> 19
          230 -> 131; 231 -> 53; 232 -> 36; 233 -> 230; 234 -> 166; 235 -> 178; 236 -> 238; 237 -> 29; 238 -> 139; 239 -> 71
          240 -> 174; 241 -> 112; 242 -> 227; 243 -> 168; 244 -> 107; 245 -> 152; 246 -> 236; 247 -> 146; 248 -> 77; 249 -> 196
          250 -> 75; 251 -> 37; 252 -> 126; 253 -> 194; 254 -> 34
          else -> 254
        }
        val mixed = seed xor salt
        // Subtracting the shift from the low byte of mixed is kept in 0..255. For example, 16 with
        // a shift of 20 gives -4, which becomes 252.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of mixed in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each have their own running key.
        for (j in chars.indices) {
          val c = chars[j]
          if (j % 2 == 0) {
            chars[j] = (c.code xor evenKey).toChar()
            // After each use, the key is rotated right by 3 within a byte and xored with the
            // character just decoded. For example, 0x01 rotates to 0x20. Each output therefore
            // depends on the earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }


}
