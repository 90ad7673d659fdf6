// Stand-in for the app's JSON API and the video host (neither can be reached here): a small HTTP
// server on the JDK, on a free loopback port, answering the paths the app's urls object names and
// the stream look-up of the YouTubeExtractor stand-in. Every answer is computed from data.json
// beside it and the request; bookmarks are kept in memory per user_id.
package stubapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubApiServer {
    static final int BOOKMARK_PAGE_SIZE = 3;

    private final HttpServer server;
    private final JsonObject data;
    // requests are answered one at a time, on the server's own thread
    private final Map<String, Set<String>> bookmarks = new HashMap<>();

    private StubApiServer() throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port and points the app's settings api.base.url and youtube.base.url at it. */
    public static StubApiServer start() throws IOException {
        StubApiServer stub = new StubApiServer();
        System.setProperty("api.base.url", stub.address() + "api/");
        System.setProperty("youtube.base.url", stub.address() + "youtube/");
        return stub;
    }

    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json";
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/pdf/")) {
                try (InputStream in = StubApiServer.class.getResourceAsStream(path.substring("/api/pdf/".length()))) {
                    if (in == null) throw new HttpError(404, "no such file");
                    body = in.readAllBytes();
                }
                type = "application/pdf";
            } else {
                body = new Gson().toJson(answer(path, params, exchange.getRequestMethod())).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            // a malformed parameter is a bad request too
            status = e instanceof HttpError ? ((HttpError) e).status : 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> params, String method) {
        switch (path) {
            case "/api/app_version.php": {
                require(params, "app_type");
                JsonObject message = new JsonObject();
                message.add("app_version", data.get("app_version"));
                message.add("ver_app_flag", data.get("ver_app_flag"));
                return reply(1, message);
            }
            case "/api/chapters.php": {
                require(params, "app_type");
                JsonArray chapters = data.getAsJsonArray("chapters").deepCopy();
                for (JsonElement chapter : chapters) {
                    for (JsonElement topic : chapter.getAsJsonObject().getAsJsonArray("topics")) {
                        String pdf = topic.getAsJsonObject().get("pdf").getAsString();
                        topic.getAsJsonObject().addProperty("pdf", pdf.isEmpty() ? "" : address() + "api/pdf/" + pdf);
                    }
                }
                return reply(1, chapters);
            }
            case "/api/videos.php": {
                require(params, "category_id", "sub_category_id", "video_sort", "user_id");
                List<JsonObject> videos = videos(params.get("sub_category_id"), params.get("user_id"));
                switch (params.get("video_sort")) {
                    case "1": videos.sort(Comparator.comparingLong((JsonObject v) -> v.get("video_views").getAsLong()).reversed()); break;
                    case "2": videos.sort(Comparator.comparing((JsonObject v) -> v.get("created_at").getAsString()).reversed()); break;
                    case "3": videos.sort(Comparator.comparing((JsonObject v) -> v.get("created_at").getAsString())); break;
                    default: break;
                }
                return videoPage(videos);
            }
            case "/api/similar_videos.php": {
                require(params, "video_id", "sub_category_id", "user_id");
                List<JsonObject> videos = videos(params.get("sub_category_id"), params.get("user_id"));
                videos.removeIf(v -> v.get("video_id").getAsString().equals(params.get("video_id")));
                return videoPage(videos);
            }
            case "/api/favorite.php": {
                require(params, "flag", "item_id", "sub_category_id", "user_id");
                String videoId = params.get("item_id");
                if (video("video_id", videoId) == null) throw new HttpError(404, "no such video");
                Set<String> saved = bookmarks.computeIfAbsent(params.get("user_id"), k -> new LinkedHashSet<>());
                boolean added = saved.add(videoId);
                if (!added) saved.remove(videoId);
                return reply("1", added ? "Video bookmarked" : "Bookmark removed");
            }
            case "/api/bookmarks.php": {
                if (!method.equals("POST")) throw new HttpError(405, "POST only");
                require(params, "page_no", "user_id");
                List<JsonObject> saved = new ArrayList<>();
                for (String videoId : bookmarks.getOrDefault(params.get("user_id"), Set.of())) {
                    saved.add(listed(video("video_id", videoId), true));
                }
                int page = Integer.parseInt(params.get("page_no"));
                int lastPage = (saved.size() + BOOKMARK_PAGE_SIZE - 1) / BOOKMARK_PAGE_SIZE;
                if (page < 1 || page > lastPage) return reply(0, "No bookmarked videos");
                JsonObject reply = videoPage(saved.subList((page - 1) * BOOKMARK_PAGE_SIZE, Math.min(saved.size(), page * BOOKMARK_PAGE_SIZE)));
                reply.addProperty("total_video", saved.size());
                reply.addProperty("last_page", lastPage);
                return reply;
            }
            case "/api/view_notification.php": {
                require(params, "app_type");
                JsonObject reply = new JsonObject();
                reply.addProperty("response", 1);
                reply.add("msg", data.get("notifications"));
                return reply;
            }
            case "/youtube/streams": {
                require(params, "v");
                JsonObject video = video("link", params.get("v"));
                if (video == null) throw new HttpError(404, "no such video");
                JsonObject reply = new JsonObject();
                reply.add("streams", video.get("streams"));
                return reply;
            }
            default:
                throw new HttpError(404, "no such path");
        }
    }

    /** The videos of a sub-category in the data file's order, each with this user's favorite flag. */
    private List<JsonObject> videos(String subCategoryId, String userId) {
        Set<String> saved = bookmarks.getOrDefault(userId, Set.of());
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("sub_category_id").getAsString().equals(subCategoryId)) {
                videos.add(listed(video, saved.contains(video.get("video_id").getAsString())));
            }
        }
        return videos;
    }

    /** A video as the API lists it: without its streams, with the user's favorite flag. */
    private static JsonObject listed(JsonObject video, boolean favorite) {
        JsonObject copy = video.deepCopy();
        copy.remove("streams");
        copy.addProperty("favorite", favorite ? 1 : 0);
        return copy;
    }

    /** The data file's video whose key has this value, or null. */
    private JsonObject video(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject videoPage(List<JsonObject> videos) {
        JsonArray message = new JsonArray();
        videos.forEach(message::add);
        JsonObject reply = reply(1, message);
        reply.addProperty("total_video", videos.size());
        return reply;
    }

    private static JsonObject reply(Object response, Object message) {
        Gson gson = new Gson();
        JsonObject reply = new JsonObject();
        reply.add("response", gson.toJsonTree(response));
        reply.add("message", message instanceof JsonElement ? (JsonElement) message : gson.toJsonTree(message));
        return reply;
    }

    private static void require(Map<String, String> params, String... names) {
        for (String name : names) {
            if (!params.containsKey(name)) throw new HttpError(400, "missing parameter " + name);
        }
    }

    /** GET query parameters and POST form fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (part.isEmpty()) continue;
            String[] pair = part.split("=", 2);
            params.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
