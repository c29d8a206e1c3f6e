/*
 * Each method forwards straight to one Android text-layout, input-editor or back-navigation call
 * with no logic of its own. The class keeps no state, so the methods may be called in any order.
 */
package crypto.ffi;

import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import back.BackCallback;

public abstract class TextCompat {

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoring(
            CharSequence text,
            TextPaint paint,
            TextDirectionHeuristic textDir
    ) {
        // The true flag turns on fallback line spacing, and the null lets the platform allocate a
        // new Metrics; a null return means the text is not boring and needs a StaticLayout.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static BoringLayout newBoringLayout(
            CharSequence source,
            TextPaint paint,
            int outerWidth,
            Layout.Alignment align,
            float spacingmult,
            float spacingadd,
            BoringLayout.Metrics metrics,
            boolean includepad,
            boolean useFallbackSpacing,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth) {
        // Parameter order differs from the platform constructor: useFallbackSpacing is taken
        // before ellipsize here but passed last, after ellipsizedWidth.
        return new BoringLayout(
                source,
                paint,
                outerWidth,
                align,
                spacingmult,
                spacingadd,
                metrics,
                includepad,
                ellipsize,
                ellipsizedWidth,
                useFallbackSpacing);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object o) {
        // Unchecked cast, so an object that does not implement OnBackInvokedCallback throws
        // ClassCastException here.
        return (OnBackInvokedCallback) o;
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        // PRIORITY_OVERLAY is the highest priority, so this callback is dispatched ahead of
        // callbacks registered at the default priority.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

}
