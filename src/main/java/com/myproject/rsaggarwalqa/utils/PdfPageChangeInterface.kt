package com.myproject.rsaggarwalqa.utils

/** Told by PdfPageNumberAdapter which page index was tapped. */
interface PdfPageChangeInterface {
    fun clickSubCatId(position: Int)
}
