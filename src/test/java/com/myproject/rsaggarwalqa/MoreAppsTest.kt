/*
 * Opens the MoreApps screen and checks its course grid. The grid has two columns and seven items,
 * and the first and last names match. Both rows are read after TestApi.row lays the grid out, so
 * that their view holders exist.
 */
package com.myproject.rsaggarwalqa

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.views.activities.MoreApps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreAppsTest {

    @Test
    fun showsTheSevenCoursesInTwoColumns() {
        val activity = Robolectric.buildActivity(MoreApps::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(7, grid.adapter!!.itemCount)
        assertEquals("S.P Bakshi", TestApi.row(grid, 0).findViewById<TextView>(R.id.txtCourseName).text)
        assertEquals("Rukmini - Reasoning", TestApi.row(grid, 6).findViewById<TextView>(R.id.txtCourseName).text)
    }
}
