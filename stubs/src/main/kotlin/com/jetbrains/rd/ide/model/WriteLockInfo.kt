// Stand-in for the rd model's report of write-lock holders.
package com.jetbrains.rd.ide.model

data class WriteLockInfo(val uniqueHolders: List<String>, val holdersSequence: List<String>)
