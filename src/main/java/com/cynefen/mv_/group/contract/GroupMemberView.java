/*
 * Calls for showing, hiding and clearing extra members, plus ErrorView's callbacks.
 */
package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.ErrorView;

public interface GroupMemberView extends ErrorView {

    void showMoreMembers();

    void hideMoreMembers();

    void clearMembers();

}
