package com.intellij.cwm.plugin.common.control

object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /** The user's own bucket (from the name) when free, else the next free one; with none free, the user's own. */
  fun calculateColorBucketForUser(userName: String, occupied: Collection<Int>): Int {
    val own = Math.floorMod(userName.hashCode(), BUCKET_COUNT)
    // For example, own bucket 6 with 6 and 7 occupied gives 0. floorMod keeps a negative hash in
    // 0..7.
    return (0 until BUCKET_COUNT).map { (own + it) % BUCKET_COUNT }.firstOrNull { it !in occupied } ?: own
  }
}
