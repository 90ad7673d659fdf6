package com.myproject.rsaggarwalqa.model

/**
 * One topic of a chapter, parsed by Gson. pdf is the full address of its PDF, or "" when it has
 * none.
 */
data class ChapterTopicModel(
    val title: String = "",
    val image: String = "",
    val pdf: String = "",
    val category_id: String = "",
    val sub_category_id: String = ""
)
