/*
 * Shows legal pages in a RecyclerView as one TextView row per page and reports taps through
 * PageOpenCallback. setData swaps in the whole list and redraws every row. Each bind sets the
 * row's text to the page name and attaches a listener that passes that row's entity to the
 * callback.
 */
package com.dranelor.app.feature.profile.presentation.ui.main

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranelor.app.R
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity

class UserProfilePagesAdapter(private val pageOpenCallback: PageOpenCallback) :
    RecyclerView.Adapter<UserProfilePagesAdapter.PageViewHolder>() {

    private var items: List<LegalPageEntity> = mutableListOf()

    fun setData(items: List<LegalPageEntity>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.user_profile_page_item,
            parent, false
        )
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    interface PageOpenCallback {
        fun open(entity: LegalPageEntity)
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(entity: LegalPageEntity) {
            (itemView as TextView).text=entity.name
            // A new listener replaces the old one on each bind, so a recycled row opens the entity
            // it now shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    pageOpenCallback.open(entity)
                }
            })
        }
    }
}
