/*
 * Stand-in for the browser's own server, http://m.updates.example/phonejm/, which cannot be had
 * here. It does that server's work from the files of one folder:
 *   - any file of the folder is served as it is (version.xml, the APK that version.xml names);
 *   - pc_mysql.html answers a posted query (tabName, where "column=value", limit) from the table
 *     file <tabName>.tsv: the matching rows, at most limit of them, as a JSON array of objects, in
 *     UTF-8.
 * A .tsv table holds the column names on its first line and one row per line after it, the
 * values separated by tabs.
 *
 * Run: java -cp target/classes standin.AppServer <folder> [port]   (port 80 by default)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    private final File folder;
    private final HttpServer server;

    public AppServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/phonejm/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/phonejm/".length());
        byte[] body;
        if (name.equals("pc_mysql.html")) {
            body = query(form(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, name);
            if (name.contains("/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** The rows of the table that match the condition, up to the limit, as JSON. */
    String query(Map<String, String> request) throws IOException {
        StringBuilder json = new StringBuilder("[");
        File table = new File(folder, request.get("tabName") + ".tsv");
        if (table.isFile()) {
            List<String> lines = Files.readAllLines(table.toPath(), StandardCharsets.UTF_8);
            String[] columns = lines.get(0).split("\t");
            String[] where = request.getOrDefault("where", "").split("=", 2);
            int limit = Integer.parseInt(request.getOrDefault("limit", "0"));
            int found = 0;
            for (String line : lines.subList(1, lines.size())) {
                String[] row = line.split("\t", -1);
                if (found == limit || row.length != columns.length || !matches(columns, row, where)) {
                    continue;
                }
                json.append(found++ == 0 ? "{" : ",{");
                for (int c = 0; c < columns.length; c++) {
                    json.append(c == 0 ? "" : ",").append(quote(columns[c])).append(':').append(quote(row[c]));
                }
                json.append('}');
            }
        }
        return json.append(']').toString();
    }

    private static boolean matches(String[] columns, String[] row, String[] where) {
        for (int c = 0; c < columns.length; c++) {
            if (columns[c].equals(where[0])) {
                return where.length == 2 && row[c].equals(where[1]);
            }
        }
        return false;
    }

    /** A JSON string. */
    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
        server.start();
        System.out.println("Serving " + args[0] + " as http://m.updates.example/phonejm/");
    }
}
