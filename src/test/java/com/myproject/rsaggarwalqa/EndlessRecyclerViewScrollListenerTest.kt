/*
 * Checks the scroll listener's paging rule on a real RecyclerView whose rows are 10 pixels tall
 * and whose item count is held in a local variable. Trace: with 3 items, the count rising above
 * the recorded 0 clears loading, and the last visible position plus 5 exceeds 3, so page 1 is
 * requested with 3. Raising the count to 6 clears loading again and requests page 2 with 6.
 */
package com.myproject.rsaggarwalqa

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.utils.EndlessRecyclerViewScrollListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EndlessRecyclerViewScrollListenerTest {

    @Test
    fun asksForTheNextPageOnceUntilMoreItemsArrive() {
        val context = RuntimeEnvironment.getApplication()
        var items = 3
        val list = RecyclerView(context)
        val layoutManager = LinearLayoutManager(context)
        list.layoutManager = layoutManager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = items
        }
        val pages = mutableListOf<Pair<Int, Int>>()
        val listener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                pages += page to totalItemsCount
            }
        }
        list.addOnScrollListener(listener)
        TestApi.row(list, 0)
        listener.onScrolled(list, 0, 0)
        // Layout can itself dispatch a scroll, so the explicit call may be the second one. Either
        // way, loading blocks a repeat, and exactly one request is recorded.
        assertEquals(listOf(1 to 3), pages)

        items = 6
        list.adapter!!.notifyDataSetChanged()
        TestApi.row(list, 0)
        listener.onScrolled(list, 0, 0)
        assertEquals(listOf(1 to 3, 2 to 6), pages)
    }
}
