// Stand-in for the IDE protocol's drag-and-drop kinds in a remote tree.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Move, Copy }

// Where a drop goes relative to the target node.
enum class RdDndOrderType { Before, Inside, After }

// Where a node takes drops: only inside it by default.
enum class RdDndTargetType { Default }
