package app.prefs;

import android.util.Base64;

import app.result.CoroutineUtilsKt;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the remote config and decrypts its fields.
 * Its instance is the lock that guards PreferenceManager.instance.
 */
public final class RemoteConfig {
    // The config's address; the system property of this name overrides it.
    public static final String URL_PROPERTY = "remote.config.url";
    public static final String DEFAULT_URL = "https://config.example.com/config";
    // AES key of the encrypted fields.
    public static final String KEY = "b7Qm2xLr9TfKw4Zp";

    /**
     * HTTP GET of the config.
     * @return the config's JSON, or null if the answer is not 200
     */
    public static JSONObject fetchConfig() throws IOException, JSONException {
        URL url = new URL(System.getProperty(URL_PROPERTY, DEFAULT_URL));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = connection.getInputStream();
            Throwable cause = null;
            try {
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Throwable e) {
                cause = e;
                throw e;
            } finally {
                CoroutineUtilsKt.closeFinally(in, cause);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decrypts a field: Base64 of a 16-byte IV followed by AES/CBC/PKCS5 cipher text.
     */
    public static String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
