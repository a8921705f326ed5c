// Stand-in for the rd IDE model's remote-UI event: its kind and the component it is for.
package com.jetbrains.rd.ide.model

data class LxEvent(val kind: String, val componentId: Int)
