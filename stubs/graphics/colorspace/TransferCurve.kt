/*
 * Stand-ins for the two transfer-curve lambdas of Compose's colour-space interop: TransferCurve
 * hands a Compose curve to the platform as a DoubleUnaryOperator (kind 0 the OETF, 1 the EOTF),
 * TransferCurveAdapter hands a platform Rgb's curve to Compose (kind 0 its OETF, else its EOTF).
 */
package colorspace

import graphics.color.DoubleFunction
import java.util.function.DoubleUnaryOperator

class TransferCurve(private val curve: DoubleFunction, val kind: Int) : DoubleUnaryOperator {
    override fun applyAsDouble(x: Double) = curve.b(x)
}

class TransferCurveAdapter(private val rgb: android.graphics.ColorSpace.Rgb, private val kind: Int) : DoubleFunction {
    override fun b(x: Double) = (if (kind == 0) rgb.oetf else rgb.eotf).applyAsDouble(x)
}
