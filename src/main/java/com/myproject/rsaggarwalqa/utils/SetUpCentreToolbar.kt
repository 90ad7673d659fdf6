/*
 * Sets the layout's R.id.toolbar as the activity's support action bar and shows the title in the
 * toolbar's own txtHeader TextView instead of the built-in title. Three overloads find the toolbar
 * by id, and one of them also sets its background colour. All of them then call the overload that
 * takes the Toolbar, which does the actual setup.
 */
package com.myproject.rsaggarwalqa.utils

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.myproject.rsaggarwalqa.R

object SetUpCentreToolbar {
    fun setToolbar(activity: AppCompatActivity, title: String, backIcon: Boolean = false) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        setToolbar(activity, title, backIcon, toolbar)
    }

    fun setToolbar(activity: AppCompatActivity, title: String, backIcon: Boolean, backgroundColorRes: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes))
        setToolbar(activity, title, backIcon, toolbar)
    }

    fun setToolbar(activity: AppCompatActivity, title: String, backIcon: Boolean, image: String) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        setToolbar(activity, title, backIcon, toolbar)
    }

    fun setToolbar(activity: AppCompatActivity, title: String, backIcon: Boolean, toolbar: Toolbar) {
        activity.setSupportActionBar(toolbar)
        // The built-in title is cleared so it does not appear alongside the txtHeader text.
        activity.supportActionBar?.setTitle("")
        toolbar.findViewById<TextView>(R.id.txtHeader).text = title
        if (backIcon)
            // The `!!` relies on setSupportActionBar having just installed the action bar. When
            // backIcon is false, the up arrow setting is not touched.
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(backIcon)
    }
}
