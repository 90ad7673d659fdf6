package com.myproject.rsaggarwalqa.model

/**
 * One chapter of the home screen, parsed by Gson, with the topics listed when it is tapped.
 */
data class ChapterModel(
    val iq_category_id: String = "",
    val iq_category_name: String = "",
    val iq_category_icon: String = "",
    val topics: ArrayList<ChapterTopicModel> = ArrayList()
)
