/* Stand-in for Compose's MutableInteractionSource (type only). */
package androidx.compose.foundation.interaction

interface MutableInteractionSource
