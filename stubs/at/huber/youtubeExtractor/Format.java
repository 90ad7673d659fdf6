// Stand-in for the video host's stream formats (see YouTubeExtractor): what each itag carries.
package at.huber.youtubeExtractor;

public class Format {
    private final int itag;
    private final String ext;
    private final int height;
    private final int audioBitrate;

    private Format(int itag, String ext, int height, int audioBitrate) {
        this.itag = itag;
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
    }

    // -1 as audio bitrate: a stream without audio
    static Format forItag(int itag) {
        // Only these four itags give a format here, whereas the library's own table maps many
        // more.
        switch (itag) {
            case 18: return new Format(itag, "mp4", 360, 96);
            case 22: return new Format(itag, "mp4", 720, 192);
            case 137: return new Format(itag, "mp4", 1080, -1);
            case 43: return new Format(itag, "webm", 360, 128);
            default: return null;
        }
    }

    public int getItag() {
        return itag;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}
