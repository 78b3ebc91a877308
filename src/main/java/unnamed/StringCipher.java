/*
 * Contract for encrypting and decrypting a string with a password, and for signing a URI together
 * with header bytes.
 */
package unnamed;

public interface StringCipher {
    String encrypt(String text, String password);

    String decrypt(String text, String password);

    String sign(String uri, byte[] headContent);
}
