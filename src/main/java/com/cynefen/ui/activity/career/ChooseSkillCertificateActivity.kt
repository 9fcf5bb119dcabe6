/*
 * Lets the user pick skill certificates from a list. One lazily built CertificateAdapter is both
 * the RecyclerView adapter and the TagEditView presenter. onCreate sets the layout, configures the
 * list through initRecyclerView, and then gives the launching intent to the presenter.
 * ChooseSkillTypeActivity starts this screen with a wrapped SkillType under EXTRA_CERTIFICATIONS.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.career.TagEditView
import com.cynefen.mv_.career.presenter.CertificateAdapter
import com.cynefen.mv_.view2.ChooseSkillCertificateView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration

class ChooseSkillCertificateActivity : BaseActivity(), ChooseSkillCertificateView {

    companion object {
        @JvmField
        val EXTRA_CERTIFICATIONS = "${ChooseSkillCertificateActivity::class.java.canonicalName}.Companion.EXTRA_CERTIFICATIONS"
    }

    private val typesRv: RecyclerView by bindView(R.id.rv_items)

    /**
     * The adapter is only created on first access, which is inside initRecyclerView.
     */
    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        CertificateAdapter(this)
    }

    private val presenter: TagEditView
        get() = presenterLazy.value

    override fun getPageName(): String {
        return getString(R.string.stat_page_choose_skill_certification)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_line_item_list)
        setToolbarTitleRes(R.string.text_skill_certification)
        initRecyclerView()
        // Called after the adapter is attached, so the list is ready for whatever the presenter
        // loads from the intent.
        presenter.handleIntent(intent)
    }

    private fun initRecyclerView() {
        // Valid because presenterLazy always produces a CertificateAdapter.
        typesRv.adapter = presenter as CertificateAdapter
        typesRv.layoutManager = LinearLayoutManager(this)
        typesRv.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
    }
}
