/*
 * Runs one of two click actions, chosen by action. When action is 0, it copies payload to the
 * clipboard as plain text, labelled with R.string.item_uuid. For any other value, it applies the
 * AppLanguage held in target and stores it in message. The casts of target, payload and message
 * depend on that choice, so a mismatched set of arguments fails with ClassCastException.
 */
package app.ui.components

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.BaseBundle
import android.os.Build
import android.os.PersistableBundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.core.os.LocaleListCompat
import ir.dalnofen.telo.receiver.R
import language.AppLanguage

class CopyOrLocaleAction(
    val target: Any,
    val payload: Any,
    val message: Any,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 0 selects the copy path; every other value, such as 1 or 5, takes the language
        // path.
        when (action) {
            0 -> {
                val ctx = target as Context
                val clip = ClipData.newPlainText(ctx.getString(R.string.item_uuid), payload as String)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Keep the copied value out of the clipboard preview
                    clip.description.extras =
                        PersistableBundle().apply {
                            (this as BaseBundle).putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                        }
                }
                ctx.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(clip)
                // From Android 13 on the system confirms the copy itself
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(ctx, message as String, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val lang = target as AppLanguage
                (message as MutableState<Any?>).value = lang
                // SYSTEM maps to the empty locale list; any other language passes its own tag.
                val locales =
                    if (lang == AppLanguage.SYSTEM) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(lang.tag)
                // From Android 13 on, the tags go to localeManager, but only when there is one. Below
                // Android 13, the value is written only when it differs from sRequestedAppLocales, so
                // choosing the current language again does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val localeManager = AppCompatDelegate.getLocaleManagerForApplication()
                    if (localeManager != null) {
                        AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(
                            localeManager,
                            AppCompatDelegate.Api24Impl.localeListForLanguageTags(locales.a.a.toLanguageTags()),
                        )
                    }
                } else if (locales != AppCompatDelegate.sRequestedAppLocales) {
                    // The assignment and the call that applies it run together while holding the
                    // storage lock.
                    synchronized(AppCompatDelegate.sAppLocalesStorageSyncLock) {
                        AppCompatDelegate.sRequestedAppLocales = locales
                        AppCompatDelegate.applyLocalesToActiveDelegates()
                    }
                }
            }
        }
    }
}
