// Stand-in for the host IDE's removal of a user-data value.
package com.intellij.openapi.util

fun <T> UserDataHolder.removeUserData(key: Key<T>) = putUserData(key, null)
