// Stand-in for the maker's server, which can't be had: answers the device registration POST
// (AppConfig.URL_TOKEN) and serves plain placeholder art for the LUTs under AppConfig.HOST
// (data/filter_luts/...) and the drip brushes under AppConfig.PETITIONS_HOST (drip/...).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on port (0: any free port); getAddress().getPort() tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/register", StandInServer::register);
        server.createContext("/data/filter_luts/", ex -> send(ex, 200, "image/png", png(lut(ex.getRequestURI().getPath()))));
        server.createContext("/drip/", ex -> send(ex, 200, "image/png", png(brush(ex.getRequestURI().getPath()))));
        server.start();
        return server;
    }

    /** Form fields package_name, user_key, firebase_token, lang, country; replies {"error", "user_key"}. */
    static void register(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String token = params.getOrDefault("firebase_token", "");
        String key = params.getOrDefault("user_key", "");
        String reply;
        if (!"POST".equals(ex.getRequestMethod()) || token.isEmpty()) {
            reply = "{\"error\":true,\"message\":\"firebase_token missing\"}";
        } else {
            if (key.isEmpty()) {
                key = UUID.nameUUIDFromBytes((params.get("package_name") + token).getBytes(StandardCharsets.UTF_8)).toString();
            }
            reply = "{\"error\":false,\"user_key\":\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GPUImage lookup: 8x8 tiles of 64x64, red along x, green along y, blue by tile, each channel scaled
     * by a gain of 128..255/255 mixed from the path's hash, so LUTs differ.
     */
    static BufferedImage lut(String path) {
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        int gains = path.hashCode() * 0x9E3779B1 | 0x808080;
        int gr = gains >> 16 & 0xFF, gg = gains >> 8 & 0xFF, gb = gains & 0xFF;
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                int r = (x % 64) * gr / 63, g = (y % 64) * gg / 63, b = ((y / 64) * 8 + x / 64) * gb / 63;
                image.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return image;
    }

    /** A solid disc on a transparent ground, its colour taken from the path so brushes differ. */
    static BufferedImage brush(String path) {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        int color = 0xFF000000 | (path.hashCode() & 0x7F7F7F);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                if ((x - 128) * (x - 128) + (y - 128) * (y - 128) < 100 * 100) {
                    image.setRGB(x, y, color);
                }
            }
        }
        return image;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
