/*
 * Renders the unread badge in two layers. The outer kind builds the badge and gives it a new
 * BadgeContent of kind 0 with the same count as its content, so the 99+ cap lives only in kind 0.
 */
package app.home

import Q.u2_2
import androidx.compose.runtime.Composer

/**
 * Badge content: kind 0 shows [unreadCount] as text, capped at "99+"; any other kind shows that
 * text inside a badge.
 */
class BadgeContent(
  val unreadCount: Int,
  val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit =

    when (kind) {
      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Badge Text                                                                                 //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      0 -> {
        val composer = p2 as Composer
        // The skip branch needs p3 to have bit 0x10 set and bit 0x01 clear, and composer.x() to
        // return true; for example p3 = 16 qualifies, while 17 does not.
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) {
          composer.L()
        } else {
          val text = when {
            // For example 150 shows 99+, while 99 and 0 show as they are.
            unreadCount > 99 -> "99+"
            else -> unreadCount.toString()
          }
          u2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        }
        Unit
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Badge                                                                                      //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      else -> {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) composer.L()
        else Q.q_2.a(
          null, 0L, 0L,
          c0.f_2.b(
            271030356,
            BadgeContent(
              unreadCount = unreadCount,
              kind = 0,
            ),
            composer,
          ),
          composer, 3072, 7,
        )
        Unit
      }
    }
}
