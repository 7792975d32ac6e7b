import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the program's web site, which can't be reached here: serves the
 * help pages kept beside this file, chosen by the request's path, and answers 404
 * for any other path. The program reaches it as its HTTP proxy:
 *
 *   java stubs/help/HelpServer.java PORT
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/ggd.jar
 */
public class HelpServer {
    public static void main(String[] args) throws Exception {
        Path pages = Path.of(HelpServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Path page = pages.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = new byte[0];
            if (pages.equals(page.getParent()) && page.toString().endsWith(".html") && Files.isRegularFile(page)) {
                body = Files.readAllBytes(page);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("HelpServer: serving " + pages + " on 127.0.0.1:" + args[0]);
    }
}
