/* Stand-in for the Compose runtime's updateChangedFlags: the flags pass through as they are. */
package androidx.compose.runtime

fun updateChangedFlags(flags: Int): Int = flags
