// Stand-in for the app's PHP server (app.taxibooking.example/androidMobile/*.php) and for Google's
// geocoding (maps.google.com/maps/api/geocode/json), which can't be had here. From the project's root:
//   java stubs/server/TaxiServer.java
// It listens on 127.0.0.1:80 (stubs/hosts points both names there), answers from users.txt,
// favorites.txt and places.txt beside it (fields split by |), and keeps the bookings in memory.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class TaxiServer {

	static final String[] BOOKING = { "username", "from", "to", "latFrom", "lngFrom", "latTo", "lngTo",
			"date", "time", "vehicle", "passengers", "contact", "additional" };
	static final List<String[]> bookings = new ArrayList<>(); // username, the booking in JSON

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", TaxiServer::handle);
		server.start();
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
		in.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String user = in.getOrDefault("username", "");
		StringJoiner out = new StringJoiner(",", "[", "]");
		switch (exchange.getRequestURI().getPath()) {
		case "/androidMobile/login.php":
			for (String[] row : data("users"))
				if (row[0].equals(user) && row[1].equals(in.get("password"))) out.add(object("username", row[0]));
			break;
		case "/androidMobile/getNumber.php":
			for (String[] row : data("users"))
				if (row[0].equals(user)) out.add(object("phone", row[2]));
			break;
		case "/androidMobile/getFavorites.php":
			for (String[] row : data("favorites"))
				if (row[0].equals(user)) out.add(object("from", row[1], "to", row[2]));
			break;
		case "/androidMobile/booking.php":
			List<Object> fields = new ArrayList<>();
			for (String field : BOOKING) {
				fields.add(field);
				fields.add(in.getOrDefault(field, ""));
			}
			bookings.add(new String[] { user, object(fields.toArray()) });
			out.add(object("id", bookings.size()));
			break;
		case "/androidMobile/getHistory.php":
			for (String[] booking : bookings)
				if (booking[0].equals(user)) out.add(booking[1]);
			break;
		case "/maps/api/geocode/json":
			String address = in.getOrDefault("address", "").trim(), results = "[]";
			// Matches only a place named exactly as the address, ignoring case and outer spaces,
			// unlike Google's geocoder, which also resolves partial and differently written
			// addresses.
			for (String[] row : data("places"))
				if (row[0].equalsIgnoreCase(address))
					results = "[{\"geometry\":{\"location\":" + object("lat", Double.valueOf(row[1]), "lng", Double.valueOf(row[2])) + "}}]";
			// Results carry only geometry.location, while Google's answers also hold formatted
			// addresses and address components.
			reply(exchange, 200, "{\"status\":\"" + (results.equals("[]") ? "ZERO_RESULTS" : "OK") + "\",\"results\":" + results + "}");
			return;
		default:
			reply(exchange, 404, "[]");
			return;
		}
		reply(exchange, 200, out.toString());
	}

	static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty())
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		return fields;
	}

	static List<String[]> data(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/server", name + ".txt")))
			if (!line.trim().isEmpty()) rows.add(line.split("\\|"));
		return rows;
	}

	// a JSON object of names and values: strings are quoted, numbers are not
	static String object(Object... pairs) {
		StringJoiner out = new StringJoiner(",", "{", "}");
		for (int i = 0; i < pairs.length; i += 2)
			out.add(quote(pairs[i]) + ":" + (pairs[i + 1] instanceof Number ? pairs[i + 1] : quote(pairs[i + 1])));
		return out.toString();
	}

	static String quote(Object value) {
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}
}
