/*
 * Lists the users the owner follows, from the '/social/%s/follow.json' endpoint, backed by the
 * CenterLogic list, and appends a user locally when a follow succeeds.
 */
package com.cynefen.fragment.mycenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.MyFollow;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.List;

public class FollowersListFragment extends BaseScenePersonFragment {

    /**
     * Own copy of the owner uid, since the base class field is private.
     */
    private String ownerUid;

    @Override
    List<MyFollow> getFollowList() {
        // Returns the same CenterLogic list that FansListFragment reads.
        return  getLogicHelper().getCenterLogic().getFollows();
    }

    @Override
    String getListUrl() {
        return ApiUrlHelper.formatApiUrl("/social/%s/follow.json", ownerUid);
    }

    @Override
    void appendFollow(RecyclerFooterAdapter footerAdapter, List<MyFollow> follows, MyFollow newFollow) {
        // A null newFollow is ignored; otherwise it goes to the end of the list and the empty view
        // is hidden, since the list now has at least one entry.
        if (newFollow != null) {
            follows.add(newFollow);
            footerAdapter.notifyDataSetChanged();
            hideEmptyView();
        }
    }

    @Override
    protected void bindHeaderText(View headerView, boolean isMe) {
        // Only the owner's own view gets the no-follows text.
        if (isMe) {
            ((TextView) headerView.findViewById(R.id.text)).setText(R.string.text_no_my_follows);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so the URL built during onViewCreated includes it.
        ownerUid = getArguments().getString("extra_owner_uid");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
