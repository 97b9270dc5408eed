// Stand-in for the app's ranking server, which is not to be had: ranks the users of a data file
// (ID;KullaniciAdi;KullaniciFaceId;DogruSayisi;CozulenSoruSayisi;Foto) by their success in random
// tests, answers the general and the friends ranking in the app's protocol and serves the photos
// that lie beside the data file. Run: java stubs/rankingserver/RankingServer.java PORT DATAFILE
package rankingserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RankingServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	public static HttpServer start(int port, Path dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/genel_siralama", exchange -> answer(exchange, dataFile, false));
		server.createContext("/arkadas_siralama", exchange -> answer(exchange, dataFile, true));
		server.createContext("/foto/", exchange -> {
			try {
				send(exchange, "image/png", Files.readAllBytes(dataFile.resolveSibling(Paths.get(exchange.getRequestURI().getPath()).getFileName())));
			} catch (NoSuchFileException e) {
				exchange.sendResponseHeaders(404, -1);
			}
		});
		server.start();
		return server;
	}

	static long percentage(String[] user) {
		long answered = Long.parseLong(user[4]);
		return answered == 0 ? 0 : Math.round(100.0 * Long.parseLong(user[3]) / answered);
	}

	static String quote(String value) {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	/** The general ranking is the first 10; the friends ranking is the user and the friends among themselves. */
	static void answer(HttpExchange exchange, Path dataFile, boolean friendsOnly) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2)
				form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
		}
		List<String> lines = Files.readAllLines(dataFile, UTF_8);
		List<String[]> users = lines.subList(1, lines.size()).stream().map(line -> line.split(";")).collect(Collectors.toList());
		String userName = form.getOrDefault("kullaniciAdi", "");
		if (users.stream().noneMatch(user -> user[1].equals(userName))) {
			send(exchange, "application/json", "{\"success\":0}".getBytes(UTF_8));
			return;
		}
		List<String> friendFaceIds = Arrays.asList(form.getOrDefault("arkadaslarFaceId", "").split(","));
		List<String[]> ranked = users.stream()
				.filter(user -> !friendsOnly || user[1].equals(userName) || friendFaceIds.contains(user[2]))
				.sorted(Comparator.comparingLong(RankingServer::percentage).reversed())
				.limit(friendsOnly ? users.size() : 10)
				.collect(Collectors.toList());
		String photos = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/foto/";
		StringBuilder json = new StringBuilder("{\"success\":1,\"istatistik\":[");
		for (int i = 0; i < ranked.size(); i++) {
			String[] user = ranked.get(i);
			json.append(i == 0 ? "{" : ",{").append("\"ID\":").append(quote(user[0]))
					.append(",\"KullaniciAdi\":").append(quote(user[1]))
					.append(",\"KullaniciFaceId\":").append(quote(user[2]))
					.append(",\"BasariYuzdesi\":\"").append(percentage(user))
					.append("\",\"KullaniciProfilFotoLink\":").append(quote(photos + user[5]))
					.append(",\"KullaniciSirasi\":\"").append(i + 1).append("\"}");
		}
		send(exchange, "application/json", json.append("]}").toString().getBytes(UTF_8));
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
