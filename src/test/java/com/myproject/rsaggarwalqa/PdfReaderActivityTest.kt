/*
 * Opens PdfReaderActivity on PDFs from the test server, with ShadowPdfProcessor in place of the
 * native PDF engine so pages can be counted. While the screen shows the file, the copy in the
 * app's files folder matches the server's sample byte for byte, and tapping a page row moves the
 * page message. After destroy, the copy has its first 1024 bytes reversed, which
 * DataEncryptionManager.decrypt undoes. A failed download leaves a message and no non-empty file.
 */
package com.myproject.rsaggarwalqa

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.utils.DataEncryptionManager
import com.myproject.rsaggarwalqa.views.activities.PdfReaderActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubapi.StubApiServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfProcessor::class])
class PdfReaderActivityTest {

    private fun open(pdf: String) = Robolectric.buildActivity(PdfReaderActivity::class.java,
        Intent().putExtra("pdf", pdf).putExtra("title", "HCF and LCM")).setup()

    @Test
    fun fileIsPlainOnlyWhileShown() {
        TestApi.start()
        val controller = open(TestApi.server.address() + "api/pdf/sample.pdf")
        val activity = controller.get()
        val pages = activity.findViewById<RecyclerView>(R.id.recyclerViewPages)
        TestApi.waitFor("the open PDF") { pages.adapter != null }
        assertEquals("HCF and LCM", activity.findViewById<TextView>(R.id.txtPdfTitle).text)
        // The expected bytes come from the sample.pdf resource next to StubApiServer.
        val original = StubApiServer::class.java.getResourceAsStream("sample.pdf")!!.readBytes()
        val file = activity.filesDir.listFiles()!!.single { it.name.endsWith(".pdf") }
        assertArrayEquals(original, file.readBytes())
        val message = activity.findViewById<TextView>(R.id.txtPdfMessage)
        assertEquals("Page 1 of 3", message.text.toString())
        TestApi.row(pages, 1).findViewById<View>(R.id.courseFilteritem).performClick()
        assertEquals("Page 2 of 3", message.text.toString())
        assertEquals("2", TestApi.row(pages, 1).findViewById<TextView>(R.id.pdfPageNo).text)

        // Taking the screen through to destroy is what leaves the file scrambled, as the checks
        // below show.
        controller.pause().stop().destroy()
        val kept = file.readBytes()
        assertFalse(String(kept).startsWith("%PDF"))
        assertArrayEquals(original.copyOf(1024).reversedArray(), kept.copyOf(1024))
        DataEncryptionManager.decrypt(file)
        assertArrayEquals(original, file.readBytes())
    }

    @Test
    fun failedDownloadShowsAMessage() {
        TestApi.start()
        val activity = open(TestApi.server.address() + "api/pdf/missing.pdf").get()
        val message = activity.findViewById<TextView>(R.id.txtPdfMessage)
        TestApi.waitFor("the message") { message.text.isNotEmpty() }
        assertEquals("Could not open the PDF", message.text.toString())
        assertEquals(0, activity.filesDir.listFiles { f: File -> f.length() > 0 }!!.size)
    }
}
