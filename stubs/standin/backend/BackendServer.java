/*
 * Stand-in for the app's backend server (the real one is not available here): a small HTTP server
 * on this machine that answers the app's requests from the data it keeps (see Accounts, Endpoints).
 *
 * It listens on 127.0.0.1 on a free port for the API base URL the app reads from its settings, and,
 * when started with -Djavax.net.ssl.trustStore=<dir>/trust.p12, also over TLS on port 443 with the
 * key store <dir>/server.p12 (both made by the build), for the fixed host names in the code, which
 * -Djdk.net.hosts.file (a copy of stubs/standin/backend/hosts that the build makes) points at this machine,
 * also on port 444, which the older update check names, and over plain HTTP on port 80 for the code's
 * http:// addresses.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    private final Accounts accounts = new Accounts();
    private final Endpoints endpoints = new Endpoints(accounts);
    private HttpServer http;
    private HttpsServer https;
    private HttpsServer https444;
    /** Plain HTTP on port 80 of the fixed host names, for the http:// addresses in the code. */
    private HttpServer fixedHttp;

    private BackendServer() {
    }

    /** Starts the server on a free port. */
    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        BackendServer server = new BackendServer();
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            server.http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            String trustStore = System.getProperty("javax.net.ssl.trustStore");
            File keyStore = trustStore == null ? null : new File(new File(trustStore).getAbsoluteFile().getParentFile(), "server.p12");
            if (keyStore != null && keyStore.isFile()) {
                // The fixed host names resolve to this machine through the JVM's hosts file.
                InetAddress hosts = InetAddress.getByName("qa.api.example");
                HttpsConfigurator tls = new HttpsConfigurator(tls(keyStore,
                        System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray()));
                server.https = server.https(hosts, 443, tls);
                server.https444 = server.https(hosts, 444, tls);
                server.fixedHttp = HttpServer.create(new InetSocketAddress(hosts, 80), 0);
                server.fixedHttp.createContext("/", server::handle);
                server.fixedHttp.start();
            }
        } catch (IOException e) {
            server.stop();
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /** The API base URL, "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The value for the VoIP core's [misc] provisioning_server_url_prefix. */
    public String provisioningPrefix() {
        return baseUrl() + Endpoints.PROVISIONING;
    }

    /** The mail key server's public key, for the app's setting "app" / "key_server_public_key". */
    public String keyServerPublicKey() {
        return endpoints.keys.publicKey();
    }

    public Accounts accounts() {
        return accounts;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (https444 != null) https444.stop(0);
        if (fixedHttp != null) fixedHttp.stop(0);
    }

    private HttpsServer https(InetAddress address, int port, HttpsConfigurator tls) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
        server.setHttpsConfigurator(tls);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    private static SSLContext tls(File keyStore, char[] password) throws IOException {
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The app's client joins base URL and path with an extra "/", which URI would read as an
            // authority: the request target is split by hand.
            String target = exchange.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            Object reply;
            try {
                reply = endpoints.handle(path, params(body, q < 0 ? null : target.substring(q + 1)));
            } catch (IllegalArgumentException e) {
                reply = null;
                status = 400;
            }
            if (reply instanceof Map) {
                out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "image/png";
            } else {
                if (reply == null && status == 200) status = 404;
                out = (reply == null ? (status == 404 ? "Not found" : "Bad request") : reply.toString())
                        .getBytes(StandardCharsets.UTF_8);
                type = (reply instanceof String && ((String) reply).startsWith("<!DOCTYPE html>") ? "text/html" : "text/plain")
                        + "; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
        } finally {
            exchange.close();
        }
    }

    /** A JSON object body, or a form body and the query, as text values. */
    private static Map<String, String> params(String body, String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) Json.parse(body.trim())).entrySet()) {
                params.put((String) entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
            body = "";
        }
        for (String form : new String[] {query, body}) {
            if (form == null || form.isEmpty()) continue;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
