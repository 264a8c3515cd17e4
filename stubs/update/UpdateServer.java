// Stand-in for the app-update host that app.update.KeyNavigator reads (the real address is not in the tree; the
// setting prefs "pembaruan"/"alamat" points the app here). Serves the files of DIR as they are, e.g. an update
// document {"versionCode", "versionName", "url", "size", "notes"} and the package it names; 404 for anything else.
// Run: java stubs/update/UpdateServer.java PORT DIR   (JDK only; stops with the process)
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class UpdateServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        File dir = new File(args[1]).getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean ok = file.isFile() && file.getPath().startsWith(dir.getPath() + File.separator);
            byte[] body = ok ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("UpdateServer on 127.0.0.1:" + port + " serving " + dir);
    }
}
