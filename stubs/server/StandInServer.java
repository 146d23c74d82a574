/*
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers the wire contract the app's code uses, from an in-memory Store seeded from
 * stubs/server/data.json. Start it on its own with
 *   mvn -q compile exec:java -Dexec.mainClass=server.StandInServer
 * Main API: GET /mobile/front?reqJson=<request JSON, URL-encoded twice>, dispatched on funCode.
 * Member/coupon/stored-value service: POST JSON to /member/front. Ads: POST JSON to /advert/getAd,
 * or, from the ad test screen, GET /minotecAdMgr/getAd.action<request JSON, URL-encoded twice>.
 * Pictures: GET /pic/<name>.png (a solid placeholder drawn on the fly). Update package: GET /apk/<name>.
 * Crypto as the app's EncryptManager and SignUtil: fields are DES/ECB/PKCS5 + Base64 under the
 * session key that mobKey carries (DESede-wrapped under the shared key); sign is the upper-case
 * hex MD5 of the sorted "k=v&..." of the listed fields followed by "key=<Base64 session key>".
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {

    public static final int PORT = 18765;
    public static final String DATA = "stubs/server/data.json";
    private static final byte[] MOBKEY_WRAP_KEY = "MinotecMobKeyShared#2017".getBytes(StandardCharsets.UTF_8);

    public final Store store;
    private final HttpServer http;
    private final Gson gson = new Gson();

    /** An answer's body fields, its retCode and retMsg, and the fields its sign covers. */
    static class Answer {
        final JsonObject body = new JsonObject();
        String retCode = "0000";
        String retMsg = "成功";
        String[] signKeys;

        static Answer fail(String retCode, String retMsg) {
            Answer answer = new Answer();
            answer.retCode = retCode;
            answer.retMsg = retMsg;
            return answer;
        }
    }

    /** One request: its JSON, the session key its mobKey carries, and DES for its fields. */
    static class Request {
        final JsonObject json;
        final byte[] key;

        Request(JsonObject json) {
            this.json = json;
            this.key = has("mobKey", json) ? des(Cipher.DECRYPT_MODE, "DESede", MOBKEY_WRAP_KEY,
                    Base64.getDecoder().decode(json.get("mobKey").getAsString())) : null;
        }

        String plain(String name) {
            return has(name, json) ? json.get(name).getAsString() : null;
        }

        /** A DES-encrypted field, decrypted; null when absent. */
        String decrypted(String name) {
            String value = plain(name);
            return value == null ? null : new String(des(Cipher.DECRYPT_MODE, "DES", key,
                    Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        }

        String encrypt(String value) {
            return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, "DES", key,
                    value.getBytes(StandardCharsets.UTF_8)));
        }

        String sign(JsonObject fields, String[] keys) {
            StringBuilder sb = new StringBuilder();
            if (keys != null) {
                String[] sorted = keys.clone();
                Arrays.sort(sorted);
                for (String name : sorted) {
                    sb.append(name).append('=').append(has(name, fields) ? fields.get(name).getAsString() : "").append('&');
                }
            }
            sb.append("key=").append(Base64.getEncoder().encodeToString(key));
            return md5Hex(sb.toString());
        }

        boolean signed(String[] keys) {
            return key != null && sign(json, keys).equals(plain("sign"));
        }
    }

    public StandInServer(Store store, int port) throws Exception {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mobile/front", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                String query = exchange.getRequestURI().getRawQuery();
                String raw = query == null ? "" : query.substring(query.indexOf('=') + 1);
                answer(exchange, decode(decode(raw)));
            }
        });
        HttpHandler post = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                answer(exchange, body.toString("UTF-8"));
            }
        };
        http.createContext("/member/front", post);
        http.createContext("/advert/getAd", post);
        http.createContext("/pay/", Payments.payPage(store));
        http.createContext("/minotecAdMgr/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                String path = exchange.getRequestURI().getRawPath();
                answer(exchange, decode(decode(path.substring(path.indexOf(".action") + ".action".length()))));
            }
        });
        http.createContext("/pic/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.9f);
                for (int x = 0; x < 320; x++) {
                    for (int y = 0; y < 160; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, "image/png", png.toByteArray());
            }
        });
        http.createContext("/apk/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                send(exchange, "application/vnd.android.package-archive", Mine.apk(exchange.getRequestURI().getPath()));
            }
        });
        http.start();
    }

    public static StandInServer start(int port, String dataFile) throws Exception {
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8);
        try {
            return new StandInServer(new Gson().fromJson(reader, Store.class), port);
        } finally {
            reader.close();
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? args[1] : DATA);
        System.out.println("stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers a request; signed when it carries a session key (ad requests carry none). */
    private void answer(HttpExchange exchange, String json) {
        Answer answer;
        JsonObject body = null;
        try {
            body = gson.fromJson(json, JsonObject.class);
            Request request = new Request(body);
            answer = store.handle(exchange.getHttpContext().getPath(), request);
            if (request.key != null) {
                answer.body.addProperty("sign", request.sign(answer.body, answer.signKeys));
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.fail("9999", "系统内部错误");
        }
        answer.body.addProperty("retCode", answer.retCode);
        answer.body.addProperty("retMsg", answer.retMsg);
        if (body != null && has("funCode", body)) {
            answer.body.add("funCode", body.get("funCode"));
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String type, byte[] bytes) {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean has(String name, JsonObject json) {
        JsonElement value = json.get(name);
        return value != null && !value.isJsonNull();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "utf-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String md5Hex(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] des(int mode, String algorithm, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
