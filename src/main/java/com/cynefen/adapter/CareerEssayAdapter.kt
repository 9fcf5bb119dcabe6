/*
 * Shows a list of career essays in a RecyclerView, one row per essay with its title and content.
 * The essays property is the only data source: assigning it redraws every row, and getItemCount
 * reads its size. onCreateViewHolder and onBindViewHolder pass straight to createEssayViewHolder
 * and bindItem, which inflate the row layout and copy one essay into its two text views.
 */
package com.cynefen.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R
import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssay

class CareerEssayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assignment calls notifyDataSetChanged, and the list is read-only here, so changes show
     * only when a new list is assigned.
     */
    var essays: List<CareerExperienceModelEssay> = ArrayList(12)
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The cast holds because onCreateViewHolder only ever returns an EssayViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as EssayViewHolder?, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createEssayViewHolder(parent, viewType)

    fun bindItem(holder: EssayViewHolder?, position: Int) {
        holder?.bind(essays[position])
    }

    override fun getItemCount(): Int = essays.size

    fun createEssayViewHolder(parent: ViewGroup?, viewType: Int): EssayViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_model_essays, parent, false)
        return EssayViewHolder(view)
    }

    inner class EssayViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var essay: CareerExperienceModelEssay? = null

        private val titleView: TextView = itemView.findViewById(R.id.tv_title) as TextView

        private val contentView: TextView = itemView.findViewById(R.id.tv_content) as TextView

        fun bind(data: CareerExperienceModelEssay) {
            essay = data
            titleView.text = data.title
            contentView.text = data.content
        }
    }
}
