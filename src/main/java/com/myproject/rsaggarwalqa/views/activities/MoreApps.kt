/*
 * Shows a fixed set of seven books as a two-column grid on a fullscreen screen that keeps the
 * display on. onCreate sets the window flags, inflates the layout and then calls init, which wires
 * the back button and gives the RecyclerView its grid layout manager.
 * decideIfCourseAlreadySelected then hands off to setCourseItemsInRecyclerView. That method
 * rebuilds arrayCourseModel and attaches a new CourseAdapter over it.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.CourseModel
import com.myproject.rsaggarwalqa.utils.Constants
import com.myproject.rsaggarwalqa.views.adapter.CourseAdapter

class MoreApps : AppCompatActivity() {
    /**
     * Holds the grid's entries and is handed to CourseAdapter. It is cleared and refilled on every
     * setCourseItemsInRecyclerView call.
     */
    var arrayCourseModel: ArrayList<CourseModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        this.window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // Must come before init and the list setup, because both look up views in this layout and
        // would get null otherwise.
        setContentView(R.layout.activity_more_apps)
        init()
        decideIfCourseAlreadySelected()
    }


    private fun init() {
        val imgBack: ImageView = findViewById(R.id.imgBackMoreApps)
        imgBack.setOnClickListener { view: View -> onBackPressed() }
        // Two columns, so the seven items fill four rows, with one item alone in the last row.
        val gridLayoutManager = GridLayoutManager(this, 2)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = gridLayoutManager
    }

    /**
     * BACK PRESS CALLBACK
     */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts like the back button. The call still falls through to
        // super, and super's result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * Delegates straight to setCourseItemsInRecyclerView.
     */
    private fun decideIfCourseAlreadySelected() {
        setCourseItemsInRecyclerView()

    }

    /**
     * Null until setCourseItemsInRecyclerView creates it.
     */
    var adapter: CourseAdapter? = null


    private fun setCourseItemsInRecyclerView() {
        // Clearing first keeps a repeat call from adding a second set of seven items.
        arrayCourseModel.clear()
        // The inclusive range 0..6 gives seven passes, one per when branch. Each item gets the
        // same courseId, so only the name and icon tell them apart.
        for (i in 0..6) {
            val item = CourseModel()
            when (i) {
                0 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "S.P Bakshi"
                    item.courseIcon = R.drawable.book_sp_bakshi
                }
                1 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "R S Agarwal Maths"
                    item.courseIcon = R.drawable.book_rs_agarwal_maths
                }
                2 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "R S Agarwal English"
                    item.courseIcon = R.drawable.book_rs_agarwal_english
                }
                3 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "Raymond Murphy Essential English Grammer"
                    item.courseIcon = R.drawable.book_essential_english_grammer
                }
                4 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "Rukmini - General Awareness"
                    item.courseIcon = R.drawable.rukmini_general_awarness_logo
                }
                5 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "Rukmini - Quantitative Aptitude"
                    item.courseIcon = R.drawable.rukmini_quantitive_aptitude
                }
                6 -> {
                    item.courseId = Constants.app_cat_id
                    item.courseName = "Rukmini - Reasoning"
                    item.courseIcon = R.drawable.rukmini_reasoning_book
                }
            }
            arrayCourseModel.add(item)
        }
        // Builds a new adapter over the same list, replacing any earlier one.
        adapter = CourseAdapter(this, arrayCourseModel)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

}
