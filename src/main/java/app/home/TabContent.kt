/*
 * Groups three content blocks behind one class; each is selected by kind and casts data to its own
 * type: a Tab for the icon, a ConversationDto for the count and a ConversationListState for the
 * placeholder. A data value of the wrong type for the kind throws ClassCastException when invoked.
 * Every block first runs the same flag test on p3 and calls composer.L() instead of its content
 * when that test passes.
 */
package app.home

import Q.u2_2
import Q.w0_2
import U.P0_2
import androidx.compose.runtime.Composer
import app.components.Placeholders
import app.main.tabIcon
import app.messages.ConversationListState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import colorspace.M_2

/**
 * Composable content chosen by [kind]: a tab icon, an unread count, or the empty list placeholder.
 */
class TabContent(
  val kind: Int,
  val data: Any?,
) : (Any?, Any?, Any?) -> Unit {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit =

    when (kind) {
      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Tab Icon                                                                                   //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      0 -> {
        val composer = p2 as Composer
        // p3 values such as 16 or 48 take the skip path when composer.x() is true, while 17 or 0
        // always build the icon.
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) composer.L()
        else w0_2.a(tabIcon(data as Tab), null, null, 0L, composer, 48, 12)
        Unit
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Unread Count                                                                               //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      1 -> {
        val composer = p2 as Composer
        // Unlike BadgeContent there is no cap, so a count of 150 prints as 150.
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) composer.L()
        else u2_2.b((data as ConversationDto).unreadCount.toString(), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        Unit
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Empty List Placeholder                                                                     //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      else -> {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) {
          composer.L()
        } else {
          // The icon is built once and cached
          var icon = O3.a_2.d
          // The check and the store both use the static O3.a_2.d, so the path below runs on the
          // first call only; later calls from any instance reuse that icon.
          if (icon == null) {
            val builder = s0.d_2("Rounded.Forum", false)
            val fill = M_2(n0.r_2.b)
            val path = P0_2(2)
            path.j(20.0f, 6.0f)
            path.g(-1.0f)
            path.o(8.0f)
            path.e(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.h(6.0f, 15.0f)
            path.o(1.0f)
            path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.g(10.0f)
            path.i(4.0f, 4.0f)
            path.h(22.0f, 8.0f)
            path.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.c()
            path.j(17.0f, 11.0f)
            path.h(17.0f, 4.0f)
            path.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.h(4.0f, 2.0f)
            path.e(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.o(13.0f)
            path.i(4.0f, -4.0f)
            path.g(9.0f)
            path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.c()
            s0.d_2.a(builder, path.d, fill)
            icon = builder.b()
            O3.a_2.d = icon
          }
          val state = data as ConversationListState
          // isBlank treats empty and whitespace-only queries alike, so a query of only spaces
          // picks the same title as no query.
          val title = O3.a_2.p0(if (state.query.isBlank()) R.string.messages_empty_title else R.string.messages_no_results, composer)
          // Called with a fixed key before the optional subtitle and matched by p(false) after it
          // on both outcomes, so the pair brackets the conditional part.
          composer.Q(-998924158)
          val subtitle = if (state.query.isBlank()) O3.a_2.p0(R.string.messages_empty_subtitle, composer) else null
          composer.p(false)
          Placeholders.emptyState(icon, title, subtitle, null)
        }
        Unit
      }
    }
}
