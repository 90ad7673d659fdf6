/*
 * Lists the topics of a chapter, each row holding a title, a Glide-loaded icon, a banner ad shown
 * on some rows, and PDF and Video buttons. onBindViewHolder hands each ChapterTopicModel to the
 * holder's bindView, which fills the row and hides the PDF button when the topic has no PDF. Both
 * buttons report to the holder's onClick, which tells them apart by view id. The PDF button passes
 * the tapped topic to the caller's lambda, while the Video button starts VideoListActivity
 * directly and never goes through that lambda.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.ChapterTopicModel
import com.myproject.rsaggarwalqa.views.activities.VideoListActivity

import kotlinx.android.extensions.LayoutContainer

/**
 * mActivity is both the lifecycle Glide loads against and the context that starts
 * VideoListActivity.
 */
class AdapterChapterTopicList(
    var mActivity: Activity,
    var chapterTopicModel: ArrayList<ChapterTopicModel>,
    val onClick: (ChapterTopicModel) -> Unit
) : RecyclerView.Adapter<AdapterChapterTopicList.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_chapter_topic_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chapterTopicModel.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = chapterTopicModel[position]
        holder.bindView(model)
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), LayoutContainer,
        View.OnClickListener {
        override val containerView: View
            get() = itemView

        init {
            // The holder is the listener for both buttons, so onClick below must switch on the
            // clicked view's id.
            containerView.findViewById<Button>(R.id.btn_PDF).setOnClickListener(this)
            containerView.findViewById<Button>(R.id.btn_Video).setOnClickListener(this)
        }

        fun bindView(model: ChapterTopicModel) {
            val chapterTopicTitle = containerView.findViewById<TextView>(R.id.tvTopicTitle)
            chapterTopicTitle.text = model.title
            var imageUrl: String = "https://media.example/uploads/" + model.image
            // No placeholder or error drawable is set here, unlike the chapter list.
            Glide.with(mActivity).load(imageUrl).into(containerView.findViewById<ImageView>(R.id.ivIcon))

            val adView1 = AdView(mActivity)
            adView1.adSize = AdSize.BANNER
            adView1.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            var adRequest = AdRequest.Builder().build()
            containerView.findViewById<AdView>(R.id.adViewChapterItemTopic).loadAd(adRequest)
            // The banner is shown only on every fifth row, never the first
            if(adapterPosition != 0 && adapterPosition%5==0)
                containerView.findViewById<AdView>(R.id.adViewChapterItemTopic).visibility = View.VISIBLE
            else{
                containerView.findViewById<AdView>(R.id.adViewChapterItemTopic).visibility = View.GONE
            }

            // An empty string and the literal text "null" both count as having no PDF.
            if(model.pdf =="" || model.pdf == "null" ){
                // Visibility is set in both branches because holders are reused. A button hidden
                // for one topic would otherwise stay hidden when the holder later shows a topic
                // that has a PDF.
                containerView.findViewById<Button>(R.id.btn_PDF).visibility = View.GONE
            }else{
                containerView.findViewById<Button>(R.id.btn_PDF).visibility = View.VISIBLE
            }

        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.btn_PDF -> {
                    val eventModel = chapterTopicModel[adapterPosition]
                    onClick(eventModel)
                }
                R.id.btn_Video -> {
                    Log.d("ChapterAdapter", "onClick:  ${chapterTopicModel[adapterPosition]}")
                    // The topic is looked up again by the position at tap time, so the ids match
                    // the row as it is currently shown.
                    val category_id = chapterTopicModel[adapterPosition].category_id
                    val sub_category_id = chapterTopicModel[adapterPosition].sub_category_id
                    val title = chapterTopicModel[adapterPosition].title
                    val intent = Intent(mActivity, VideoListActivity::class.java).apply {
                        // CAT_ID, SUB_CAT_ID and TITLE are the keys VideoListActivity has to use
                        // to read these values back.
                        putExtra("CAT_ID",category_id)
                        putExtra("SUB_CAT_ID",sub_category_id)
                        putExtra("TITLE",title)
                    }
                    mActivity.startActivity(intent)
                }
            }
        }
    }

}
