/*
 * The output of an Encryptor and the input of a Decryptor.
 */
package crypto.ffi;

public final class EncryptedPayload {}
