/*
 * Holds one video's data and turns its link into a list of playable streams, one per height. A
 * shared companion flag picks how compareTo orders models, so it must be set before a sort and
 * affects every later sort. extractVideoLinks runs a YouTubeExtractor on videoLink. Its callback
 * keeps one mp4 stream that has audio for each height, stores them in qualityModels sorted by
 * height, and reports back on the UI thread with a status message.
 */
package com.myproject.rsaggarwalqa.model

import android.app.Activity
import android.util.Log
import android.util.SparseArray
import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile
import java.io.Serializable

class VideoModel : Serializable, Comparable<VideoModel> {

    var videoId        : String = ""
    var videoTitle     : String = ""
    var videoDescription : String = ""
    var videoLink      : String = ""
    var videoDuration  : String = ""
    var videoImage     : String = ""
    var videoSlug      : String = ""
    var qualityModels  : List<VideoQualityModel> = emptyList()
    @JvmField
    var video_type     : String = ""
    var premium_access : String = ""
    var favourite      : String = ""
    var subCatId       : String? = null
    var videoViews     : Long  = 0


    override fun compareTo(other: VideoModel): Int {
        // videoId must hold a whole number, because toInt throws NumberFormatException for any
        // other text, including an empty string.
        val id1 = this.videoId.toInt()
        val id2 = other.videoId.toInt()
        // For ids 5 and 9, flag 1 gives 9 - 5 = 4 for this, which puts id 5 after id 9 (largest id
        // first). Flag 2 reverses that, flag 3 orders by views from low to high, and any other
        // value falls back to the flag 1 order.
        return when (flag) {
            1 -> (id2 - id1)
            2 -> (id1 - id2)
            3 -> {
                (this.videoViews - other.videoViews).toInt()
            }
            else -> {
                id2 - id1
            }
        }
    }

    companion object {

        private const val TAG = "VideoModel"
        /**
         * This is global state shared by every compareTo call, so the order of one sort depends on
         * whichever value was set last.
         */
        var flag : Int = 1

        fun extractVideoLinks(
            mActivity           : Activity,
            videoModel          : VideoModel,
            onExtractionComplete: (
                videoModel: VideoModel,
                message: String,
            ) -> Unit,
        ) {

            val extractor: YouTubeExtractor = object : YouTubeExtractor(mActivity) {

                override fun onExtractionComplete(
                    ytFiles: SparseArray<YtFile>?,
                    vMeta  : VideoMeta?,
                ) {
                    if (ytFiles != null) {
                        Log.v(
                            TAG,
                            "Extracted Url ${ytFiles} \n 720p${ytFiles.get(22)?.url}"
                        )
                        //Directly video model is updated
                        val list = mutableListOf<VideoQualityModel>()
                        // The SparseArray is walked by index, which gives each key and its stream
                        // in turn.
                        for (i in 0 until ytFiles.size()) {
                            val iTag = ytFiles.keyAt(i)
                            val ytFile = ytFiles.valueAt(i)
                            if (ytFile != null && !ytFile.url.isNullOrEmpty()) {
                                Log.v(TAG, "Extracted Url $ytFile")
                                // keep only mp4 streams that carry audio, one per height
                                if (ytFile.format.ext == "mp4"
                                    && ytFile.format.audioBitrate > 0
                                ) {
                                    // Only one entry per height can be in the list, so
                                    // singleOrNull finds at most one and the first stream seen for
                                    // a height wins.
                                    val existedVideo = list.singleOrNull {
                                        it.qQuality == "${ytFile.format.height}p"
                                    }
                                    if (existedVideo == null) {
                                        val videoQualityModel = VideoQualityModel(
                                            qName = "${ytFile.format.height}p",
                                            qQuality = "${ytFile.format.height}p",
                                            definition = "${ytFile.format.height}p",
                                            videoUrl = ytFile.url
                                        )
                                        list.add(videoQualityModel)
                                    }
                                }
                            }
                        }
                        // Labels are turned back into numbers for sorting, so "720p" becomes 720
                        // and "360p" comes before "720p" instead of being compared as text.
                        videoModel.qualityModels = list.sortedBy {
                            it.qQuality.replace(
                                "p",
                                ""
                            ).toInt()
                        }
                        // runOnUiThread makes the callback run on the UI thread, so callers can
                        // update views in it. The same model object is passed back.
                        mActivity.runOnUiThread {
                            onExtractionComplete(videoModel, "Success.")
                        }
                    } else {
                        mActivity.runOnUiThread {
                            onExtractionComplete(videoModel, "Failed! No Urls found!")
                        }
                    }


                }
            }
            // Extraction runs asynchronously; this call returns before qualityModels is filled in.
            extractor.extract(videoModel.videoLink, true, true)
        }

    }

}
