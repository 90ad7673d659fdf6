// Stand-in for the video host's stream extractor (the host can't be reached here): asks the server
// under the setting youtube.base.url (the stub API server in tests and runs) for a video's streams,
// maps each itag to its format and hands them to onExtractionComplete; an unknown video gives null.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class YouTubeExtractor {
    public YouTubeExtractor(Context context) {
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Thread(() -> {
            SparseArray<YtFile> ytFiles = fetchStreams(youtubeLink, includeWebM);
            onExtractionComplete(ytFiles, ytFiles == null ? null : new VideoMeta());
        }).start();
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    private static SparseArray<YtFile> fetchStreams(String videoId, boolean includeWebM) {
        try {
            URL url = new URL(System.getProperty("youtube.base.url", "https://www.youtube.com/")
                    + "streams?v=" + URLEncoder.encode(videoId, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray streams = new JSONObject(body).getJSONArray("streams");
            SparseArray<YtFile> ytFiles = new SparseArray<>();
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                Format format = Format.forItag(stream.getInt("itag"));
                if (format != null && (includeWebM || !format.getExt().equals("webm"))) {
                    ytFiles.put(format.getItag(), new YtFile(format, stream.getString("url")));
                }
            }
            return ytFiles;
        } catch (Exception e) {
            return null;
        }
    }
}
