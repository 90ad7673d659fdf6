/*
 * Home screen that loads the chapters through ChapterVM and parses the reply's message array with
 * Gson into ChapterModel objects. It switches one RecyclerView's adapter between the chapters and
 * the tapped chapter's topics. The showingTopics flag records which list is showing, so that back
 * returns to the chapters instead of closing the screen. A tapped topic opens PdfReaderActivity
 * with the topic's pdf address and title as extras. The menu opens bookmarks, notifications or
 * more apps.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.ChapterModel
import com.myproject.rsaggarwalqa.utils.SetUpCentreToolbar
import com.myproject.rsaggarwalqa.viewmodel.ChapterVM
import com.myproject.rsaggarwalqa.views.adapter.AdapterChapterList
import com.myproject.rsaggarwalqa.views.adapter.AdapterChapterTopicList
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Home: the chapters; a tapped chapter lists its topics, and back returns to the chapters.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var chapterVM: ChapterVM
    private var chapterAdapter: AdapterChapterList? = null
    private var showingTopics = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        SetUpCentreToolbar.setToolbar(this, getString(R.string.app_name))
        recyclerView.layoutManager = LinearLayoutManager(this)
        // ViewModelProvider keeps the same ChapterVM across configuration changes, but getChapters
        // is still called on every onCreate, so the chapters are requested again each time.
        chapterVM = ViewModelProvider(this).get(ChapterVM::class.java)

        chapterVM.getChapters().observe(this, { chapters ->
            progressBar.visibility = View.GONE
            // The list is shown only for a non-null reply with response 1 and a non-empty message
            // array. Any other case shows the nodata view, including a failure posted as null. The
            // order of the checks matters: a response other than 1 stops them before message is
            // read.
            if (chapters != null && chapters.optInt("response") == 1 && chapters.getJSONArray("message").length() > 0) {
                val list = Gson().fromJson(chapters.getJSONArray("message").toString(), Array<ChapterModel>::class.java).toList()
                // The adapter is kept in a field so that showChapters can put the same instance
                // back after the topics were shown.
                chapterAdapter = AdapterChapterList(this, list) { showTopics(it) }
                showChapters()
            } else {
                nodata.visibility = View.VISIBLE
            }
        })
    }

    private fun showChapters() {
        showingTopics = false
        SetUpCentreToolbar.setToolbar(this, getString(R.string.app_name))
        recyclerView.adapter = chapterAdapter
        secondLayout.visibility = View.GONE
    }

    private fun showTopics(chapter: ChapterModel) {
        showingTopics = true
        SetUpCentreToolbar.setToolbar(this, chapter.iq_category_name)
        // A new topic adapter is built on each tap and is not kept, because going back always
        // restores chapterAdapter.
        recyclerView.adapter = AdapterChapterTopicList(this, chapter.topics) { topic ->
            startActivity(Intent(this, PdfReaderActivity::class.java).apply {
                putExtra("pdf", topic.pdf)
                putExtra("title", topic.title)
            })
        }
    }

    override fun onBackPressed() {
        if (showingTopics) showChapters() else super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemBookmarks -> startActivity(Intent(this, BookmarkVideosActivity::class.java))
            R.id.itemNotifications -> startActivity(Intent(this, NotificationActivity::class.java))
            R.id.itemMoreApps -> startActivity(Intent(this, MoreApps::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
