/*
 * Loads the country list from ForeignApi, shows it in a divided vertical list and posts the picked
 * country as a ForeignPickedEvent on the default EventBus. ResultCheckTransformer checks the
 * response, ForeignListMapper turns it into a mutable list, and IoMainSchedulers runs the request.
 * When the includeUnlimited argument is set, an unlimited entry is placed at the top before the
 * list reaches the adapter. Errors are turned into warnings through ErrorMessages.
 */
package com.cynefen.ui.fragment.choose

import de.greenrobot.event.EventBus
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.bindView
import com.cynefen.R
import com.cynefen.adapter.foreign.ForeignCitiesAdapter
import com.cynefen.event.ForeignPickedEvent
import com.cynefen.mv_.model.api.common.ForeignApi
import com.cynefen.mv_.model.api.common.RetrofitForeignApi
import com.cynefen.mv_.model.dto.Foreign
import com.cynefen.mv_.model.dto.ForeignApiVO
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.view.ListDividerDecoration
import rx.functions.Func1

/**
 * 国家选择
 */
class ForeignChooseFragment(includeUnlimited: Boolean) : BaseFragment() {

    init {
        // Kept in the arguments, which the system gives back when it makes the fragment again.
        arguments = Bundle().apply { putBoolean("includeUnlimited", includeUnlimited) }
    }

    /**
     * No-argument form used on recreation; the flag is then read back from the arguments.
     */
    constructor() : this(false)

    private val foreignsRecyclerView : RecyclerView by bindView(R.id.rv_foreigns)
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ForeignCitiesAdapter
    private var foreignApi: ForeignApi = RetrofitForeignApi()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_choose_foreign, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = LinearLayoutManager(activity)
        foreignsRecyclerView.layoutManager = layoutManager

        adapter = ForeignCitiesAdapter()
        adapter.setOnForeignSelectedListener(object : ForeignCitiesAdapter.OnForeignSelectedListener {
            override fun onForeignSelected(foreign: Foreign) {
                // Qualified because inside the anonymous object an unqualified call would resolve
                // to the object's own onForeignSelected and call itself.
                this@ForeignChooseFragment.onForeignSelected(foreign);
            }
        })
        foreignsRecyclerView.adapter = adapter

        val itemDecoration = ListDividerDecoration(activity, LinearLayoutManager.VERTICAL)
        foreignsRecyclerView.addItemDecoration(itemDecoration)

        // The request is tied to DESTROY_VIEW because both callbacks touch the adapter or
        // show warnings.
        foreignApi.getForeigns(true)
                .lift(ResultCheckTransformer())
                .map(ForeignListMapper)
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(bindUntilEvent<MutableList<Foreign>>(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe({
                    // Runs in the subscriber; index 0 puts the unlimited row first, and the mapper
                    // returns a mutable list so that add works.
                    if(arguments?.getBoolean("includeUnlimited") == true) {
                        val unlimitedCountry = Foreign().apply {
                            name = "不限"
                        }
                        it.add(0, unlimitedCountry)
                    }
                    adapter.setData(it)
                }) { throwable ->
                    showWarning(ErrorMessages.toErrorMessage(throwable))
                }
    }

    /**
     * 国家被选择
     * @param foreign
     */
    private fun onForeignSelected(foreign: Foreign) {
        // The unlimited entry sets only its name, so its code is whatever a fresh Foreign holds.
        EventBus.getDefault().post(ForeignPickedEvent(foreign.code, foreign.name))
    }

    private object ForeignListMapper: Func1<ForeignApiVO, MutableList<Foreign>> {
        override fun call(vo: ForeignApiVO): MutableList<Foreign> {
            // A null countries field yields an empty list, so the adapter gets an empty list
            // rather than null and the add in the subscriber still works.
            return vo.countries?.toMutableList() ?: ArrayList<Foreign>()
        }
    }
}
