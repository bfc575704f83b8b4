// Stand-in for the more-apps API server that the chooser fetches its app list from (it can't be
// had here): serves GET /admin/Api from a data file, with each "{base}" in it replaced by this
// server's own address, and GET /images/<name> from the files beside the data file.
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {
    private final HttpServer server;
    private final File data;

    /** Listens on this machine's loopback address, on any free port. */
    public AppListServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "image/png";
        if (path.equals("/admin/Api")) {
            body = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                    .replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.startsWith("/images/")) {
            File image = new File(data.getParentFile(), path.substring("/images/".length()));
            if (image.isFile() && image.getParentFile().equals(data.getParentFile())) {
                body = Files.readAllBytes(image.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
