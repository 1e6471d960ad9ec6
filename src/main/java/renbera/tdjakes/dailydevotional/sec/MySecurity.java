/*
 * Provides string helpers for MD5 hex digests, UTF-8 Base64 encoding and decoding, and symmetric
 * encryption whose key spec algorithm and cipher transformation come from constants in Utils. Each
 * method stands alone, and encrypt and decrypt are inverses when given the same key string:
 * encrypt returns Base64 text and decrypt expects it.
 */
package renbera.tdjakes.dailydevotional.sec;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import renbera.tdjakes.dailydevotional.Utils;

public class MySecurity {
    private String nameClass = this.getClass().getSimpleName();
    public String md5(String s) {
        String result = "";
        try {
            MessageDigest digest = null;
            digest = MessageDigest.getInstance("MD5");
            // getBytes without a charset uses the platform default, so non-ASCII input hashes
            // according to that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0..255: byte -1 becomes 255, giving
                // "ff"; byte 10 gives "a", padded below to "0a", so the 16-byte digest always
                // yields 32 characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String encodeBase64( String data){
        String base64 = null;
        try {
            byte[] b = data.getBytes( "UTF-8" );
            // Base64.DEFAULT inserts line breaks, so the output can contain newlines that callers
            // comparing strings must expect.
            base64 = Base64.encodeToString( b, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Log.e(nameClass,"UnsupportedEncodingException: "+e.toString());
        }
        return base64;
    }
    public String decodeBase64(String base64){
        byte[] bytes;
        String text = null;
        try {
            bytes = Base64.decode( base64, Base64.DEFAULT );
            text = new String( bytes, "UTF-8" );
        } catch (UnsupportedEncodingException e) {
            Log.e(nameClass,"UnsupportedEncodingException: "+e.toString());
        }
        return text;
    }
    public String decrypt(String value,String key) {
        byte[] decrypted = null;
        try {
            // The raw bytes of key become the secret key, so its length must be one that the
            // algorithm named by Utils.AES_STRING accepts.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), Utils.AES_STRING);
            Cipher cipher = Cipher.getInstance(Utils.INSTANCE_CIPHER_STRING);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decrypted = cipher.doFinal(Base64.decode(value,Base64.DEFAULT)) ;
        } catch (Exception e) {
            Log.e(nameClass,e.toString());
        }
        return new String(decrypted);
    }

    public String encrypt(String value,String key) {
        byte[] encrypted = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), Utils.AES_STRING);
            Cipher cipher = Cipher.getInstance(Utils.INSTANCE_CIPHER_STRING);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encrypted = cipher.doFinal(value.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return new String(Base64.encode(encrypted, Base64.DEFAULT));
    }
}
