package vpnbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the VPN server-list backend that DataManager.getDataFromServer posts to (not
 * served here). It runs on 127.0.0.1 over a directory with one folder per server folder id:
 * a POST with the form field "package" answers {"data":{"posts":[{"file_name":"<url>"}]}}
 * listing that folder's .ovpn files, and a GET serves any file under the directory (the .ovpn
 * files and their thumbs/<name>.webp). Point the app at it with the Java system property
 * vpn.server.url=<url()>getvideostatus.php. Run alone: java vpnbackend.VpnListServer DIR [PORT].
 */
public class VpnListServer {
    private final HttpServer server;
    private final File root;

    private VpnListServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static VpnListServer start(File root, int port) throws IOException {
        VpnListServer listServer = new VpnListServer(root, port);
        listServer.server.start();
        return listServer;
    }

    /** The base address, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer(exchange, 200, "application/json", list(formField(body, "package")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(root, URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8"));
            if (file.isFile())
                answer(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            else
                answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String list(String folder) {
        StringBuilder json = new StringBuilder("{\"data\":{\"posts\":[");
        File[] files = new File(root, folder).listFiles((dir, name) -> name.endsWith(".ovpn"));
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (i > 0) json.append(',');
                json.append("{\"file_name\":\"").append(url()).append(folder).append('/').append(files[i].getName()).append("\"}");
            }
        }
        return json.append("]}}").toString();
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name))
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        VpnListServer listServer = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(listServer.url());
    }
}
