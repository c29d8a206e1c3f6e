/*
 * Draws one of two icons with w0_2.a, choosing the image, a fixed id passed to O3.a_2.p0 and a
 * colour from the stored ColorScheme by kind. The call image comes from x4.d_2.C(). The message image is
 * built as a vector path the first time it is needed and stored in the static x4.d_2.b, which
 * later calls reuse.
 */
package app.call2;

import Q.w0_2;
import U.P0_2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import ir.dalnofen.telo.receiver.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import colorspace.M_2;

public final class IconContent implements Function2 {
    // 0 shows the call icon, anything else the message icon.
    public final int kind;
    /**
     * Only two of its fields are read: a tints the call icon and s the message icon.
     */
    public final ColorScheme colors;

    public IconContent(ColorScheme colorScheme, int kind) {
        this.kind = kind;
        this.colors = colorScheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags are 2 and composer.x() returns true, nothing is drawn
        // and composer.L() runs instead.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
            if (this.kind != 0) {
                ImageVector messageIcon = x4.d_2.b;
                // The message icon is built on first use and cached.
                if (messageIcon == null) {
                    // The name and the true flag go to the builder as given, and the whole path is
                    // later added with a single brush.
                    s0.d_2 builder = new s0.d_2("AutoMirrored.Rounded.Message", true);
                    int fillType = s0.y_2.a;
                    M_2 brush = new M_2(n0.r_2.b);
                    // The commands form four subpaths, each closed by c(): an outline, then three
                    // that repeat the same relative moves starting at x 17 and y 14, 11 and 8.
                    P0_2 path = new P0_2(2);
                    path.j(20.0F, 2.0F);
                    path.h(4.0F, 2.0F);
                    path.e(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                    path.h(2.0F, 22.0F);
                    path.i(4.0F, -4.0F);
                    path.g(14.0F);
                    path.e(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                    path.h(22.0F, 4.0F);
                    path.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                    path.c();
                    path.j(17.0F, 14.0F);
                    path.h(7.0F, 14.0F);
                    path.e(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.l(0.45F, -1.0F, 1.0F, -1.0F);
                    path.g(10.0F);
                    path.e(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    path.l(-0.45F, 1.0F, -1.0F, 1.0F);
                    path.c();
                    path.j(17.0F, 11.0F);
                    path.h(7.0F, 11.0F);
                    path.e(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.l(0.45F, -1.0F, 1.0F, -1.0F);
                    path.g(10.0F);
                    path.e(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    path.l(-0.45F, 1.0F, -1.0F, 1.0F);
                    path.c();
                    path.j(17.0F, 8.0F);
                    path.h(7.0F, 8.0F);
                    path.e(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.l(0.45F, -1.0F, 1.0F, -1.0F);
                    path.g(10.0F);
                    path.e(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    path.l(-0.45F, 1.0F, -1.0F, 1.0F);
                    path.c();
                    s0.d_2.a(builder, path.d, brush);
                    messageIcon = builder.b();
                    // Once stored, later invocations find a non-null value and skip the build.
                    x4.d_2.b = messageIcon;
                }
                w0_2.a(messageIcon, O3.a_2.p0(R.string.cd_message, composer), null, this.colors.s, composer, 0, 4);
            } else {
                w0_2.a(x4.d_2.C(), O3.a_2.p0(R.string.cd_call, composer), null, this.colors.a, composer, 0, 4);
            }
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }
}
