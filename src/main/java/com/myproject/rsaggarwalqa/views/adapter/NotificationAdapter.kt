/*
 * Adapter that shows each NotificationModel's title. A tap starts VideoListActivity with the
 * notification's data_id as CAT_ID and its sub-category's id, title and flag. The click listener
 * is set once per ViewHolder and looks up the current row through adapterPosition, so it follows
 * the row when a recycled view is bound again.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.NotificationModel
import com.myproject.rsaggarwalqa.views.activities.VideoListActivity

/**
 * Lists notifications by title. A tap opens the video list of the notification's sub-category.
 */
class NotificationAdapter(
    val mActivity: Activity,
    var notificationModel: ArrayList<NotificationModel>
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_notification, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return notificationModel.size
    }

    /**
     * Only the title is bound here; the other fields are read when the row is tapped.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtNotificationTitle).text =
            notificationModel[position].notificationTitle
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        init {
            itemView.setOnClickListener {
                val model = notificationModel[adapterPosition]
                // A notification without a sub-category still opens the list, with null for the
                // three sub-category extras.
                val subCat = model.subCategoryModel
                val intent = Intent(mActivity, VideoListActivity::class.java).apply {
                    putExtra("CAT_ID", model.data_id)
                    putExtra("SUB_CAT_ID", subCat?.subCatId)
                    putExtra("TITLE", subCat?.subCatTitle)
                    putExtra("Flag", subCat?.subCatFlag)
                }
                mActivity.startActivity(intent)
            }
        }
    }
}
