/*
 * Stand-in for Compose ui-graphics' AndroidPath: a Compose path backed by an android.graphics.Path.
 */
package colorspace

import android.graphics.Path

class h_2(@JvmField val a: Path = Path())
