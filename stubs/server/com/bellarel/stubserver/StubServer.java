package com.bellarel.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, on https://127.0.0.1:443; the run maps the app's host names to
 * this machine (stubs/server/hosts) and trusts its certificate (made by build/prepare.sh).
 * It serves the category lists, model links and AI effects list from stubs/server/data, the
 * images they name (a solid colour per name), and does the image work from what it is sent:
 * POST .../segment/image/ returns a mask of the uploaded picture's subject, POST
 * .../effects/image/ the picture posterized into an effect, POST /dev/transform a cartoon of the
 * base64 image in the request's body.
 */
public class StubServer {
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Path target = Paths.get("target/stub-server/keystore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(target.toFile())) {
            keyStore.load(in, "stubserver".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "stubserver".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (java.net.BindException alreadyServed) {
            // Started by another class loader of this JVM (each Robolectric sandbox has its own).
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /**
     * Makes every request to this host answer 500, to try the app's fallbacks. Kept in a system
     * property, which every class loader of the JVM shares.
     */
    public static void failHost(String host, boolean fail) {
        if (fail) System.setProperty("stubserver.fail." + host, "true");
        else System.clearProperty("stubserver.fail." + host);
    }

    /** Makes every request to this host answer an empty JSON object, to try the app's parsing. */
    public static void answerEmpty(String host, boolean empty) {
        if (empty) System.setProperty("stubserver.empty." + host, "true");
        else System.clearProperty("stubserver.empty." + host);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (Boolean.getBoolean("stubserver.fail." + host)) {
                reply(exchange, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (Boolean.getBoolean("stubserver.empty." + host)) {
                reply(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/data/")) {
                Path file = Paths.get("stubs/server/data", path.substring("/data/".length()));
                if (Files.isRegularFile(file)) {
                    reply(exchange, 200, "application/json", Files.readAllBytes(file));
                } else {
                    reply(exchange, 404, "text/plain", new byte[0]);
                }
            } else if (path.startsWith("/images/")) {
                reply(exchange, 200, "image/png", png(placeholder(path)));
            } else if (path.equals("/segment/image/")) {
                reply(exchange, 200, "image/png", png(subjectMask(ImageIO.read(new ByteArrayInputStream(filePart(exchange, body))))));
            } else if (path.equals("/effects/image/")) {
                reply(exchange, 200, "image/png", png(posterize(ImageIO.read(new ByteArrayInputStream(filePart(exchange, body))))));
            } else if (path.equals("/dev/transform")) {
                JsonObject outer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject inner = JsonParser.parseString(outer.get("body").getAsString()).getAsJsonObject();
                byte[] image = Base64.getMimeDecoder().decode(inner.get("image").getAsString());
                JsonObject output = new JsonObject();
                output.addProperty("output", Base64.getEncoder().encodeToString(png(posterize(ImageIO.read(new ByteArrayInputStream(image))))));
                JsonObject reply = new JsonObject();
                reply.addProperty("body", output.toString());
                reply(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The bytes of the multipart part that carries a file name. */
    private static byte[] filePart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("no file part");
    }

    /**
     * A solid image whose colour comes from its name. A template's layers are 400 px square, the
     * size that category.json's face boxes and pivots are measured in; its front layer is the body,
     * a band below the faces on a clear ground, so the back shows above it. Other images (the
     * thumbnails, and the AI effects' before/after pairs) are 200 px.
     */
    private static BufferedImage placeholder(String name) {
        boolean layer = !name.startsWith("/images/ai_");
        boolean front = layer && name.endsWith("_front.png");
        int size = front || layer && name.endsWith("_back.png") ? 400 : 200;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        int rgb = 0xff000000 | (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = front ? 300 : 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, rgb);
        return img;
    }

    /** Opaque white where a pixel stands out from the corner colour, transparent elsewhere. */
    static BufferedImage subjectMask(BufferedImage src) {
        int bg = src.getRGB(0, 0);
        BufferedImage mask = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                int diff = Math.abs(((p >> 16) & 0xff) - ((bg >> 16) & 0xff)) + Math.abs(((p >> 8) & 0xff) - ((bg >> 8) & 0xff)) + Math.abs((p & 0xff) - (bg & 0xff));
                mask.setRGB(x, y, diff > 60 ? 0xffffffff : 0);
            }
        }
        return mask;
    }

    /** Each channel cut to four levels: the flat colours of a cartoon. */
    static BufferedImage posterize(BufferedImage src) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                int r = ((p >> 16) & 0xff) / 64 * 85, g = ((p >> 8) & 0xff) / 64 * 85, b = (p & 0xff) / 64 * 85;
                out.setRGB(x, y, (p & 0xff000000) | (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
