/*
 * Callback contract turning an encrypted payload from a named participant into plaintext bytes.
 */
package crypto.ffi;

public interface Decryptor {

  byte[] decrypt(EncryptedPayload encrypted_payload, String participant_identity);

}
