/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeP extends KeyScheme {
  public static final KeySchemeP INSTANCE = new KeySchemeP();
}
