// Stand-in for the host IDE's account service: no account is signed in, so there is no id token.
package com.intellij.ui

interface JBAccountInfoService {
  suspend fun getIdToken(): String? = null
}
