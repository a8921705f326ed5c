/*
 * Builds the connection-configuration tab of the control center: a scrollable panel with an enable
 * checkbox and a reset link, a message shown while disabled, and collapsible ping,
 * connection-state and configuration sections. Subclasses supply the model and the drop actions.
 * getControl stores the model for as long as its lifetime lives, and every panel builder reads it
 * through the model getter, so they can only run inside getControl after it is set. Controls bind
 * to the model's reactive properties, and each panel's expand state is written back to the model's
 * componentState. A companion string table is unpacked once, and each entry is decoded and cached
 * on first request.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  abstract fun dropTransport(project: Project)

  abstract fun dropWire(project: Project)

  /**
   * The tab's availability comes from the application-level widget service, not from the project
   * passed in.
   */
  override fun isAvailable(project: Project): Boolean =
    ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>().isAvailable()

  /**
   * Holds the model between the opening and closing of the bracket in getControl, and is null
   * outside that span.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  // Only set while the control built by getControl is alive
  protected val model get() = _model ?: error(decode(1547973043, 1547991233, 72360061042297L.toInt()))

  /**
   * Four stored-property names that requireReset skips when comparing componentState with its
   * defaults.
   */
  private val propertiesExpandState = arrayOf(decode(658063533, -658079202, 7511239724911L.toInt()),
                                              decode(658063532, -658060238, 7511239724911L.toInt()),
                                              decode(658063535, -658074366, 7511239724911L.toInt()),
                                              decode(658063534, 658066441, 7511239724911L.toInt()))

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The first block runs now only if the lifetime is still alive, and the second runs when it
    // ends. If the lifetime is already over, _model stays null and the model getter fails when the
    // panels below are built.
    lifetime.bracketIfAlive({
                              _model = getModel(lifetime, project).apply {
                                subscribeOnProxyState(lifetime)
                                startWireStatsUpdater(lifetime)
                              }
                            }) {
      _model = null
    }

    // The three sub-layouts are built first so that the enabled subscription can switch their
    // visibility before they are placed in the outer grid.
    return scrollablePanel(scrollbarPolicy = BeScrollbarPolicy.VERTICAL) {
      val enablePanelLayout = verticalGrid {
        enableTogglePanel(this, lifetime)
      }
      val disableTextLayout = verticalGrid {
        disabledTextPanel(this)
      }
      val fullPanelLayout = verticalGrid {
        pingPanel(this, lifetime)
        connectionStatePanel(this, lifetime, project)
        connectionConfigPanel(this, lifetime)
        addAdditionalPanels(this, lifetime, project)
      }
      // Visibility depends on an exact match with true. A null or false value shows only the
      // disabled text, and true shows only the full panel. The toggle row stays visible in every
      // state.
      model.enabledProperty.advise(lifetime) { enabled ->
        disableTextLayout.setVisibility(enabled != true)
        fullPanelLayout.setVisibility(enabled == true)
      }

      // With SUB_ITEM_MARGIN_LEFT at 20, the first margin argument is 15 and the second is 20.
      verticalGrid {
        row { enablePanelLayout }
        row { disableTextLayout }
        row { fullPanelLayout }
      }.withMargin(SUB_ITEM_MARGIN_LEFT - 5, SUB_ITEM_MARGIN_LEFT, 20, 20)
    }
  }

  /**
   * This hook adds its rows to the full layout after the configuration panel, so they are hidden
   * along with it while the tab is disabled.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * The checkbox and the reset link share one row. The link is added as a second child of the row
   * that the checkbox opens.
   */
  private fun enableTogglePanel(builder: VerticalGridBuilder, lifetime: Lifetime) {
    builder.row {
      verticalGrid(decode(1540663194, -1540655702, 62932615129153L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, rows = 1, alignVertical = false) {
          checkbox(PlatformSplitBundle.message(decode(258984519, -258972207, 24511119361439L.toInt())), model.enabledProperty, lifetime)
        }
        existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Reports true only when the service is enabled and at least one stored property of
   * componentState, other than those named in propertiesExpandState, differs from its default.
   * Changes to the excluded entries never show the reset link.
   */
  private fun requireReset(): Boolean {
    val service = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>()
    return if (service.isEnabled()) {
      !model.componentState.isEqualToDefault { it.name !in propertiesExpandState }
    }
    else {
      false
    }
  }

  /**
   * The default filter keeps every property. If the filter leaves nothing, all() returns true, so
   * the state counts as default.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean =
    __getProperties().filter(filter).all { it.isEqualToDefault() }

  private fun disabledTextPanel(builder: VerticalGridBuilder) {
    builder.row {
      label(PlatformSplitBundle.message(decode(-1984374080, -1984377324, 123057092367647L.toInt()))).withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  private fun createResetButton(lifetime: Lifetime): BeLink {
    // Clicking the link asks the model to reset its configuration. Its visibility is then driven
    // by the subscriptions below.
    val link = link(PlatformSplitBundle.message(decode(1217116374, -1217120037, 96936194766597L.toInt())), lifetime) {
      model.resetConfiguration()
    }

    // This update alone requires the enabled flag to be true. The other updates consult only
    // requireReset and the changed value.
    model.enabledProperty.advise(lifetime) { enable ->
      link.setVisibility(enable == true && requireReset())
    }
    model.apply {
      val update = {
        link.setVisibility(requireReset())
      }
      // A ping delay whose reported value is empty also shows the link, even when requireReset
      // returns false.
      delayPingDirectProperty.subscribeOnChange(lifetime) {
        link.setVisibility(it.value.isEmpty() || requireReset())
      }
      delayPingUiProperty.subscribeOnChange(lifetime) {
        link.setVisibility(it.value.isEmpty() || requireReset())
      }
      // Each configuration property triggers the same recheck when it changes.
      connectionConfigProperties.forEach {
        it.subscribeOnChange(lifetime) { update() }
      }
    }

    // Sets the starting visibility, because the subscriptions above only act on later changes.
    link.setVisibility(requireReset())
    return link
  }

  private fun pingPanel(builder: VerticalGridBuilder, lifetime: Lifetime) {
    builder.row {
      // The ping section starts in the expand state stored in componentState. Each toggle is
      // stored back, so a rebuilt tab opens the same way.
      verticalGrid(decode(1286784853, 1286772024, 125935744256183L.toInt())) {
        createPingRow(this, lifetime, PingKind.DIRECT)
        createPingRow(this, lifetime, PingKind.UI)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decode(1286784852, -1286781912, 125935744256183L.toInt())),
                           initialExpanded = model.componentState.pingPanelExpanded
      ).apply {
        isExpanded.advise(lifetime) {
          model.componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Each row shows the current ping as a read-only view and an editable delay with its unit. Which
   * pair is used depends on kind.
   */
  private fun createPingRow(builder: SpanGridBuilder, lifetime: Lifetime, kind: PingKind) {
    val view = when (kind) {
      PingKind.DIRECT -> model.pingsDirectProperty as IPropertyView<String>
      PingKind.UI -> model.pingUiProperty as IPropertyView<String>
    }
    val property = when (kind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }

    // A delay text that does not parse as a Long is cleared before binding. For example, "abc"
    // becomes "", while "250" is kept.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }

    // The row is built in order: the kind's description, the live ping value in monospace (at
    // least 50 wide), a static label, the delay text box with a validation rule, and the unit
    // combo box.
    builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(kind.description).withSubItemMargin()
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(view, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50).withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(PlatformSplitBundle.message(decode(2092148895, 2092152907, 131806159202175L.toInt()))).withMargin(left = 25)
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      textBox(property.value, lifetime).withValidationRule(lifetime, ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(this)).withMargin(left = 5)
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      durationUnitComboBox(lifetime, property)
    }
  }

  /**
   * Like the ping section, this collapsible panel reads and writes its expand flag in
   * componentState.
   */
  private fun connectionStatePanel(builder: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
    builder.row {
      verticalGrid(decode(-1802234125, -1802234395, 95062313392402L.toInt())) {
        transportPanel(this, lifetime, project)
        wirePanel(this, lifetime, project)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decode(-1802234124, -1802221282, 95062313392402L.toInt())),
                           initialExpanded = model.componentState.connectionStatePanelExpanded
      ).apply {
        isExpanded.advise(lifetime) {
          model.componentState.connectionStatePanelExpanded = it
        }
      }
    }
  }

  /**
   * The transport speed label uses Fill sizing, so it takes the spare width and pushes the drop
   * button to the right.
   */
  private fun transportPanel(builder: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(PlatformSplitBundle.message(decode(-480779418, 480796788, 95395999394945L.toInt()))).withSubItemMargin()
    }
    builder.existingRowChild(BeSizingType.Fill, rows = 1, alignVertical = false) {
      label(model.transportSpeedStateProperty as IPropertyView<String>, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      // The button only forwards to dropTransport. What dropping means is up to the subclass.
      button(PlatformSplitBundle.message(decode(-1685641541, -1685651279, 42551926647135L.toInt())), lifetime) {
        dropTransport(project)
      }.withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Same layout as the transport row, but the state label is Fit-sized and the button calls
   * dropWire.
   */
  private fun wirePanel(builder: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(PlatformSplitBundle.message(decode(-510470997, -510480182, 92260702952270L.toInt()))).withSubItemMargin()
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      button(PlatformSplitBundle.message(decode(460785531, 460797135, 58411094427793L.toInt())), lifetime) {
        dropWire(project)
      }.withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Wraps the per-property rows in a collapsible panel whose expand flag is kept in
   * componentState.
   */
  private fun connectionConfigPanel(builder: VerticalGridBuilder, lifetime: Lifetime) {
    builder.row {
      verticalGrid(decode(-522881237, 522900317, 41416892528832L.toInt())) {
        connectionControlPanel(this, lifetime)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decode(-522881240, -522908054, 41416892528832L.toInt())),
                           initialExpanded = model.componentState.connectionConfigPanelExpanded
      ).apply {
        isExpanded.advise(lifetime) {
          model.componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  private fun connectionControlPanel(builder: SpanGridBuilder, lifetime: Lifetime) {
    // Because builder has the type SpanGridBuilder, this call resolves to the overload below that
    // adds one row per configuration property.
    connectionConfigPanel(builder, lifetime)
  }

  private fun connectionConfigPanel(builder: SpanGridBuilder, lifetime: Lifetime) {
    // Rows follow the iteration order of connectionConfigProperties, and the same list drives the
    // reset link's rechecks.
    model.connectionConfigProperties.forEach { property ->
      addConnectionConfigProperty(builder, lifetime, property)
    }
  }

  /**
   * Each row has a name label, a numeric text box, and a trailing control chosen by the property's
   * subtype.
   */
  private fun addConnectionConfigProperty(builder: SpanGridBuilder, lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, rows = 1, alignVertical = false) {
      label(property.name).withSubItemMargin()
    }

    // As in the ping rows, a non-numeric value is blanked so the text box never starts with text
    // that a Long cannot parse.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }

    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      textBox(property.value,
              lifetime).withValidationRule(lifetime, ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(this)).withMargin(left = 10)
    }

    // A duration gets a unit combo box, and an int gets a constant label holding its suffix. Any
    // other subtype throws while the tab is being built.
    val control = when (property) {
      is ConnectionConfigDurationProperty -> {
        durationUnitComboBox(lifetime, property)
      }
      is ConnectionConfigIntProperty -> {
        label(Property(property.suffix), lifetime)
      }
      else -> error(decode(1076532177, 1076543054, 21237536742401L.toInt()))
    }
    builder.existingRowChild(BeSizingType.Fit, rows = 1, alignVertical = false) {
      control.withMargin(left = 5)
    }
  }

  /**
   * Accepts any string that parses as a non-negative Int. "12" and "0" pass. "", "abc", "-3" and
   * "3000000000" (too large for Int) fail, each with a fixed message.
   */
  internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val value = valueString.toIntOrNull()
                ?: return ValidationCheckResult(decode(1857075347, 1857069976, 82465809987394L.toInt()))
    if (value < 0) {
      return ValidationCheckResult(decode(1857075348, 1857069220, 82465809987394L.toInt()))
    }
    return ValidationCheckResult(state = ValidationStates.validationPassed)
  }

  /**
   * The combo box edits the property's unit in place, offers only the model's durationUnitValues,
   * and shows each value through shorten.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl =
    combobox(property.unit, lifetime, values = ConnectionConfigInternalWidgetModel.durationUnitValues) { unit ->
      label(unit.shorten())
    }.withMargin(left = 5).withMaxSize(150)

  /**
   * Gives sub-items the same left indent as the labels in the built-in panels.
   */
  protected fun BeControl.withSubItemMargin(): BeControl = withMargin(left = SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun DurationUnit.shorten() =
    if (this == DurationUnit.MILLISECONDS) decode(751200579, -751181758, 140204161214103L.toInt()) else this.name

  companion object {
    private const val SUB_ITEM_MARGIN_LEFT = 20
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // Packed string table, unpacked once from two length-prefixed blobs
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Fills a 44-slot table by walking two blobs part by part. Each char of a part is XORed with
     * the blob's key combined with one of seven masks, chosen by the char's position modulo 7.
     */
    init {
      val strings = arrayOfNulls<String>(44)
      var count = 0
      var blob = ""
      var blobKey = 12
      var partLength = 17
      var offset = -1
      var lastBlob = false
      // offset points at the length char before each part. The first part of a blob has its length
      // set directly, so offset starts at -1.
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + partLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) { 0 -> 52; 1 -> 12; 2 -> 26; 3 -> 50; 4 -> 47; 5 -> 117; else -> 110 }
          chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += partLength
        // If more of the blob remains, the char at offset is the length of the next part.
        if (offset < blob.length) {
          // the next part's length is stored in the char before it
          partLength = blob[offset].code
          continue
        }
        // When the first blob runs out, the second starts with key 18 and a first length of
        // 'I'.code. The loop ends after the second blob runs out.
        if (lastBlob) break
        lastBlob = true
        blob = ""
        blobKey = 18
        partLength = 'I'.code
        offset = -1
      }
      encodedStrings = strings
      // Starts empty and is filled slot by slot by decode.
      decodedStrings = arrayOfNulls(44)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decode(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value pick the slot, so callers must pass values that
      // yield an index below 44.
      val slot = (id xor key xor 0xffffcfc2.toInt()) and 0xffff
      // The XOR pass runs at most once per slot. Later calls return the cached, interned string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char selects a shift from this table, and any byte not
        // listed maps to 82.
        val shift = when (chars[0].code and 0xff) {
          0 -> 107; 1 -> 165; 2 -> 19; 3 -> 101; 4 -> 163; 5 -> 181; 6 -> 1; 7 -> 124
          8 -> 99; 9 -> 43; 10 -> 26; 11 -> 84; 12 -> 215; 13 -> 48; 14 -> 241; 15 -> 34
          16 -> 153; 17 -> 232; 18 -> 18; 19 -> 118; 20 -> 192; 21 -> 149; 22 -> 228; 23 -> 7
          24 -> 148; 25 -> 36; 26 -> 113; 27 -> 234; 28 -> 111; 29 -> 94; 30 -> 44; 31 -> 40
          32 -> 103; 33 -> 145; 34 -> 47; 35 -> 207; 36 -> 202; 37 -> 178; 38 -> 140; 39 -> 42
          40 -> 112; 41 -> 211; 42 -> 177; 43 -> 37; 44 -> 229; 45 -> 244; 46 -> 126; 47 -> 223
          48 -> 236; 49 -> 23; 50 -> 174; 51 -> 63; 52 -> 231; 53 -> 214; 54 -> 10; 55 -> 116
          56 -> 17; 57 -> 64; 58 -> 13; 59 -> 188; 60 -> 75; 61 -> 242; 62 -> 168; 63 -> 141
          64 -> 79; 65 -> 74; 66 -> 190; 67 -> 85; 68 -> 110; 69 -> 49; 70 -> 3; 71 -> 230
          72 -> 55; 73 -> 117; 74 -> 114; 75 -> 6; 76 -> 180; 77 -> 67; 78 -> 45; 79 -> 86
          80 -> 204; 81 -> 213; 82 -> 2; 83 -> 115; 84 -> 53; 85 -> 4; 86 -> 147; 87 -> 87
          88 -> 219; 89 -> 237; 90 -> 51; 91 -> 38; 92 -> 28; 93 -> 71; 94 -> 252; 95 -> 65
          96 -> 131; 97 -> 21; 98 -> 235; 99 -> 167; 100 -> 152; 101 -> 238; 102 -> 73; 103 -> 221
          104 -> 128; 105 -> 123; 106 -> 46; 107 -> 78; 108 -> 245; 109 -> 239; 110 -> 225; 111 -> 150
          112 -> 162; 113 -> 195; 114 -> 159; 115 -> 191; 116 -> 179; 117 -> 121; 118 -> 201; 119 -> 104
          120 -> 198; 121 -> 158; 122 -> 220; 123 -> 184; 124 -> 224; 125 -> 22; 126 -> 72; 127 -> 166
          128 -> 33; 129 -> 96; 130 -> 91; 131 -> 130; 132 -> 70; 133 -> 136; 134 -> 102; 135 -> 156
          136 -> 193; 137 -> 151; 138 -> 170; 139 -> 194; 140 -> 143; 141 -> 209; 142 -> 90; 143 -> 50
          144 -> 203; 145 -> 255; 146 -> 83; 147 -> 254; 148 -> 105; 149 -> 161; 150 -> 0; 151 -> 60
          152 -> 137; 153 -> 135; 154 -> 226; 155 -> 106; 156 -> 134; 157 -> 160; 158 -> 183; 159 -> 120
          160 -> 206; 161 -> 32; 162 -> 27; 163 -> 138; 164 -> 186; 165 -> 125; 166 -> 31; 167 -> 189
          168 -> 68; 169 -> 187; 170 -> 41; 171 -> 129; 172 -> 61; 173 -> 35; 174 -> 81; 175 -> 248
          176 -> 127; 177 -> 212; 178 -> 227; 179 -> 253; 180 -> 139; 181 -> 30; 182 -> 208; 183 -> 56
          184 -> 62; 185 -> 249; 186 -> 119; 187 -> 39; 188 -> 218; 189 -> 164; 190 -> 222; 191 -> 77
          192 -> 155; 193 -> 92; 194 -> 8; 195 -> 240; 196 -> 9; 197 -> 176; 198 -> 76; 199 -> 144
          200 -> 95; 201 -> 109; 202 -> 98; 203 -> 69; 204 -> 182; 205 -> 216; 206 -> 5; 207 -> 246
          208 -> 171; 209 -> 12; 210 -> 93; 211 -> 173; 212 -> 11; 213 -> 16; 214 -> 108; 215 -> 142
          216 -> 52; 217 -> 154; 218 -> 59; 219 -> 57; 220 -> 97; 221 -> 122; 222 -> 66; 223 -> 24
          224 -> 14; 225 -> 205; 226 -> 185; 227 -> 146; 228 -> 199; 229 -> 133; 230 -> 200; 231 -> 247
          232 -> 89; 233 -> 169; 234 -> 29; 235 -> 175; 236 -> 25; 237 -> 250; 238 -> 58; 239 -> 210
          240 -> 217; 241 -> 172; 242 -> 132; 243 -> 251; 244 -> 80; 245 -> 100; 246 -> 15; 247 -> 20
          248 -> 233; 249 -> 197; 250 -> 157; 251 -> 243; 252 -> 196; 253 -> 88; 254 -> 54
          else -> 82
        }
        val mixed = seed xor key
        // Each mask is a byte of seed xor key minus shift, wrapped into 0..255. For example, a low
        // byte of 10 with a shift of 20 gives -10, which becomes 246.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // Chars at even and odd positions use separate masks, so each half of the string forms its
        // own chain.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // After each char, its mask is rotated right by 3 within 8 bits and XORed with the
            // char just produced, so every char depends on those before it at the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning lets repeated requests for a slot share one String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
