/*
 * Stand-in for kotlinx.serialization's JsonElementMarker, which the json library keeps internal: b
 * tells whether the element checked last is required and nullable, so that its absence reads as null.
 */
package m4

class j_2 {
    var b = false
}
