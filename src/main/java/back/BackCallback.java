/*
 * A back-navigation callback that TextCompat registers with the platform dispatcher.
 */
package back;

import android.window.OnBackInvokedCallback;

public interface BackCallback extends OnBackInvokedCallback {}
