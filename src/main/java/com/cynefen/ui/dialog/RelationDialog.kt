/*
 * Shows a dialog that lets the user pick a relation. Picking a relation other than the current one
 * passes it to the CareerView and closes the dialog. The inner adapter loads the list once when it
 * is built. It reads a JSON file in the app's files directory if that file exists, and otherwise
 * uses a string array resource. Callers set selectedRelation, which decides which row shows the
 * check icon and which click is ignored. Relations are matched by value.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import butterknife.bindView
import com.alibaba.fastjson.JSON
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.dto.connection.Relation
import com.cynefen.mv_.career.CareerView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.utils.FileUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * 选择关系Dialog
 */
class RelationDialog : Dialog {

    /**
     * The activity provides filesDir and resources, and it limits the loading subscription to its
     * own lifecycle.
     */
    private val activity: BaseActivity
    private val presenter: CareerView
    /**
     * The bindView delegate looks the view up on first access, so that access has to come after
     * setContentView.
     */
    private val listView: ListView by bindView(R.id.lv_list)

    /**
     * When this is null, no row shows the check icon and every click is handled.
     */
    var selectedRelation: Relation? = null

    constructor(activity: BaseActivity, presenter: CareerView) : super(activity, R.style.AppTheme_Dialog_Transparent) {
        this.activity = activity
        this.presenter = presenter
        val layout = layoutInflater.inflate(R.layout.choose_relation_dialog, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
        // Building the adapter starts the load, either an asynchronous parse of the file or a
        // synchronous read of the resource array.
        listView.adapter = RelationMenuAdapter()
    }

    inner class RelationMenuAdapter : BaseAdapter() {

        val relations: MutableList<Relation> = ArrayList()

        init {
            val relationsDataFile = File(activity.filesDir, "connection-relations.json")
            try {
                if (relationsDataFile.exists()) {
                    // The file is read right here, on the constructing thread, because just()
                    // takes a value that is already evaluated. An IOException from that read
                    // reaches the catch below. The parsing runs on the IO scheduler, the result is
                    // delivered on the main thread, and the subscription ends when the activity is
                    // destroyed.
                    Observable.just(FileUtils.readFileToString(relationsDataFile))
                            .map { JSON.parseArray(it, Relation::class.java) }
                            .compose(activity.bindUntilEvent<List<Relation>>(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ relations ->
                                this.relations.addAll(relations)
                                // The list starts empty when the file path is taken, so the rows
                                // appear only after this notification.
                                notifyDataSetChanged()
                            }, { error -> timber.log.Timber.e(ErrorMessages.toErrorMessage(error)) })
                } else {
                    val relationLabels = activity.resources.getStringArray(R.array.relations).toList()
                    for (index in relationLabels.indices) {
                        // Each label is split on "-", and its first two parts become the
                        // Relation's two constructor arguments. For example, "A-B" gives "A" and
                        // "B".
                        this.relations.add(Relation(relationLabels[index].split("-")[0], relationLabels[index].split("-")[1]))
                    }
                }

            } catch (IOException : IOException) {
                timber.log.Timber.e(IOException, "error in reading relationsDataFile")
            }
        }

        override fun getCount(): Int {
            return relations.size
        }

        override fun getItem(position: Int): Any {
            return relations[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * A recycled convertView brings its holder and click listener with it, so only the text,
         * position and visibilities need updating.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            var holder: ViewHolder
            if (convertView != null) {
                view = convertView
                holder = view.tag as ViewHolder
            } else {
                view = View.inflate(parent.context, R.layout.item_connection_relation_menu, null)
                holder = ViewHolder()
                holder.label = view.findViewById(R.id.tv_label) as TextView
                holder.divider = view.findViewById(R.id.divider) as View
                holder.checkedIcon = view.findViewById(R.id.iv_checked) as ImageView
                view.tag = holder
                val itemClickListener = ItemClickListener()
                view.setOnClickListener(itemClickListener)
                holder.clickListener = itemClickListener
            }
            holder.label?.text = relations[position].name
            // Each click listener belongs to one view that gets recycled, so updating its position
            // makes a click act on the row currently shown.
            holder.clickListener?.position = position
            //根据是否为最后一项商议是否显示分割线
            if (position == getCount() - 1) {
                holder.divider?.visibility = View.GONE
            } else {
                holder.divider?.visibility = View.VISIBLE
            }
            //根据是否已选中值来确定是否显示选中已选中图标
            if (selectedRelation == null || relations[position].value != selectedRelation?.value) {
                holder.checkedIcon?.visibility = View.GONE
            } else {
                holder.checkedIcon?.visibility = View.VISIBLE
            }
            return view
        }

        inner class ViewHolder {
            var label: TextView? = null
            var divider: View? = null
            var checkedIcon: ImageView? = null
            var clickListener: ItemClickListener? = null
        }

        /**
         * Each listener holds the adapter position of the row it is attached to, and getView
         * refreshes it on every bind.
         */
        inner class ItemClickListener : View.OnClickListener {

            var position: Int = 0

            override fun onClick(v: View) {
                //已经选中的项目直接跳出，什么都不做
                if (selectedRelation != null && relations[position].value == selectedRelation?.value) {
                    return
                }
                // selectedRelation is not changed here. It is up to the presenter or the caller to
                // update it.
                presenter.showRelation(relations[position])
                dismiss()
            }

        }

    }
}
