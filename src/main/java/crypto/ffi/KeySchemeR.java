/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeR extends KeyScheme {
  public static final KeySchemeR INSTANCE = new KeySchemeR();
}
