/*
 * Shows a list of intentions in a RecyclerView and acts as its own IntentionView. handleIntent may
 * add one fixed entry, and loadIntentions then fetches the rest off the main thread and appends
 * them. Both methods write the shared intentions list, which binding reads by position. A row
 * click runs the current listener. By default that listener posts the chosen intention on the
 * EventBus and finishes the hosting view.
 */
package com.cynefen.mv_.intention.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.event.IntentionEvent
import com.cynefen.mv_.intention.IntentionView
import com.cynefen.mv_.model.api.internship.InternshipIntentionListApi
import com.cynefen.mv_.model.api.internship.net.RetrofitIntentApi
import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.view.lifecycle.FinishableView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.intention.ChooseIntentionActivity
import de.greenrobot.event.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IntentionAdapter(
        private val view: FinishableView,
        private val lifecycleProvider: ActivityLifecycleProvider,
        private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IntentionView {

    /**
     * Posts the chosen intention before finish(), so subscribers get the choice while the screen
     * is still closing.
     */
    private val selectAction = { intention : Intention ->
        val event = IntentionEvent()
        event.intention = intention
        EventBus.getDefault().post(event)
        view.finish()
    }

    private val api: InternshipIntentionListApi = RetrofitIntentApi()
    private val intentions: MutableList<Intention> = mutableListOf()
    /**
     * setOnIntentionClick replaces this default. After that, clicks no longer post an event or
     * finish the view.
     */
    private var listener: (Intention) -> Unit = selectAction

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder(holder as IntentionViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            createHolder(parent, viewType)

    fun createHolder(parent: ViewGroup, i: Int): IntentionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only for its layout params.
        val view: View? = LayoutInflater.from(parent.context).inflate(R.layout.intention_item, parent, false)
        return IntentionViewHolder(view!!)
    }

    fun bindHolder(holder: IntentionViewHolder, position: Int) {
        holder.bind(intentions[position])
    }

    override fun getItemCount(): Int =
            intentions.size


    override fun loadIntentions() {
        // The fetch runs on the IO scheduler and results arrive on the main thread. It is
        // unsubscribed at the activity's DESTROY event, so neither callback runs after that.
        api.getIntentionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(ResultCheckTransformer())
                .map { it.intent }
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // Appends without clearing, so an entry added earlier by handleIntent stays
                    // first.
                    intentions.addAll(it)
                    notifyDataSetChanged()
                }, {
                    // On failure the list is left as it was and only a warning is shown.
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    inner class IntentionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title) as TextView
        private var intention: Intention? = null

        init {
            itemView.setOnClickListener {
                // Reads the adapter's listener at click time, so a listener set after holders
                // exist still applies.
                listener.invoke(intention!!)
            }
        }

        fun bind(data: Intention) {
            // Holders are reused, so the stored intention is replaced together with the title it
            // matches.
            intention = data
            titleView.text = data.name
        }
    }

    override fun setOnIntentionClick(listener: (Intention) -> Unit) {
        this.listener = listener
    }

    /**
     * Adds at most one fixed entry. EXTRA_PICK_INTENTION_WITH_ANY is checked first and wins if both extras are
     * present.
     */
    override fun handleIntent(intent: Intent) {
        if (intent.hasExtra(ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_ANY)) {
            // Goes at the current end of the list. Called before loadIntentions, it stays ahead of
            // the fetched items.
            intentions.add(Intention.any())
        } else if (intent.hasExtra(ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_COMMON)) {
            intentions.add(Intention.common())
        }
    }
}
