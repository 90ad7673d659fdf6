/*
 * Checks three model helpers without the server. VideoModel's natural order switches on its static
 * flag, and VideoQualityModel survives a Parcel both with and without a null field.
 * DataEncryptionManager.encrypt reverses a file's first 1024 bytes in place and leaves the rest.
 * decrypt undoes that, and both report false for a missing file or null.
 */
package com.myproject.rsaggarwalqa

import android.os.Parcel
import com.myproject.rsaggarwalqa.model.VideoModel
import com.myproject.rsaggarwalqa.model.VideoQualityModel
import com.myproject.rsaggarwalqa.utils.DataEncryptionManager
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    @Test
    fun videoModelOrdersByItsFlag() {
        fun video(id: String, views: Long) = VideoModel().apply { videoId = id; videoViews = views }
        val videos = listOf(video("3", 50), video("5", 10), video("4", 90))
        try {
            // With ids 3, 5 and 4 holding views 50, 10 and 90, flag 1 gives the ids descending and
            // flag 2 gives them ascending. Flag 3 sorts by views ascending, and an unknown flag
            // such as 9 gives the flag 1 order.
            for ((flag, order) in listOf(1 to "5,4,3", 2 to "3,4,5", 3 to "5,3,4", 9 to "5,4,3")) {
                VideoModel.flag = flag
                assertEquals(order, videos.sorted().joinToString(",") { it.videoId })
            }
        } finally {
            // The flag is static, so it is put back to 1 for other tests even when an assertion
            // fails.
            VideoModel.flag = 1
        }
    }

    @Test
    fun videoQualityModelSurvivesAParcel() {
        for (model in listOf(VideoQualityModel("720p", "720p", "HD", "https://media.example/a.mp4"),
                VideoQualityModel("360p", "360p", null, "https://media.example/b.mp4"))) {
            val parcel = Parcel.obtain()
            model.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(model, VideoQualityModel.CREATOR.createFromParcel(parcel))
            parcel.recycle()
        }
    }

    @Test
    fun encryptionReversesTheHeadAndUndoesItself() {
        val dir = Files.createTempDirectory("pdf").toFile()
        val long = File(dir, "long").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        val plain = long.readBytes()
        assertTrue(DataEncryptionManager.encrypt(long))
        val scrambled = long.readBytes()
        assertArrayEquals(plain.copyOf(1024).reversedArray(), scrambled.copyOf(1024))
        assertArrayEquals(plain.copyOfRange(1024, 2000), scrambled.copyOfRange(1024, 2000))
        assertTrue(DataEncryptionManager.decrypt(long))
        assertArrayEquals(plain, long.readBytes())

        val short = File(dir, "short").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        assertTrue(DataEncryptionManager.encrypt(short))
        // A file shorter than 1024 bytes is reversed whole.
        assertArrayEquals(byteArrayOf(3, 2, 1), short.readBytes())

        val missing = File(dir, "no/such/file")
        assertFalse(DataEncryptionManager.encrypt(missing))
        assertFalse(DataEncryptionManager.decrypt(missing))
        assertFalse(DataEncryptionManager.encrypt(null))
    }
}
