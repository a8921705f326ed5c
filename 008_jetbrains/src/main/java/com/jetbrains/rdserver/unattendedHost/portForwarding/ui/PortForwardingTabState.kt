/*
 * Holds the UI state of a port-forwarding tab: reactive flags for ports, selection, remoteness,
 * unsaved changes and input errors, plus three per-type port lists and one combined list. Adding
 * or removing a port by value routes it by its runtime subtype to the matching per-type list. Any
 * change to those three lists fires a listener that rebuilds the combined list in reverse, direct,
 * exposed order. Removal by index walks the lists in that same order, so an index matches a
 * position in the combined list.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(var isSaving : Boolean = false,
                                  val hasPorts: Property<Boolean> = Property(false),
                                  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
                                  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                  val isRemote: Property<Boolean> = Property(false),
                                  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
                                  var hasNoInputErrors: Property<Boolean> = Property(true))  {
  /**
   * This order fixes the index order of the combined list; it must be declared before init, which
   * reads it, since Kotlin runs initializers in textual order.
   */
  val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
      // Keep allForwardedPorts in sync with the per-type lists
      allListsForForwardedPorts.forEach { list ->
          list.advise(Lifetime.Eternal) { _: IViewableList.Event<ForwardedPortUiData> -> updateAllForwardedPortsList() }
      }
  }
    // The index refers to the concatenation of reverse, direct and exposed port lists
    fun removeForwardedPortAt(index : Int) : ForwardedPortUiData? {
        // With two reverse ports and three direct ports, index 3 skips the reverse list (3 - 2 =
        // 1) and removes direct[1]; an index past the total size returns null.
        var indexToRemove = index
        allListsForForwardedPorts.forEach {
            val listIndex = indexToRemove
            if (listIndex < it.size) {
                return it.removeAt(listIndex)
            }
            indexToRemove -= it.size
        }
        return null
    }

    fun addForwardedPort(portData: ForwardedPortUiData) {
        val targetList = findTargetForwardedPortsList(portData)
        targetList.add(portData)
    }

    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        // Each add fires its own rebuild of the combined list.
        portsData.forEach { addForwardedPort(it) }
    }

    fun removeForwardedPort(portData: ForwardedPortUiData) {
        val targetList = findTargetForwardedPortsList(portData)
        targetList.remove(portData)
    }

    /**
     * Ports of any other subtype throw an IllegalStateException through error.
     */
    private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
        return when(portUiData) {
            is ForwardedReversePortUiData -> reverseForwardPorts
            is ForwardedExposedPortUiData -> exposedPorts
            is ForwardedDirectPortUiData -> directForwardPorts
            else -> error("Unknown type of port for listing in port forwarding tab : " + portUiData::class.java.simpleName)
        }
    }

    private fun updateAllForwardedPortsList() {
        // Clearing and refilling only raises events on allForwardedPorts, which is not among the
        // watched lists, so the rebuild does not trigger itself.
        allForwardedPorts.clear()
        allForwardedPorts.addAll(reverseForwardPorts)
        allForwardedPorts.addAll(directForwardPorts)
        allForwardedPorts.addAll(exposedPorts)
    }
}
