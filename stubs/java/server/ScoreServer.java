/*
 * Stand-in for the game's online score server (not rebuilt here). It keeps the submitted scores
 * in memory and answers the two calls the game makes under /backend/:
 *   submitscore.asp?game=..&name=..&email=..&score=N   stores one score and answers "ok";
 *   globalhighscore1.asp?game=..&name=..&email=..      answers "your rank is N~~" with the
 *       place of that player's best score, then up to ten "name-score~~" entries, best first.
 * The game reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 * Start: java -cp target/classes server.ScoreServer [port]   (8080 when no port is given)
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {

    /**
     * Submitted entries, best score first; each is {name, email, score}.
     */
    final List<String[]> entries = new ArrayList<String[]>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/", new ScoreServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("score server on 127.0.0.1:" + port);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String name = query.containsKey("name") ? query.get("name") : "";
        String email = query.containsKey("email") ? query.get("email") : "";
        StringBuilder answer = new StringBuilder();
        int status = 200;
        synchronized (entries) {
            if (path.endsWith("/submitscore.asp") && query.containsKey("score")) {
                int score = Integer.parseInt(query.get("score"));
                int at = 0;
                while (at < entries.size() && Integer.parseInt(entries.get(at)[2]) >= score) {
                    at++;
                }
                entries.add(at, new String[] {name, email, String.valueOf(score)});
                answer.append("ok");
            } else if (path.endsWith("/globalhighscore1.asp")) {
                int rank = entries.size() + 1;
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (entries.get(i)[0].equals(name) && entries.get(i)[1].equals(email)) {
                        rank = i + 1;
                    }
                }
                answer.append("your rank is ").append(rank).append("~~");
                for (int i = 0; i < entries.size() && i < 10; i++) {
                    answer.append(entries.get(i)[0]).append('-').append(entries.get(i)[2]).append("~~");
                }
            } else {
                status = 404;
                answer.append("not found");
            }
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
