/* Stand-in for androidx.core's Person. */
package androidx.core.app

/** Person: [a] the name. */
class Person {
    @JvmField var a: CharSequence? = null
}
