// Stand-in for the rd platform's shared constants.
package com.jetbrains.rd.platform

object RdConstants {
  // Characters a shown user name may not hold: control characters
  @JvmField
  val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}
