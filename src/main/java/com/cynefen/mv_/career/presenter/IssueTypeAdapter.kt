/*
 * Loads all issue types from the API and flattens them into one list. Each type with sub
 * categories yields a section title row followed by one row per sub category. handleIntent stores
 * the currently selected sub category text. Each row compares against that text when it binds and
 * shows a check mark on a match. Tapping a sub category row posts its issue type and sub category
 * on the default EventBus and finishes the view. The flattened items list is shared by counting,
 * view type lookup and binding.
 */
package com.cynefen.mv_.career.presenter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cynefen.R
import com.cynefen.event.CareerIssueTypesPickedEvent
import com.cynefen.mv_.model.api.career.IssueTypesApi
import com.cynefen.mv_.model.api.career.net.RetrofitCareerIssueTypesApi
import com.cynefen.mv_.model.dto.career.IssueSubCategory
import com.cynefen.mv_.model.dto.career.IssueType
import com.cynefen.mv_.model.dto.career.IssueTypesApiVO
import com.cynefen.mv_.career.TagListView
import com.cynefen.mv_.view2.ChooseIssueTypeView
import com.cynefen.ui.activity.career.ChooseIssueTypeActivity
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import de.greenrobot.event.EventBus

class IssueTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, TagListView {

    /**
     * Built directly here, so every adapter instance uses its own Retrofit-backed client.
     */
    private val api : IssueTypesApi = RetrofitCareerIssueTypesApi()

    /**
     * Flattened rows, each with its own view type. refresh appends without clearing, so a second
     * refresh repeats every section.
     */
    private val items = mutableListOf<IssueItem>()

    private val view : ChooseIssueTypeView

    private val lifecycleProvider : ActivityLifecycleProvider

    /**
     * Read at bind time rather than at load time. It must be set before rows bind, or nothing
     * shows as checked until the rows rebind.
     */
    private var keyword : String? = null

    /**
     * The two row kinds. getItemViewType returns one of these, and onCreateViewHolder and
     * onBindViewHolder branch on it.
     */
    interface ViewTypes{
        companion object{
            const val SECTION_TITLE = 3010
            const val SUB_CATEGORY = 3011
        }
    }

    constructor(view : ChooseIssueTypeView, lifecycleProvider: ActivityLifecycleProvider){
        this.view = view
        this.lifecycleProvider = lifecycleProvider
    }

    /**
     * Only the two declared view types are handled. Any other value leaves holder null, and
     * holder!! then throws NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder : RecyclerView.ViewHolder?

        if (viewType == ViewTypes.SECTION_TITLE){
            holder = IssueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_career_section_title, parent, false))
        } else if (viewType == ViewTypes.SUB_CATEGORY)
        {
            holder = SubCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_career_issue_subcategory, parent, false))
        }else {
            holder = null

        }
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast depends on onCreateViewHolder having built the matching holder class for the
        // same view type.
        var itemType = getItemViewType(position)

        if (itemType == ViewTypes.SECTION_TITLE){
            (holder as IssueViewHolder).bind(items[position])
        } else if (itemType == ViewTypes.SUB_CATEGORY){
            (holder as SubCategoryViewHolder).bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: type A with sub categories a1 and a2, and type B with none. They give title A at 0,
     * a1 at 1 and a2 at 2. B gets no row at all.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Only the extra's string is kept. A null intent or a missing extra leaves any earlier keyword
     * in place.
     */
    override fun handleIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra(ChooseIssueTypeActivity.extraIssueSubcategory)){
               keyword = intent.getStringExtra(ChooseIssueTypeActivity.extraIssueSubcategory)

        }
    }

    override fun refresh() {
        // The rxlifecycle binding ends the subscription when the activity reaches DESTROY.
        // Failures anywhere in the chain go to the error lambda, which shows a warning built by
        // ErrorMessages.
        api.getIssueTypes().lift(ResultCheckTransformer<IssueTypesApiVO>())
                .compose(IoMainSchedulers.ioMainTransformer<IssueTypesApiVO>())
                .compose(lifecycleProvider.bindUntilEvent<IssueTypesApiVO>(ActivityEvent.DESTROY))
                .subscribe({ issueTypesApiVO->
                    if (issueTypesApiVO.issueTypes!= null){
                        // each issue type with sub categories becomes a section title followed by its sub categories
                        for (type in  issueTypesApiVO.issueTypes?: emptyList()) {
                            // Types with a null or empty sub category list are skipped, so no
                            // title appears without at least one row below it.
                            if (type.subCategories!= null && type.subCategories!!.size > 0 ) {
                                items.add(IssueItem(ViewTypes.SECTION_TITLE, type, null))
                                for (subCategory in type.subCategories!!) {
                                    items.add(IssueItem(ViewTypes.SUB_CATEGORY, type, subCategory))
                                }
                            }
                        }
                        // One notification after the whole response is added, instead of one per
                        // row.
                        notifyDataSetChanged()
                    }
                }, {error -> view.showWarning(ErrorMessages.toErrorMessage(error))})
    }

    /**
     * Binds section title rows and shows only the issue type text.
     */
    inner class IssueViewHolder : RecyclerView.ViewHolder{
        private val textView : TextView

        constructor(root : View) : super(root){
            textView = itemView.findViewById(R.id.tv_text) as TextView
        }

        public fun bind(item : IssueItem){
            textView.text = item.issueType.text
        }
    }

    inner class SubCategoryViewHolder : RecyclerView.ViewHolder {

        private val titleView : TextView

        private var item : IssueItem? = null

        private val checkView : ImageView

        constructor(root : View) : super(root){
            titleView = itemView.findViewById(R.id.tv_title) as TextView

            checkView = itemView.findViewById(R.id.iv_checked) as ImageView
            itemView.setOnClickListener {
                if (item != null){
                    // subCategory!! holds here because refresh creates SUB_CATEGORY rows only with
                    // a non-null sub category.
                    EventBus.getDefault().post(CareerIssueTypesPickedEvent(item!!.issueType, item!!.subCategory!!))
                    view.finish()
                }
            }
        }

        fun bind(data : IssueItem){
            item = data
            titleView.text = data.subCategory?.text
            // the sub category passed in with the intent is shown as checked
            if (data.subCategory?.text.equals(keyword)){
                checkView.visibility = View.VISIBLE
            } else {
                // Both branches are needed because holders are recycled. Without this reset, a
                // reused row would keep the check mark from an earlier binding.
                checkView.visibility = View.GONE
            }
        }
    }

     /**
      * One row of the flattened list. Section title rows carry a null subCategory, and sub
      * category rows carry both their parent type and the sub category.
      */
     inner class IssueItem {
        val issueType : IssueType

        val subCategory : IssueSubCategory?

        val viewType : Int

        constructor(viewType: Int, issueType: IssueType, subCategory: IssueSubCategory?){
            this.viewType = viewType
            this.issueType = issueType
           this.subCategory = subCategory
        };
    }
}
