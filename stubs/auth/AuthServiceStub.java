/*
 * Stand-in for the maker's tag-registration service (AUTH_URL in SplashActivity, REGISTER_URL in
 * CertificationActivity), for the tests and the start command. That service decides whether the
 * owner's tag is registered, a purchase check, so this stand-in always refuses: every request gets
 * HTTP 200 with a JSON body whose "code" is not 200. It listens on 127.0.0.1:443 (HTTPS only,
 * self-signed key in stubs/auth.p12, which is also the JVM's trust store); stubs/hosts points the
 * services' host names at this machine.
 */
package auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every path and method on one loopback HTTPS server, reading and then ignoring each
 * request body and always returning the same refusal. start does nothing while a server is
 * running, and stop closes it with no delay so that start can open a new one.
 */
public final class AuthServiceStub {
    private static final String REFUSAL = "{\"code\":403,\"message\":\"tag not registered\"}";

    private static HttpsServer sHttps;

    public static synchronized void start() throws Exception {
        if (sHttps != null) {
            return;
        }
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpHandler refuse = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try (InputStream in = exchange.getRequestBody()) {
                    in.readAllBytes();
                }
                byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        sHttps = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        sHttps.setHttpsConfigurator(new HttpsConfigurator(ssl));
        sHttps.createContext("/", refuse);
        sHttps.start();
    }

    public static synchronized void stop() {
        if (sHttps != null) {
            sHttps.stop(0);
            sHttps = null;
        }
    }
}
