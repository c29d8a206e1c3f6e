/* Stand-in for androidx.core's LocaleListCompat: [a].[a] is the platform LocaleList it wraps. */
package androidx.core.os

import android.os.LocaleList

class LocaleListCompat(@JvmField val a: Holder) {
    class Holder(@JvmField val a: LocaleList)

    override fun equals(other: Any?) = other is LocaleListCompat && other.a.a == a.a

    override fun hashCode() = a.a.hashCode()

    companion object {
        /** The empty list (follow the system). */
        @JvmStatic
        fun getEmptyLocaleList() = empty

        @JvmStatic
        fun forLanguageTags(tags: String) = LocaleListCompat(Holder(LocaleList.forLanguageTags(tags)))

        private val empty = LocaleListCompat(Holder(LocaleList.getEmptyLocaleList()))
    }
}
