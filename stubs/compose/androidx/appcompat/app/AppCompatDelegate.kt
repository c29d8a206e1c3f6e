/*
 * Stand-in for AppCompatDelegate's application locales: it holds the requested locales and applies them
 * to the process; Api33Impl and Api24Impl reach the platform LocaleManager (Android 13 and later).
 */
package androidx.appcompat.app

import android.app.LocaleManager
import android.content.res.Resources
import android.os.LocaleList
import androidx.core.os.LocaleListCompat

object AppCompatDelegate {
    @JvmField var sRequestedAppLocales: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()

    @JvmField val sAppLocalesStorageSyncLock = Any()

    /** The platform LocaleManager of the running application, if any. */
    @JvmStatic
    fun getLocaleManagerForApplication(): Any? = runCatching {
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context)
            .getSystemService(LocaleManager::class.java)
    }.getOrNull()

    /** Applies the requested locales as the default locales of the process. */
    @JvmStatic
    fun applyLocalesToActiveDelegates() {
        val locales = sRequestedAppLocales.a.a
        LocaleList.setDefault(if (locales.isEmpty) Resources.getSystem().configuration.locales else locales)
    }

    object Api33Impl {
        @JvmStatic
        fun localeManagerSetApplicationLocales(localeManager: Any, locales: LocaleList) {
            (localeManager as LocaleManager).applicationLocales = locales
        }
    }

    object Api24Impl {
        @JvmStatic
        fun localeListForLanguageTags(tags: String): LocaleList = LocaleList.forLanguageTags(tags)
    }
}
