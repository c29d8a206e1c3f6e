/* kotlinx.coroutines' FlowCollector under the short name the compiled-form files use. */
package a4

typealias f_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
