/*
 * Invoking an instance calls controlFlag on the listener's companion first, then suspends to fetch
 * a possibly null ID token from the listener's jbaInfoService.
 */
package com.jetbrains.thinclient.jba

 internal class ThinClientJbaInfoModelListenerIdToken constructor(private val listener: ThinClientJbaInfoModelListener) {
     suspend operator fun invoke(): String? {
         ThinClientJbaInfoModelListener.controlFlag()
         return listener.jbaInfoService.getIdToken()
     }
 }
