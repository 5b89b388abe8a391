/*
 * Stand-in for the UCI registry's regdate service (http://registry.example/regdate.jsp), which cannot be
 * reached from here. It answers the POSTed form field "uci" with that UCI's registration date, read from a file
 * of "uci=date" lines, and 404 for a UCI that the file does not hold.
 *
 *     java stubs/RegDateServer.java PORT FILE
 *
 * RegDateService is pointed at it with -Dregdate.url=http://localhost:PORT/regdate.jsp
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class RegDateServer {
	public static void main(String[] args) throws Exception {
		Map<String, String> dates = new HashMap<>();
		for(String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if(eq > 0) dates.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String uci = null;
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			for(String pair : body.split("&")) {
				if(pair.startsWith("uci=")) uci = URLDecoder.decode(pair.substring(4), StandardCharsets.ISO_8859_1);
			}
			String date = uci == null ? null : dates.get(uci);
			byte[] answer = (date == null ? "unknown UCI" : date).getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(date == null ? 404 : 200, answer.length);
			try(OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("RegDateServer on http://localhost:" + args[0] + "/regdate.jsp with " + dates.size() + " UCIs");
	}
}
