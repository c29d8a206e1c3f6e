/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeO extends KeyScheme {
  public static final KeySchemeO INSTANCE = new KeySchemeO();
}
