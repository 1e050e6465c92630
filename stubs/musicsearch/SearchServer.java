// Stand-in for the music search service that SearchPanel asks for a song's cover: a small HTTP server
// (JDK com.sun.net.httpserver) that searches its own catalogue (catalogue.tsv: title, artist, cover
// file) for every word of the query q and answers {"data":[{"title","artist":{"name"},"album":
// {"cover_medium"}}],"total"}; it serves the covers under /covers/. The app reaches it through the
// JVM's http.proxyHost/http.proxyPort settings. Run: java -cp target/classes musicsearch.SearchServer PORT
package musicsearch;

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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SearchServer {
    static final File DIR = new File("stubs/musicsearch");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("music search on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", SearchServer::search);
        server.createContext("/covers/", SearchServer::cover);
        server.start();
        return server;
    }

    static void search(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Set<String> wanted = words(query == null || !query.startsWith("q=") ? ""
                : URLDecoder.decode(query.substring(2).split("&")[0], "UTF-8"));
        String covers = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/covers/";
        StringBuilder data = new StringBuilder();
        int total = 0;
        for (String line : Files.readAllLines(new File(DIR, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 3 || !words(f[0] + " " + f[1]).containsAll(wanted)) continue;
            data.append(total++ == 0 ? "" : ",").append("{\"title\":").append(quote(f[0]))
                    .append(",\"artist\":{\"name\":").append(quote(f[1]))
                    .append("},\"album\":{\"cover_medium\":").append(quote(covers + f[2])).append("}}");
        }
        send(exchange, 200, "application/json",
                ("{\"data\":[" + data + "],\"total\":" + total + "}").getBytes(StandardCharsets.UTF_8));
    }

    static void cover(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(DIR, "covers/" + name);
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static Set<String> words(String text) {
        List<String> list = Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
        Set<String> set = new HashSet<>(list);
        set.remove("");
        return set;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
