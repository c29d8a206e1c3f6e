/* kotlinx.coroutines' Channel under the short name the compiled-form files use. */
package Z3

typealias f_2 = kotlinx.coroutines.channels.Channel<Unit>
