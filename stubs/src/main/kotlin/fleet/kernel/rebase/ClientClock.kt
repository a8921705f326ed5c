// Stand-in for the kernel's client causality clock, kept per database.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.CompressedVectorClock
import java.util.WeakHashMap

class CausalityClock(private val versions: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(versions)
}

private val clocks = WeakHashMap<DB, CausalityClock>()

fun getClientClock(db: DB): CausalityClock? = synchronized(clocks) { clocks[db] }
