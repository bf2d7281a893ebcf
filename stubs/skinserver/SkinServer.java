package skinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the skin host that SkinAdapter's URLs name, which can't be reached here. It serves
 * GET /MinecraftSkins/NAME.png with a 64x32 PNG made for NAME: each head and hat face (rows 8 to
 * 15, 8 wide) and each body and limb face (rows 20 to 31, 4 wide) gets its own colour computed
 * from the name. Anything else is 404. start() listens on 127.0.0.1 and makes it the JVM's HTTP
 * proxy, so the app's URLs reach it as written.
 */
public class SkinServer {
	private static final Pattern PATH = Pattern.compile("/MinecraftSkins/(\\w{1,16})\\.png");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", SkinServer::handle);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	/** The colour of face number face (0 to 7 on the head row, 8 to 23 below) of NAME's skin. */
	public static int colour(String name, int face) {
		return 0xFF000000 | ((name + "#" + face).hashCode() * 0x9E3779B9) >>> 8;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
		if (!exchange.getRequestMethod().equals("GET") || !m.matches()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		BufferedImage skin = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 64; x++) {
			int head = colour(m.group(1), x / 8);
			int body = colour(m.group(1), 8 + x / 4);
			for (int y = 8; y < 16; y++) {
				skin.setRGB(x, y, head);
			}
			for (int y = 20; y < 32; y++) {
				skin.setRGB(x, y, body);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(skin, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		try (OutputStream body = exchange.getResponseBody()) {
			png.writeTo(body);
		}
	}
}
