/*
 * Shows a list of page numbers and marks one row as selected with a colored line. The selected row
 * index lives in selectedPos. The constructor sets it first, and later either
 * changeHighliterPosition or a tap on a row changes it. Both paths redraw every row with
 * notifyDataSetChanged so the old and new highlights update together, and a tap also reports the
 * tapped index through PdfPageChangeInterface.
 */
package com.myproject.rsaggarwalqa.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.utils.PdfPageChangeInterface

import kotlinx.android.extensions.LayoutContainer

class PdfPageNumberAdapter(var context: Context, private var arrayOfCourseFilter: ArrayList<Int>, var subCatItemClick: PdfPageChangeInterface,
                           var selectedPosTemp:Int) : RecyclerView.Adapter<PdfPageNumberAdapter.ViewHolder>() {

    /**
     * Holds a list index, not the page number stored at it: with a list of 1, 2, 3 and selectedPos
     * 0, the row showing "1" is highlighted.
     */
    var selectedPos : Int = selectedPosTemp

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageNumberAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pdf_page_no_item, parent, false))
    }

    override fun getItemCount(): Int {
        return arrayOfCourseFilter.size
    }

    override fun onBindViewHolder(holder: PdfPageNumberAdapter.ViewHolder, position: Int) {
        holder.bind(arrayOfCourseFilter[position])
    }

    /**
     * A full refresh is used because the previously highlighted row is not tracked separately.
     */
    fun changeHighliterPosition(selectedItem:Int){
        selectedPos = selectedItem
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so holders are only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View
            get() = itemView

        fun bind(subCat: Int) {

            itemView.findViewById<TextView>(R.id.pdfPageNo).text = subCat.toString()


            // The highlight compares the row's position with selectedPos, not the page value shown
            // in the row.
            if (adapterPosition == selectedPos) {
                itemView.findViewById<View>(R.id.coloredSelectionLine).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.coloredSelectionLine).visibility = View.INVISIBLE
            }

            itemView.findViewById<LinearLayout>(R.id.courseFilteritem).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // selectedPos is updated before the refresh so the redraw highlights the
                    // tapped row; the callback then receives the row index, not the page number.
                    selectedPos = adapterPosition
                    notifyDataSetChanged()
                    subCatItemClick.clickSubCatId(selectedPos)
                }
            })

        }
    }
}
