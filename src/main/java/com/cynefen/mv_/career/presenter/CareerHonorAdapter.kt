/*
 * Fills a list of honor model essay domains from an intent and lets the user pick one. The user
 * must call handleIntent to get rows. Tapping a row posts the picked domain on the default
 * EventBus and then finishes the owning view. No rows are kept once that view closes.
 */
package com.cynefen.mv_.career.presenter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R
import com.cynefen.event.CareerHonorDomainAndModelEssaysPickedEvent
import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain
import com.cynefen.mv_.career.TagBrowseView
import com.cynefen.mv_.view2.ChooseHonorEssayDomainView
import com.cynefen.ui.activity.career.ChooseCareerHonorModelEssayDomainActivity
import de.greenrobot.event.EventBus
import org.parceler.Parcels

class CareerHonorAdapter : RecyclerView.Adapter<CareerHonorAdapter.HonorViewHolder> , TagBrowseView{


    /**
     * Rows only grow, because handleIntent appends and nothing clears them. Handling an intent
     * twice lists each domain twice.
     */
    private val honors = mutableListOf<CareerHonorModelEssayDomain>()

    private val view : ChooseHonorEssayDomainView

    constructor( view : ChooseHonorEssayDomainView){
       this.view = view
    }

    override fun onBindViewHolder(holder: HonorViewHolder, position: Int) {
        holder.bind(honors[position])
    }

    override fun getItemCount(): Int {
        return honors.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorViewHolder {
        return HonorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.intention_item, parent, false))
    }

    override fun handleIntent(intent: Intent?) {
        // A null intent or a missing extra leaves the list and the display unchanged.
        if (intent != null && intent.hasExtra(ChooseCareerHonorModelEssayDomainActivity.EXTRA_DOMAINS)){
            // The extra holds a Parceler wrapper around a collection of domains, which is
            // unwrapped here and appended in its given order.
            val items = Parcels.unwrap<Collection<CareerHonorModelEssayDomain>>(intent.getParcelableExtra(ChooseCareerHonorModelEssayDomainActivity.EXTRA_DOMAINS))
            honors.addAll(items)
            notifyDataSetChanged()
        }
    }

    inner class HonorViewHolder : RecyclerView.ViewHolder{
        private val titleView : TextView

        /**
         * Stays null until bind runs, so a tap before binding posts nothing and leaves the view
         * open.
         */
        private var domain : CareerHonorModelEssayDomain? = null

        constructor(v: View) : super(v) {
            titleView = itemView.findViewById(R.id.title) as TextView

            itemView.setOnClickListener {
                if (domain != null) {
                    // The event goes out before finish, so subscribers get the choice while the
                    // view still exists.
                    EventBus.getDefault().post(CareerHonorDomainAndModelEssaysPickedEvent(domain!!))
                    view.finish()

                }             }
        }

        fun bind(data : CareerHonorModelEssayDomain){
            this.domain = data
            titleView.text = data.name
        }
    }


}
