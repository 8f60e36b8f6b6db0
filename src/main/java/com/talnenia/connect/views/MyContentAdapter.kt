/*
 * Shows each content item's title as a row and passes taps to the listener as a position. The
 * adapter keeps a reference to the list it was given, so the count and titles follow that list.
 * Rows are inflated unattached because RecyclerView attaches them itself.
 */
package com.talnenia.connect.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.talnenia.connect.model.content.RespContentDetails
import com.talnenia.connect.utils.ChapterSelectListner

class MyContentAdapter(
    private val context: Context,
    private val list: List<RespContentDetails>,
    private val listener: ChapterSelectListner
) : RecyclerView.Adapter<MyContentAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContentTitle: TextView = view.findViewById(R.id.tvContentTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_content, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvContentTitle.text = list[position].title
        // adapterPosition is read at tap time, so a row that moved since binding reports its
        // current position. While the row is being removed it can be RecyclerView.NO_POSITION,
        // which is -1.
        holder.itemView.setOnClickListener { listener.click(holder.adapterPosition) }
    }

    override fun getItemCount() = list.size
}
