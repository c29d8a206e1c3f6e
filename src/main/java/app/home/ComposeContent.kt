/*
 * Bundles six composable blocks behind one two-argument function. kind picks the block, p1 is
 * always the composer, p2 is an integer of flags, and data is cast to whatever that block needs.
 * Each block first masks p2 with 3 and calls composer.L() instead of its content when only bit 2
 * remains and composer.x() is true. Blocks that open a keyed group with composer.Q close it with
 * composer.p on the same path.
 */
package app.home

import C.v_2
import Q.G0_2
import Q.M1_2
import Q.u2_2
import Q.w0_2
import U.P0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.calls.InCallContent
import app.calls.model.CallScreenState
import app.contacts.ContactsSingletons
import app.messages.ConversationState
import app.theme.Themes
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity
import colorspace.M_2

/**
 * Composable content chosen by [kind]: tab labels, the in-call screen, SIM line labels, a column
 * wrapping other content, an icon button, or the send button's icon.
 */
@Suppress("DuplicatedCode")
class ComposeContent(
  val kind: Int,
  val data: Any?,
) : (Any?, Any?) -> Unit {

  override fun invoke(p1: Any?, p2: Any?) {
    // Cast before the kind switch, so every kind needs p1 to be a Composer.
    val composer = p1 as Composer
    when (kind) {
      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Tab Label String                                                                           //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      0 -> {
        // p2 = 2 or 6 masks to 2 and may skip, while 0, 1 or 3 never do.
        if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
          composer.L()
        } else {
          // Labels follow Tab's declaration order, so reordering or adding entries changes which
          // label each tab gets; an ordinal above 4 throws I1.c_2(9).
          val i = when ((data as Tab).ordinal) {
            0 -> R.string.tab_messages
            1 -> R.string.calls_title
            2 -> R.string.tab_contacts
            3 -> R.string.tab_voicemail
            4 -> R.string.tab_dialer
            else -> throw NoWhenBranchMatchedException()
          }
          u2_2.b(O3.a_2.p0(i, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, 131070)
        }
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // In-Call Screen                                                                             //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      1 -> {
        if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
          composer.L()
        } else {
          val activity = data as InCallActivity
          // All four values are read through a.a_2.p with the composer and handed to InCallContent
          // as they are; only call is unwrapped, and its value supplies the theme.
          val call = a.a_2.p(activity.viewModel.call.state, composer)
          val speaker = a.a_2.p(activity.viewModel.controls.speaker, composer)
          val dialpadVisible = a.a_2.p(activity.viewModel.dialpad.visible, composer)
          val dialpadInput = a.a_2.p(activity.viewModel.controls.dialpadInput, composer)
          val locale = activity.resources.getString(R.string.layout_direction)
          // Only the exact text rtl selects right-to-left; any other value, including rtl in a
          // different case, gives false.
          val isRtl = locale == "rtl"
          val dialDpm = InCallContent(
            activity,
            isRtl,
            dialpadVisible,
            speaker,
            dialpadInput,
            1,
          )

          // call.value must be a CallScreenState here, or the cast throws.
          Themes.callTheme(
            (call.value as CallScreenState).theme,
            c0.f_2.b(-485016942, dialDpm, composer),
            composer,
            48,
          )
        }
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // SIM Line Label                                                                             //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      2 -> {
        if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
          composer.L()
        } else {
          val line = data as SimLineDto
          val name = line.displayName
          val label = when {
            // A blank display name falls back to the carrier name and then to a slot label; slot 0
            // with no carrier name gives SIM 1.
            name.isBlank() -> line.carrierName ?: ("SIM " + (line.slotIndex + 1))
            else -> name
          }
          u2_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        }
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Padded Column                                                                              //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      3 -> {
        if ((3 and (p2 as Number).toInt()) == 2 && composer.x()) {
          composer.L()
        } else {
          val padding = Modifier
          val messagePadding = androidx.compose.foundation.layout.b_2.g(padding, 20f)
          val rememberBox = C.s_2.a(C.j_2.c, Alignment.Start, composer, 0)

          val compositionLocalMap = composer.P
          val rememberCompositionContext = composer.m()
          val content = g0.a_2.d(composer, messagePadding)
          val updater = ComposeUiNode.Constructor
          // The steps from here on run in a fixed order. U comes first, then l(updater) when
          // composer.O is true or d0 otherwise. Next come the setters for rememberBox, the
          // composition context, the local map and content, and last the wrapped content.
          composer.U()
          when {
            composer.O -> composer.l(updater)
            else -> composer.d0()
          }
          val constructor2 = ComposeUiNode.SetMeasurePolicy
          U.d_2.P(constructor2, composer, rememberBox)
          val setContent = ComposeUiNode.SetResolvedCompositionLocals
          U.d_2.P(setContent, composer, rememberCompositionContext)

          val setKeyHash = ComposeUiNode.SetCompositeKeyHash
          // The map step runs when composer.O is true or composer.G() no longer equals the map
          // read on entry; with O false and the same map it is skipped.
          if (composer.O || composer.G() != compositionLocalMap) {
            com.sun.jna.a_2.n(compositionLocalMap, composer, compositionLocalMap, setKeyHash)
          }

          val block = ComposeUiNode.SetModifier
          U.d_2.P(block, composer, content)

          (data as c0.a_2).invoke(v_2.a_3, composer, 6)
          // Comes after the wrapped content has run, ending the sequence begun with U.
          composer.p(true)
        }
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Icon Button                                                                                //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      4 -> {
        if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
          composer.L()
        } else {
          // data must be a zero-argument function; it is passed straight through as the first
          // argument, with ContactsSingletons.buttonContent as the content.
          @Suppress("UNCHECKED_CAST")
          G0_2.h(data as () -> Unit, null, false, null, null, null, null, null, null,
            ContactsSingletons.buttonContent, composer, 805306368, 510)
        }
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////
      // Send Button Icon                                                                           //
      ////////////////////////////////////////////////////////////////////////////////////////////////

      else -> {
        if ((3 and (p2 as Number).toInt()) == 2 && composer.x()) {
          composer.L()
        } else if ((data as ConversationState).isSending) {
          composer.Q(-659376680)
          val modifier = androidx.compose.foundation.layout.b_2.g(Modifier, 10f)
          M1_2.a(modifier, 0L, 2f, 0L, 0, composer, 390, 26)
          composer.p(false)
        } else {
          composer.Q(1641301083)
          // The icon is built once and cached
          var icon = H4.d_2.d
          // Cached in H4.d_2.d like the icon in TabContent, so this path is built only on the
          // first non-sending call; its second builder argument is true, unlike the false used
          // there.
          if (icon == null) {
            val builder = s0.d_2("AutoMirrored.Rounded.Send", true)
            val fill = M_2(n0.r_2.b)
            val path = P0_2(2)
            path.j(3.4f, 20.4f)
            path.i(17.45f, -7.48f)
            path.e(0.81f, -0.35f, 0.81f, -1.49f, 0.0f, -1.84f)
            path.h(3.4f, 3.6f)
            path.e(-0.66f, -0.29f, -1.39f, 0.2f, -1.39f, 0.91f)
            path.h(2.0f, 9.12f)
            path.e(0.0f, 0.5f, 0.37f, 0.93f, 0.87f, 0.99f)
            path.h(17.0f, 12.0f)
            path.h(2.87f, 13.88f)
            path.e(-0.5f, 0.07f, -0.87f, 0.5f, -0.87f, 1.0f)
            path.i(0.01f, 4.61f)
            path.e(0.0f, 0.71f, 0.73f, 1.2f, 1.39f, 0.91f)
            path.c()
            s0.d_2.a(builder, path.d, fill)
            icon = builder.b()
            H4.d_2.d = icon
          }
          // p0 is called on every pass even though the icon itself is reused.
          w0_2.a(icon, O3.a_2.p0(R.string.cd_send, composer), null, 0L, composer, 0, 12)
          composer.p(false)
        }
      }
    }
  }
}
