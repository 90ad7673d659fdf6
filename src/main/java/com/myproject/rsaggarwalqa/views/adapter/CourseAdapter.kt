/*
 * RecyclerView adapter that inflates row_course for each course and binds its icon and name by
 * position. The list is held by reference in a var, so a caller that replaces or changes it must
 * notify the adapter.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.CourseModel

/**
 * One grid cell per course: its icon and name.
 */
class CourseAdapter(
    val mActivity: Activity,
    var courseModel: ArrayList<CourseModel>
) : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_course, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return courseModel.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = courseModel[position]
        // courseIcon is used as a drawable resource id, so it has to name an existing resource.
        holder.itemView.findViewById<ImageView>(R.id.imgCourse).setImageResource(model.courseIcon)
        holder.itemView.findViewById<TextView>(R.id.txtCourseName).text = model.courseName
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
