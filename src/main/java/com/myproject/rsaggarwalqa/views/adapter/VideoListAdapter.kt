/*
 * Shows a list of VideoListModel entries in a RecyclerView. Each row has a Glide thumbnail, the
 * title, the view count, the duration, a banner ad, a bookmark toggle and a share button.
 * onCreateViewHolder inflates video_category_row, and bind fills it from arrModel through Kotlin
 * synthetic view properties. Tapping a row starts VideoActivity, the share button opens a chooser,
 * and the bookmark icon flips the model's favorite flag in arrModel and then reports the video to
 * AddRemoveBookmark. addFilterList swaps in a whole new list.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.VideoListModel
import com.myproject.rsaggarwalqa.utils.AddRemoveBookmark
import com.myproject.rsaggarwalqa.views.activities.VideoActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.video_category_row.view.*

import org.jetbrains.anko.startActivity

class VideoListAdapter(
    var context: Context,
    var arrModel: ArrayList<VideoListModel>,
    var addRemoveBookmark: AddRemoveBookmark
) :
    RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {

    private val TAG = "VideoListAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_category_row, parent, false))
    }

    override fun getItemCount(): Int = arrModel.size

    override fun onBindViewHolder(holder: VideoListAdapter.ViewHolder, position: Int) {
        holder.bind(arrModel[position])
    }

    fun addFilterList(filterData: ArrayList<VideoListModel>) {
        // Keeps the passed list by reference, so the bookmark toggle later writes into the
        // caller's list. notifyDataSetChanged then rebinds every visible row.
        arrModel = filterData
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position it was created for.
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        @SuppressLint("SetTextI18n")
        fun bind(model: VideoListModel) {
            Log.d(TAG, "bind: image=> " + model.image)
            Glide.with(context)
                .load(model.image)
                .placeholder(R.color.color_tile_0)
                .into(itemView.imgThumbnail)
            itemView.txtTitle.text = model.title
            itemView.txtViews.text = model.videoViews
            itemView.txtDuration.text = model.duration

            // Ad Loading Code Here

            val adView =  AdView(context)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            val adRequest = AdRequest.Builder().build()
            // A new ad request goes to the row layout's banner on every bind, before its
            // visibility is decided.
            containerView!!.adViewVideoItem.loadAd(adRequest)
            // Show the banner on every fifth row, except the first one
            if(adapterPosition!=0&&adapterPosition%5==0){
                // Uses adapterPosition, not the bound position. Example: rows 5 and 10 show the
                // banner, while rows 0 to 4 and 6 to 9 hide it.
                containerView!!.adViewVideoItem.visibility = View.VISIBLE
            } else {
                containerView!!.adViewVideoItem.visibility = View.GONE
            }


            // Check for Video is bookmarked by user or not
            if (model.favorite==1) {
                itemView.imgBookmark.setImageResource(R.drawable.ic_bookmarked)
            } else {
                itemView.imgBookmark.setImageResource(R.drawable.ic_bookmark)
            }

            // Main Item On Click Listener
            itemView.mainItem.setOnClickListener {
                Log.d(TAG, "bind: Clicked")

                Log.d(TAG, "onItemClick: " +
                        "\n " +
                        "$model ")

                // Anko puts each pair into the Intent extras under these exact keys, so
                // VideoActivity must read the same names, including "SubCatId".
                context.startActivity<VideoActivity>(
                    "videoId" to model.videoId,
                    "videoTitle" to model.title,
                    "views" to model.videoViews,
                    "duration" to model.duration,
                    "link" to model.link,
                    "categoryId" to model.categoryId,
                    "SubCatId" to model.subCategoryId,
                    "description" to model.description
                )

                Log.d(TAG, "bind: ")
            }

            itemView.shareBtn.setOnClickListener {
                // The YouTube watch link is built by appending model.link as the video id. The
                // store link uses this app's own package name.
                val s = "\nPlease Watch Video at \nhttps://www.youtube.com/watch?v=${model.link}"
                var shareAppMsg =
                    "I just found interesting information about ${model.title} $s\n\nUpgrade your skills and download the app now:\nhttps://play.google.com/store/apps/details?id=${context.packageName}"
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val shareSub = context.getString(R.string.app_name)
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareAppMsg)

                // Wrapping the intent in a chooser lets the user pick any app that accepts plain
                // text.
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
            }

            // Bookmark OnCLickListener
            itemView.imgBookmark.setOnClickListener {
                // Any favorite value other than 1 counts as not bookmarked and becomes 1. A value
                // of 1 becomes 0.
                if (model.favorite != 1) {
                    model.favorite = 1
                    // Writes the changed model back at the holder's current position, so later
                    // rebinds show the matching icon.
                    arrModel[adapterPosition] = model
                    itemView.imgBookmark.setImageResource(R.drawable.ic_bookmarked)
                } else {
                    model.favorite = 0
                    arrModel[adapterPosition] = model
                    itemView.imgBookmark.setImageResource(R.drawable.ic_bookmark)
                }
                // The callback runs after the toggle with the video's id and sub-category id,
                // whichever way the flag moved. The callback gets no flag, so the current state
                // has to come from elsewhere.
                addRemoveBookmark.addRemoveBookmark(
                    arrModel[adapterPosition].videoId,
                    arrModel[adapterPosition].subCategoryId
                )
            }
        }
    }
}
