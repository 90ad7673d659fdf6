/*
 * Shows bookmarked videos as rows with a thumbnail, title, duration, view count, a bookmark
 * toggle, a share button and a banner ad. The adapter hands each row's model to ViewHolder.bind,
 * which fills the views and attaches three click listeners. The bookmark listener flips the
 * model's favorite flag, writes the model back into arrayOfBookmarkedVideos and reports the video
 * through AddRemoveBookmark. The share listener sends a text chooser, and a tap on the row opens
 * VideoActivity with the model's fields as extras. Both the adapter and every holder read and
 * write the same arrayOfBookmarkedVideos list.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.BookmarkedVideoModelData
import com.myproject.rsaggarwalqa.utils.AddRemoveBookmark
import com.myproject.rsaggarwalqa.views.activities.VideoActivity

import kotlinx.android.extensions.LayoutContainer

import org.jetbrains.anko.internals.AnkoInternals

class BookmarkedVideosAdapter(
    var context: Context,
    private var arrayOfBookmarkedVideos: ArrayList<BookmarkedVideoModelData>,
    var addRemoveBookmarkInterface: AddRemoveBookmark
) : RecyclerView.Adapter<BookmarkedVideosAdapter.ViewHolder>() {

    /*Adapter Essential Functions*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row inflates the same layout whatever viewType is passed in.
        var binding = LayoutInflater.from(parent.context).inflate(R.layout.video_category_row, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return arrayOfBookmarkedVideos.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(arrayOfBookmarkedVideos[position])
    }

    /**
     * The id is the position itself, so rows 0, 1 and 2 get ids 0, 1 and 2 whatever video sits
     * there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, and RecyclerView pools holders by type, so a holder made
     * for position 3 is only ever reused for position 3.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /*Define View Holder Class*/
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        /**
         * Hands itemView to LayoutContainer as the root that the row's views are found in.
         */
        override val containerView: View?
            get() = itemView

        fun bind(model: BookmarkedVideoModelData) {


            var model = arrayOfBookmarkedVideos[position]

            itemView.findViewById<TextView>(R.id.txtTitle).text = model.title?.trim { it <= ' ' }
            itemView.findViewById<TextView>(R.id.txtDuration).text = model.duration?.trim { it <= ' ' }
            // The count is compared as a string, so only the exact value "0" hides the count and
            // its eye icon; INVISIBLE keeps their space in the row.
            itemView.findViewById<TextView>(R.id.txtViews).visibility =
                if (model.videoViews == "0") View.INVISIBLE else View.VISIBLE
            itemView.findViewById<ImageView>(R.id.viewEyeIcon).visibility =
                if (model.videoViews == "0") View.INVISIBLE else View.VISIBLE

            itemView.findViewById<TextView>(R.id.txtViews).text = model.videoViews.toString()

            // A favorite of 1 means bookmarked; any other value, 0 included, shows the empty
            // bookmark icon.
            if (model.favorite != 1) {
                itemView.findViewById<ImageView>(R.id.imgBookmark)
                    .setImageResource(R.drawable.ic_bookmark)
            } else {
                itemView.findViewById<ImageView>(R.id.imgBookmark)
                    .setImageResource(R.drawable.ic_bookmarked)
            }


            val adView = AdView(context)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            val adRequest = AdRequest.Builder().build()
            // An ad is requested for the layout's AdView on every bind, even for rows where the
            // banner ends up hidden below.
            containerView!!.findViewById<AdView>(R.id.adViewVideoItem).loadAd(adRequest)
            // Show the banner only on every fifth row
            if (adapterPosition != 0 && adapterPosition % 5 == 0) {
                // Position 0 needs its own check because 0 % 5 == 0; positions 5 and 10 show the
                // banner, while 0 and 3 collapse it with GONE so it takes no space.
                containerView!!.findViewById<AdView>(R.id.adViewVideoItem).visibility =
                    View.VISIBLE
            } else {
                containerView!!.findViewById<AdView>(R.id.adViewVideoItem).visibility = View.GONE
            }


            // Glide shows the color placeholder, then a tenth-size thumbnail, then the full image
            // from model.image with a 400 ms cross-fade.
            Glide.with(context)
                .load(model.image) /*Displaying image*/
                .transition(
                    DrawableTransitionOptions().crossFade(400)
                )
                .placeholder(R.color.color_tile_0)
                .thumbnail(0.1f)
                .into(itemView.findViewById<ImageView>(R.id.imgThumbnail)) /*Displaying image*/


            // The title is lowercased first, so the match ignores case; a null title makes the
            // comparison false.
            if (model.title?.toLowerCase()?.contains("bing") == true) {
                Log.d("Culprit", "${model.title}---${model.link}")
            }

            itemView.findViewById<ImageView>(R.id.imgBookmark).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    // The flag toggles between 1 and 0 and the icon is swapped straight away, with
                    // no notify call, so only this row's view changes.
                    if (model.favorite != 1) {
                        model.favorite = 1
                        arrayOfBookmarkedVideos[adapterPosition] = model
                        itemView.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.ic_bookmarked)
                    } else {
                        model.favorite = 0
                        arrayOfBookmarkedVideos[adapterPosition] = model
                        itemView.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.ic_bookmark)

                    }

                    // The ids are read back from the list at the current adapterPosition; videoId
                    // goes through toString, so a null id arrives as "null", and a null
                    // subCategoryId is replaced by the elvis default.
                    addRemoveBookmarkInterface.addRemoveBookmark(
                        arrayOfBookmarkedVideos[adapterPosition].videoId.toString(),
                        arrayOfBookmarkedVideos[adapterPosition].subCategoryId ?: ""
                    )
                }
            })

            itemView.findViewById<ImageView>(R.id.shareBtn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The subject is the app name and the body mentions the video title; the
                    // chooser lets the user pick the target app.
                    val shareText: String = "I just found interesting information about ${model.title}\n\nUpgrade your skills and download the app now:\n"

                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                    share.putExtra(Intent.EXTRA_TEXT, shareText)
                    context.startActivity(Intent.createChooser(share, "Share via"))
                }
            })

            itemView.findViewById<RelativeLayout>(R.id.mainItem).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    Log.d("BookmarkedVideosAct", "bind: Clicked")

                    Log.d("BookmarkedVideosAct", "onItemClick: \n $model ")
                    // Each pair becomes an intent extra under its key, so changing a key string
                    // here changes what VideoActivity receives.
                    AnkoInternals.internalStartActivity(
                        context, VideoActivity::class.java, arrayOf(
                            "categoryId" to model.categoryId,
                            "description" to model.description,
                            "duration" to model.duration,
                            "link" to model.link,
                            "SubCatId" to model.subCategoryId,
                            "views" to model.videoViews,
                            "videoId" to model.videoId,
                            "videoTitle" to model.title
                        )
                    )
                    Log.d("BookmarkedVideosAct", "bind: ")
                }
            })


        }
    }
}
