/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeQ extends KeyScheme {
  public static final KeySchemeQ INSTANCE = new KeySchemeQ();
}
