// Stand-in for the remote config server, which can't be had: on a loopback port it answers
// GET /config with {"readme": "..."}, the site map (site id to domain) encrypted as
// RemoteConfig.decrypt reads it. Run: java -cp <classes> configserver.ConfigServer stubs/sites.json [port]
package configserver;

import app.prefs.RemoteConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ConfigServer {
    public static void main(String[] args) throws IOException {
        String siteMap = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        System.out.println(address(start(siteMap, args.length > 1 ? Integer.parseInt(args[1]) : 0)));
    }

    // Serves the site map on the given port, or a free one for 0.
    public static HttpServer start(String siteMap, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> {
            byte[] body;
            try {
                body = ("{\"readme\": \"" + encrypt(siteMap) + "\"}").getBytes(StandardCharsets.UTF_8);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    // The address of the config, for RemoteConfig.URL_PROPERTY.
    public static String address(HttpServer server) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/config";
    }

    static String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(RemoteConfig.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] data = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, data, 0, 16);
        System.arraycopy(sealed, 0, data, 16, sealed.length);
        return Base64.getEncoder().encodeToString(data);
    }
}
