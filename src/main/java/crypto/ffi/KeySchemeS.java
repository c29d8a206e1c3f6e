/*
 * Stateless KeyScheme variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class KeySchemeS extends KeyScheme {
  public static final KeySchemeS INSTANCE = new KeySchemeS();
}
