/*
 * Base of the cipher suites that EnumConverter reads: the shared tag variants and a named one.
 */
package crypto.ffi;

public abstract class CipherSuite {}
