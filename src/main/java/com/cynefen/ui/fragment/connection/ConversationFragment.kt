/*
 * Shows a list whose content comes from a ConversationPresenter; the presenter supplies the
 * adapter and calls back through PhoneBindView. The presenter starts in onCreateView, and its
 * adapter is attached in onViewCreated. It resumes and is destroyed with the fragment. The view
 * side only switches between the list and the empty view, and offers a one-item delete dialog
 * whose choice goes back to the presenter through showPair.
 */
package com.cynefen.ui.fragment.connection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.chat.presenter.ConversationPresenter
import com.cynefen.mv_.presenter.connection.impl.ConversationPresenterImpl
import com.cynefen.mv_.connection.ui.PhoneBindView
import com.cynefen.ui.dialog.ListDialog
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.widget.DividerItemDecoration

class ConversationFragment : BaseFragment(), PhoneBindView {

    private val presenter: ConversationPresenter by lazy {
        ConversationPresenterImpl(context, this, this)
    }
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    /**
     * Holds the latest delete dialog so its click handler and onDestroy can dismiss it; a second
     * showPhoneBinding replaces the reference without dismissing the earlier dialog.
     */
    private var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_conversation, container, false)
        presenter.onCreate()
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = presenter.adapter
        recyclerView.addItemDecoration(DividerItemDecoration(activity, R.color.divider_2, 1, false, false))
        presenter.clearPair()
    }

    /**
     * True shows the list and hides the empty view; false does the reverse, so the empty view is
     * visible whenever loading is off.
     */
    override fun setLoading(loading: Boolean) {
        if(loading){
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }else{
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun showPhoneBinding(cid: String, deletedChatId: String) {
        dialog = ListDialog.Builder(activity)
                .setItemResource(R.string.text_delete, object : DialogInterface.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        // Both ids go back to the presenter unchanged, and the dialog is dismissed
                        // only after that call returns.
                        presenter.showPair(cid,deletedChatId)
                        dialog!!.dismiss()
                    }

                }).create()

        dialog!!.show()
    }


    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
        // Dismisses a dialog that is still open so it does not outlive the fragment, then drops
        // the reference.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }


}
