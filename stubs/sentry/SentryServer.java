/** Stand-in for a Sentry server on 127.0.0.1:80: keeps and prints each event posted under /api/ */
package sentry;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;

public class SentryServer {

    public static final BlockingQueue<String> mEvents = new LinkedBlockingQueue<>();

    public static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                InputStream body = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
                    body = new GZIPInputStream(body);
                String event = new String(body.readAllBytes(), StandardCharsets.UTF_8);
                mEvents.add(event);
                System.out.println(event);
            }
            // Answers 200 with no body to every request and checks no key; Sentry itself rejects
            // bad keys and returns the event id.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
