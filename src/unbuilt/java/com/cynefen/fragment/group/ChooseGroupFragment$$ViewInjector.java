/*
 * Binds six ChooseGroupFragment view fields to layout ids in inject and clears the same six fields
 * in reset, so the target's views are attached while its view exists and released once reset runs.
 */
package com.cynefen.fragment.group;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.cynefen.R;

public class ChooseGroupFragment$$ViewInjector<T extends com.cynefen.fragment.group.ChooseGroupFragment>
        implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        target.gridView = finder.castView(finder.a(source, R.id.gv_choose_group_grouplist, "field 'mGridView'"), R.id.gv_choose_group_grouplist, "field 'mGridView'");
        target.finishButtonGrey = finder.castView(finder.a(source, R.id.btn_choose_group_submit_grey, "field 'mFinishButtonGrey'"), R.id.btn_choose_group_submit_grey, "field 'mFinishButtonGrey'");
        target.finishButtonBlue = finder.castView(finder.a(source, R.id.btn_choose_group_submit_blue, "field 'mFinishButtonBlue'"), R.id.btn_choose_group_submit_blue, "field 'mFinishButtonBlue'");
        // groupEmptyView and titleView are plain View fields, so they take the result of finder.a
        // directly, without the castView step the typed fields go through.
        target.groupEmptyView = finder.a(source, R.id.rl_empty_view, "field 'mEmptyView'");
        target.changeGroupView = finder.castView(finder.a(source, R.id.tv_choose_group_change, "field 'mChangeGroup'"), R.id.tv_choose_group_change, "field 'mChangeGroup'");
        target.titleView = finder.a(source, R.id.rl_choose_group_title, "field 'mTitleView'");
    }

    @Override
    public void reset(T target) {
        // Nulls every field that inject set, in the same order.
        target.gridView = null;
        target.finishButtonGrey = null;
        target.finishButtonBlue = null;
        target.groupEmptyView = null;
        target.changeGroupView = null;
        target.titleView = null;
    }
}
