package com.jetbrains.thinclient.bootstrap

class EmitContinuation(private val collector: FilteringCollector) {

    private var label = 0
    private var result: Any? = null

    private var savedScope: Any? = null

    private var savedValue: Any? = null

    private var savedBlock: Any? = null

    private var savedPrevious: Any? = null

    private var savedIndex: Int = 0

    suspend fun invokeSuspend(obj: Any?): Any? {
        result = obj
        this.label = this.label or Integer.MIN_VALUE
        // emit is typed non-null Boolean; the decompiled call passes null, so go through the generic collector
        @Suppress("UNCHECKED_CAST")
        return (collector as kotlinx.coroutines.flow.FlowCollector<Boolean?>).emit(null)
    }
}
