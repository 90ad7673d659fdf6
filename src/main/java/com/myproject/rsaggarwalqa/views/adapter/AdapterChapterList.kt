/*
 * Shows a scrolling list of chapters, each row holding the chapter's name, an icon fetched by
 * Glide and a banner ad that stays hidden on most rows. Rows are inflated once in
 * onCreateViewHolder and then filled again by bindView each time RecyclerView reuses them for
 * another position. A tap on a row's main layout is routed through the holder's onClick, which
 * looks up the chapter at the tapped position and passes it to the lambda the caller supplied.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.ChapterModel

import kotlinx.android.extensions.LayoutContainer

/**
 * chapterModel is a var, and getItemCount, onBindViewHolder and the click handler all index into
 * whichever list it holds at that moment.
 */
class AdapterChapterList(
    val mActivity: Activity,
    var chapterModel: List<ChapterModel>,
    val onClick: (ChapterModel) -> Unit
) : RecyclerView.Adapter<AdapterChapterList.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_chapter_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chapterModel.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(chapterModel[position])
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), LayoutContainer,
        View.OnClickListener {
        override val containerView: View
            get() = itemView

        init {
            // The listener is attached once per holder, not on each bind, so a recycled holder
            // keeps it and finds its row only when tapped.
            itemView.findViewById<LinearLayout>(R.id.ll_raw_main).setOnClickListener(this)

        }

        fun bindView(model: ChapterModel) {
            val chapterTitle = containerView.findViewById<TextView>(R.id.tvTitle)
            chapterTitle.text = model.iq_category_name
            // The icon field is appended to a fixed uploads prefix, and the same drawable is shown
            // while loading and if the load fails.
            var imageUrl : String = "https://media.example/uploads/"+model.iq_category_icon
            Glide.with(mActivity).load(imageUrl).error(R.drawable.rs_agarwal_qa)
                .placeholder(R.drawable.rs_agarwal_qa).into(containerView.findViewById<ImageView>(R.id.ivChapter))


            val adView1 = AdView(mActivity)
            adView1.adSize = AdSize.BANNER
            adView1.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            var adRequest = AdRequest.Builder().build()
            // A request is sent to the layout's AdView on every bind, whether or not the check
            // below then hides it.
            containerView.findViewById<AdView>(R.id.adViewChapterItem).loadAd(adRequest)
            // The banner is shown only on every fifth row, never the first
            if(adapterPosition != 0 && adapterPosition%5==0)
                containerView.findViewById<AdView>(R.id.adViewChapterItem).visibility = View.VISIBLE
            else{
                containerView.findViewById<AdView>(R.id.adViewChapterItem).visibility = View.GONE
            }

        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.ll_raw_main -> {
                    // adapterPosition is read at tap time, so the chapter passed on matches the
                    // row the holder is showing now.
                    val eventModel = chapterModel[adapterPosition]
                    onClick(eventModel)
                }
            }

        }

    }
}
