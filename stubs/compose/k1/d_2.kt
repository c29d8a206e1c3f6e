/* Stand-in for androidx.core's LocaleListCompat: [a].[a] is the platform LocaleList it wraps. */
package k1

import android.os.LocaleList

class d_2(@JvmField val a: Holder) {
    class Holder(@JvmField val a: LocaleList)

    override fun equals(other: Any?) = other is d_2 && other.a.a == a.a

    override fun hashCode() = a.a.hashCode()

    companion object {
        /** The empty list (follow the system). */
        @JvmField
        val b = d_2(Holder(LocaleList.getEmptyLocaleList()))

        @JvmStatic
        fun a(tags: String) = d_2(Holder(LocaleList.forLanguageTags(tags)))
    }
}
