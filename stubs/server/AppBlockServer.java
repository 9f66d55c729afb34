// Stand-in for the app-block server, which can't be had here: it answers GET /app_blocking.php on
// this machine with the JSON of app_blocking.json beside it, read anew on each request.
// Run: java stubs/server/AppBlockServer.java [port]   (default 8080)

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppBlockServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path json = Path.of(System.getProperty("app_block.json", "stubs/server/app_blocking.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_blocking.php", exchange -> {
            byte[] body = Files.readAllBytes(json);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("app-block server on http://localhost:" + port + "/app_blocking.php serving " + json);
    }
}
