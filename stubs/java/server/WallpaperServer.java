// Stand-in for the wallpaper server: serves the manifest and images of stubs/wallpapers on
// localhost:8765, where config_wallpaper_manifest_url_xxhdpi points.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallpaperServer {

    public static void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
            server.createContext("/", exchange -> {
                File file = new File("stubs/wallpapers", new File(exchange.getRequestURI().getPath()).getName());
                if (file.isFile()) {
                    exchange.sendResponseHeaders(200, file.length());
                    Files.copy(file.toPath(), exchange.getResponseBody());
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
        } catch (IOException alreadyServing) {
        }
    }
}
