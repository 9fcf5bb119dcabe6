/*
 * Shows the sub categories of one issue type read from an intent. Tapping one posts the issue type
 * and the chosen sub category together on the default EventBus, then finishes the view. The issue
 * type is kept in a field so each row can include it in the event.
 */
package com.cynefen.mv_.career.presenter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R
import com.cynefen.event.CareerIssueTypesPickedEvent
import com.cynefen.mv_.model.dto.career.IssueSubCategory
import com.cynefen.mv_.model.dto.career.IssueType
import com.cynefen.mv_.career.TagPickView
import com.cynefen.mv_.view2.ChooseIssueTypeSubCategoryView
import com.cynefen.ui.activity.career.ChooseIssueTypeSubCategoryActivity
import de.greenrobot.event.EventBus
import org.parceler.Parcels

class IssueSubCategoryAdapter : RecyclerView.Adapter<IssueSubCategoryAdapter.SubCategoryViewHolder>, TagPickView {

    /**
     * Appended to on each handled intent and never cleared, so repeated intents add duplicate
     * rows.
     */
    private val subCategories = mutableListOf<IssueSubCategory>()

    /**
     * Read by the row click handler to pair the tapped sub category with its parent type.
     */
    private var issueType : IssueType? = null

    private val view : ChooseIssueTypeSubCategoryView

    constructor(view: ChooseIssueTypeSubCategoryView) : super(){
        this.view = view
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): SubCategoryViewHolder {
        return SubCategoryViewHolder(LayoutInflater.from(group.context).inflate(R.layout.intention_item, group, false))
    }

    override fun getItemCount(): Int {
        return subCategories.size
    }

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        holder.bind(subCategories[position])
    }

    override fun handleIntent(intent: Intent?) {
        // Unlike the other adapters, this one does not check for the extra first. The result
        // replaces issueType on every call, even when no rows are added.
        issueType = Parcels.unwrap<IssueType>(intent?.getParcelableExtra(ChooseIssueTypeSubCategoryActivity.extraIssueType))
        // Rows are added only when both the issue type and its sub category list are non-null, so
        // any bound row implies a non-null issueType at that moment.
        if (issueType != null && issueType!!.subCategories!= null){
            subCategories.addAll(issueType!!.subCategories!!)
            notifyDataSetChanged()
        }
    }

    inner class SubCategoryViewHolder : RecyclerView.ViewHolder {

        private var subCategory : IssueSubCategory? = null

        private val titleView : TextView

        constructor(root : View) : super(root){
            titleView = itemView.findViewById(R.id.title) as TextView
            itemView.setOnClickListener {

                // A tap before bind has set the sub category does nothing.
                if (subCategory != null) {
                    EventBus.getDefault().post(CareerIssueTypesPickedEvent(issueType!!, subCategory!!))
                    view.finish()
                }
            }
        }

        fun bind(data : IssueSubCategory){
            subCategory = data
            titleView.text = data.text
        }
    }
}
