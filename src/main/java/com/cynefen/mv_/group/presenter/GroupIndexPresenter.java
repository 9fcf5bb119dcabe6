/*
 * Forwards a tab position straight to the view's selectPosition and keeps no state of its own.
 */
package com.cynefen.mv_.group.presenter;

import com.cynefen.mv_.group.contract.PageScrollView;
import com.cynefen.mv_.group.ui.GroupSelectionView;

public class GroupIndexPresenter implements PageScrollView {

    private GroupSelectionView view;
    public GroupIndexPresenter(GroupSelectionView view){
        this.view=view;
    }
    @Override
    public void setTab(int position) {
        view.selectPosition(position);
    }
}
