/*
 * First step of choosing a skill: shows skill types in a list. Selecting one opens
 * ChooseSkillCertificateActivity. A lazily created SkillTypeAdapter is the RecyclerView adapter
 * and the TagSearchView presenter, and it receives the activity as its callback for selections.
 * onCreate shows loading and then triggers the presenter's cleared-search path rather than reading
 * the intent. onDestroy hides loading again.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.dto.career.SkillType
import com.cynefen.mv_.career.TagSearchView
import com.cynefen.mv_.career.presenter.SkillTypeAdapter
import com.cynefen.mv_.view2.ChooseSkillTypeView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration
import org.jetbrains.anko.startActivity
import org.parceler.Parcels

/**
 * 选择技能类型的view
 */
class ChooseSkillTypeActivity : BaseActivity(), ChooseSkillTypeView {

    private val typesRv: RecyclerView by bindView(R.id.rv_items)

    /**
     * The lazy is typed as SkillTypeAdapter so it can serve as both the adapter and the
     * TagSearchView.
     */
    private val presenterLazy: Lazy<SkillTypeAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        // The activity is passed for both arguments, and onSkillTypeSelected is called on it when
        // a type is chosen.
        SkillTypeAdapter(this, this)
    }

    private val presenter: TagSearchView
        get() = presenterLazy.value

    override fun getPageName(): String {
        return getString(R.string.stat_page_choose_skill_type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_line_item_list)
        setToolbarTitleRes(R.string.text_skill_type)
        initRecyclerView()
        // Loading is shown before onSearchCleared so the indicator is already visible while the
        // presenter starts its work.
        presenter.showLoading()
        presenter.onSearchCleared()
    }

    private fun initRecyclerView() {
        typesRv.adapter = presenter as SkillTypeAdapter
        typesRv.layoutManager = LinearLayoutManager(this)
        typesRv.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
    }

    override fun onSkillTypeSelected(skillType: SkillType) {
        // The SkillType is wrapped with Parcels so it can travel as a Parcelable extra under the
        // certificate screen's key.
        startActivity<ChooseSkillCertificateActivity>(ChooseSkillCertificateActivity.EXTRA_CERTIFICATIONS to Parcels.wrap(skillType))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so that a loading indicator still showing is hidden when the
        // screen is torn down.
        presenter.hideLoading()
    }
}
