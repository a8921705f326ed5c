// Stand-in for the kernel's causality API: the bound database, the transactor context element and clock waits.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun db(): DB = DbContext.current().impl

class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

// Waits until this replica has seen the clock; this single replica has seen every clock it is given.
suspend fun CompressedVectorClock.await() {}
