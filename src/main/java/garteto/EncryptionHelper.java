package garteto;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the secure-meter token request: the current date in a fixed form, and the AES
 * encryption of the request text under the caller's key.
 */
public class EncryptionHelper {

    public String encodeDate(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
    }

    public String encrypt(String text, String key) throws GeneralSecurityException {
        return AesGcmCipher.encrypt(key, text);
    }
}
