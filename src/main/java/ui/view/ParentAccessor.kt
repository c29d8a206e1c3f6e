/*
 * Maps a ViewParent to its own parent, which may be null.
 */
package ui.view

import android.view.ViewParent

/** Function reference to [ViewParent.getParent]. */
object ParentAccessor : (ViewParent) -> ViewParent? {
  override fun invoke(p: ViewParent): ViewParent? = p.parent
}
