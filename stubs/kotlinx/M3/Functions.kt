/* Kotlin's function types under the short names the compiled-form files use. */
package M3

typealias a_2 = () -> Any?

typealias c_2 = (Any?) -> Any?

typealias f_2 = (Any?, Any?, Any?) -> Any?
