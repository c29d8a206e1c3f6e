/*
 * Stand-in for AppCompatDelegate's application locales under compiled-form names: o holds the
 * requested locales (f) and applies them to the process (a); l_2 and k reach the platform
 * LocaleManager (Android 13 and later).
 */
package n

import android.app.LocaleManager
import android.content.res.Resources
import android.os.LocaleList

object o {
    @JvmField var f: k1.d_2 = k1.d_2.b

    @JvmField val k = Any()

    /** The platform LocaleManager of the running application, if any. */
    @JvmStatic
    fun b(): Any? = runCatching {
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context)
            .getSystemService(LocaleManager::class.java)
    }.getOrNull()

    /** Applies [f] as the default locales of the process. */
    @JvmStatic
    fun a() {
        val locales = f.a.a
        LocaleList.setDefault(if (locales.isEmpty) Resources.getSystem().configuration.locales else locales)
    }
}

object l_2 {
    @JvmStatic
    fun b(localeManager: Any, locales: LocaleList) {
        (localeManager as LocaleManager).applicationLocales = locales
    }
}

object k {
    @JvmStatic
    fun a(tags: String): LocaleList = LocaleList.forLanguageTags(tags)
}
