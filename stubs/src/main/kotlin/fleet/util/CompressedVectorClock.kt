// Stand-in for the kernel's compressed vector clock: a version per replica.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>)
