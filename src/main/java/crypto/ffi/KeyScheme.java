/*
 * Base of the KeyScheme variants.
 */
package crypto.ffi;

public abstract class KeyScheme {}
