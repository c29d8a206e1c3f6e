/*
 * Callback contract turning raw audio bytes into an EncryptedPayload.
 */
package crypto.ffi;

public interface Encryptor {
  EncryptedPayload encrypt(byte[] audio_data);

}
