/* Stand-in for Compose's TextFieldPreparedSelection: [g] the text and [f] the selection a key command works on. */
package M

class L_2(value: S0.z_2, val offsetMapping: Any?, val layout: Any?, val selectionState: Any?) {
    @JvmField var g: String = value.a
    @JvmField var f: Long = value.b
}
