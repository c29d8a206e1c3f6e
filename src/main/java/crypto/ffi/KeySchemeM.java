/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeM extends KeyScheme {
  public static final KeySchemeM INSTANCE = new KeySchemeM();
}
