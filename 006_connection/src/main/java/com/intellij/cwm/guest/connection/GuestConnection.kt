/*
 * Declares the GuestConnection type, which has no fields or methods.
 */
package com.intellij.cwm.guest.connection

class GuestConnection
