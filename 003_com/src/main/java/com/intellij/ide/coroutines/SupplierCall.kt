/*
 * Calls a Supplier from a suspend function and returns its value.
 */
package com.intellij.ide.coroutines

import java.util.function.Supplier

private class SupplierCall(private val supplier: Supplier<*>) {

  suspend fun runDetached(): Any? = supplier.get()
}
