// Stand-in for the app's backend (its real address is hidden): a small HTTP server on this
// machine that answers each GET with a document kept as a file in one folder. "/" answers
// with index.json, any other path with the file of that name; a missing file is a 404.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class BackendServer {
    /** The port that the app's setting backend_url names. */
    public static final int PORT = 8765;

    private final HttpServer server;
    private volatile File root;

    public BackendServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(this.root, path.equals("/") ? "index.json" : path.substring(1));
            byte[] body = file.isFile() && "GET".equals(exchange.getRequestMethod())
                    ? Files.readAllBytes(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves the documents of another folder from now on. */
    public void serve(File folder) {
        root = folder;
    }

    public void stop() {
        server.stop(0);
    }
}
