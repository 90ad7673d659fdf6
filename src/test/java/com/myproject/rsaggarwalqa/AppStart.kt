/*
 * Runs the launcher activity under Robolectric against TestApi and waits until the splash screen
 * finishes. It then builds MainActivity from the intent the splash started and waits for the
 * chapter list. After each screen it prints the visible texts. texts walks the view tree
 * depth-first and skips a whole subtree once a view is not visible.
 */
package com.myproject.rsaggarwalqa

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.views.activities.MainActivity
import com.myproject.rsaggarwalqa.views.activities.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (see README): the launcher in Robolectric against the stub API, followed to the
 * home screen, printing what each screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        TestApi.start()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        show("Splash", splash)
        // A finishing splash screen is taken as the sign that it has already started the next
        // screen, whose intent is read below.
        TestApi.waitFor("the home screen") { splash.isFinishing }
        // Building home from the splash's started intent gives it the same extras the splash sent.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val chapters = home.findViewById<RecyclerView>(R.id.recyclerView)
        TestApi.waitFor("the chapters") { chapters.adapter != null }
        TestApi.row(chapters, 0)
        show("Home", home)
    }

    private fun show(screen: String, activity: Activity) {
        println("== $screen (${activity.javaClass.simpleName})")
        texts(activity.window.decorView)
    }

    private fun texts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("   " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
