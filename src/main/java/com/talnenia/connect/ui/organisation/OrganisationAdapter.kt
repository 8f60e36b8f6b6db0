/*
 * Shows a fixed list of organisations as rows of name and logo, and hands the tapped Organisation
 * to the caller's callback.
 */
package com.talnenia.connect.ui.organisation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.talnenia.connect.data.model.user.Organisation
import com.talnenia.connect.utils.ImageHelper

class OrganisationAdapter(
    private val list: List<Organisation>,
    private val imageHelper: ImageHelper,
    private val onClick: (Organisation) -> Unit
) : RecyclerView.Adapter<OrganisationAdapter.ViewHolder>() {

    /**
     * Looks up both views once per inflated row, so rebinding reuses them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.org_name)
        val logo: ImageView = view.findViewById(R.id.org_logo)
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_organisation, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val organisation = list[position]
        holder.name.text = organisation.name
        imageHelper.loadImage(organisation.logo, holder.logo)
        // The listener is reset on every bind, so a recycled row reports the organisation now
        // shown in it.
        holder.itemView.setOnClickListener { onClick(organisation) }
    }

    override fun getItemCount() = list.size
}
