// Stand-in for the video host's video details (see YouTubeExtractor): the app reads none of them.
package at.huber.youtubeExtractor;

public class VideoMeta {
}
