/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeN extends KeyScheme {
  public static final KeySchemeN INSTANCE = new KeySchemeN();
}
