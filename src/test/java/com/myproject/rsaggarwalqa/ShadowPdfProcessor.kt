package com.myproject.rsaggarwalqa

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test stand-in for the platform's native PDF engine, which the JVM lacks: it reads the page count
 * and sizes from the file and draws nothing, so that PdfRenderer itself runs under Robolectric.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class ShadowPdfProcessor {
    private var pages = 0
    private var width = 0
    private var height = 0

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("not a PDF")
        pages = Regex("/Type /Page\\b").findAll(text).count()
        val box = Regex("/MediaBox \\[0 0 (\\d+) (\\d+)]").find(text)!!.groupValues
        width = box[1].toInt()
        height = box[2].toInt()
    }

    @Implementation fun getNumPages() = pages
    @Implementation fun getPageWidth(page: Int) = width
    @Implementation fun getPageHeight(page: Int) = height
    @Implementation fun retainPage(page: Int) {}
    @Implementation fun releasePage(page: Int) {}
    @Implementation fun renderPage(page: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, form: Boolean) {}
    @Implementation fun ensurePdfDestroyed() {}
}
