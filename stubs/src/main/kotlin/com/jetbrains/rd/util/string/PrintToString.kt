// Stand-in for the rd framework's printing helper.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  null -> "null"
  is ByteArray -> "ByteArray(size=$size)"
  else -> toString()
}
