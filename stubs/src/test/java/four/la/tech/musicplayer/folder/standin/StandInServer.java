// Stand-in for the app's own server, which is out of reach: a small working replacement on
// 127.0.0.1 (JDK com.sun.net.httpserver) for check_version_code, display_ads, download_app and
// Tracker's /appmaster/api/v1/referal_downloads.
package four.la.tech.musicplayer.folder.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers the app's form POSTs and records every request's form fields by path, for tests:
 * <ul>
 * <li>{@code <base>check_version_code}: {"flag": true} when the configured latest version code is
 * above the posted version_code, else {"flag": false};</li>
 * <li>{@code <base>display_ads}: the places/ads JSON of the data file;</li>
 * <li>{@code <base>download_app} and {@link #REFERRAL_PATH}: {"status": true};</li>
 * <li>a GET of any *.png: a small solid icon (the ad icons of the data file).</li>
 * </ul>
 * Settings (system properties): {@value #PORT} (0 or unset: a free port), {@value #LATEST_VERSION}
 * (default 1, the code the app posts, so no update), {@value #ADS_FILE} (default
 * {@value #DEFAULT_ADS_FILE}).
 */
public class StandInServer implements HttpHandler {

    public static final String PORT = "standin.port";
    public static final String LATEST_VERSION = "standin.latest.version.code";
    public static final String ADS_FILE = "standin.ads.file";
    public static final String DEFAULT_ADS_FILE = "stubs/display_ads.json";
    /** The path of Tracker's fixed URL. */
    public static final String REFERRAL_PATH = "/appmaster/api/v1/referal_downloads";

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    /** Read on every check, so a test may change it while the server runs. */
    public volatile int latestVersionCode;
    /** The display_ads reply; a test may replace it. */
    public volatile String adsJson;

    public StandInServer(int port, int latestVersionCode, String adsJson) throws IOException {
        this.latestVersionCode = latestVersionCode;
        this.adsJson = adsJson;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server from the settings above. */
    public static StandInServer fromSettings() throws IOException {
        String ads = new String(Files.readAllBytes(Paths.get(System.getProperty(ADS_FILE, DEFAULT_ADS_FILE))),
                StandardCharsets.UTF_8);
        return new StandInServer(Integer.getInteger(PORT, 0), Integer.getInteger(LATEST_VERSION, 1), ads);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The ads base URL, with its trailing slash, for the ads.base.url setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * Points every plain-HTTP host at this server, as a proxy (http.proxyHost/http.proxyPort), so
     * fixed URLs such as Tracker's reach it. 127.0.0.1 stays direct (http.nonProxyHosts default).
     */
    public void routeHttpHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** The form fields of each request received on a path (e.g. "/download_app"), oldest first. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(form);
            if (path.endsWith("/check_version_code")) {
                boolean flag = latestVersionCode > toInt(form.get("version_code"));
                send(exchange, 200, "application/json", ("{\"flag\": " + flag + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/display_ads")) {
                send(exchange, 200, "application/json", adsJson.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/download_app") || path.equals(REFERRAL_PATH)) {
                send(exchange, 200, "application/json", "{\"status\": true}".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", icon(path));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] icon(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
