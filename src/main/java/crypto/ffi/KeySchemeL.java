/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeL extends KeyScheme {
  public static final KeySchemeL INSTANCE = new KeySchemeL();
}
