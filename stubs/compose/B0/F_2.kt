/* Stand-in for Compose's MeasurePolicy: it only names the layout (Box, Row, Column) for the node. */
package B0

class F_2(val kind: String)
