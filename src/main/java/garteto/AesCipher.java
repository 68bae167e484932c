package garteto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES for the payment gateway reply: the AES key is derived (PBKDF2) from the
 * password with the per-message key as salt; the IV is the first 16 bytes of that derivation.
 */
public class AesCipher {

    private final Cipher cipher;

    public AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    private Cipher cipher(int mode, String password, String salt) throws GeneralSecurityException {
        byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 384))
                .getEncoded();
        cipher.init(mode, new SecretKeySpec(derived, 16, 32, "AES"), new IvParameterSpec(derived, 0, 16));
        return cipher;
    }

    public String encrypt(String text, String password, String key) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, password, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted, String password, String key) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE, password, key).doFinal(in), StandardCharsets.UTF_8);
    }

    /** A random hex string of the given number of bytes (twice as many characters). */
    public String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
