/*
 * Lists skill types in a RecyclerView and reports a tapped row to
 * ChooseSkillTypeView.onSkillTypeSelected. onSearchCleared fetches the skill types, keeps those
 * whose first certificate has text, replaces the adapter's list and refreshes every row. While
 * registered on EventBus, between showLoading and hideLoading, a picked skill-type event finishes
 * the view.
 */
package com.cynefen.mv_.career.presenter

import de.greenrobot.event.EventBus
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.event.CareerSkillTypeAndCertificationPickedEvent
import com.cynefen.mv_.model.api.career.SkillTypesApi
import com.cynefen.mv_.model.api.career.net.RetrofitSkillsCategoryApi
import com.cynefen.mv_.model.dto.career.SkillType
import com.cynefen.mv_.model.dto.career.SkillTypesApiVO
import com.cynefen.mv_.career.TagSearchView
import com.cynefen.mv_.view2.ChooseSkillTypeView

class SkillTypeAdapter(private val view:ChooseSkillTypeView, private val lifecycleProvider:ActivityLifecycleProvider): RecyclerView.Adapter<RecyclerView.ViewHolder>(), TagSearchView{

    /**
     * Declared nullable but initialised and never set to null in this class; the !! uses below
     * rely on that.
     */
    private var skillTypes:MutableList<SkillType>? = ArrayList<SkillType>()

        private val skillTypesApi: SkillTypesApi = RetrofitSkillsCategoryApi()

    /**
     * Holds the bound SkillType so the click listener, set once per holder, reports whichever item
     * is currently bound. A click before any bind is ignored.
     */
    inner class SkillTypeViewHolder(v:View): RecyclerView.ViewHolder(v) {
        private val titleView:TextView = v.findViewById(R.id.title) as TextView
        private var skillType:SkillType? = null

        init {
            v.setOnClickListener {
                skillType?.let {
                    view.onSkillTypeSelected(it)
                }
            }
        }

        fun bind(data:SkillType) {
            skillType = data
            titleView.text = data.text
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses R.layout.intention_item, which must contain a TextView with id title.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.intention_item, parent, false)
        return SkillTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SkillTypeViewHolder.
        val skillTypeViewHolder = holder as SkillTypeViewHolder
        skillTypeViewHolder.bind(skillTypes!![position])
    }

    override fun getItemCount(): Int {
        return skillTypes!!.size
    }

    override fun onSearchCleared() {
            // The list is fetched, filtered and replaced on each call. A failure shows a warning
            // and leaves the current rows in place.
            skillTypesApi.getSkillTypes()
                    .lift(ResultCheckTransformer())
                    .compose(IoMainSchedulers.ioMainTransformer<SkillTypesApiVO>())
                    .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        // only skill types whose first certificate has text are shown
                        val validList = with(it) {
                            (skillTypes as MutableList<SkillType>).filter {
                                val certificates = it.certificates
                                certificates != null && certificates.size > 0 && !TextUtils.isEmpty(certificates[0].text)
                            }
                        }
                        // The adapter's list is cleared first, so each call replaces the rows
                        // already shown.
                        skillTypes?.clear()
                        validList.forEach {
                            skillTypes?.add(it)
                        }
                        // A full refresh is used because the whole list has been replaced.
                        notifyDataSetChanged()

                    }, {
                        view.showWarning(ErrorMessages.toErrorMessage(it!!))
                    })
    }


    override fun showLoading() {
        EventBus.getDefault().register(this)
    }

    /**
     * Any CareerSkillTypeAndCertificationPickedEvent received while registered closes the view.
     */
    fun onEvent(event:CareerSkillTypeAndCertificationPickedEvent){
        view.finish()
    }

    override fun onSuccess() {
    }

    override fun onFailure() {
    }

    override fun onRetry() {
    }

    override fun hideLoading() {
        EventBus.getDefault().unregister(this)
    }

}
