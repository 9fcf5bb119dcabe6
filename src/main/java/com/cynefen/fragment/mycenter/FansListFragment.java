/*
 * Lists the users who follow the owner, from the '/social/%s/followed.json' endpoint, stored in
 * the CenterLogic list; a newly followed user is not added locally.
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

public class FansListFragment extends BaseScenePersonFragment {
    /**
     * Own copy of the owner uid, since the base class field is private; set before
     * super.onCreateView so getListUrl has it when onViewCreated starts the first load.
     */
    private String ownerUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ownerUid = getArguments().getString("extra_owner_uid");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindHeaderText(View headerView, boolean isMe) {
        // Only the owner's own view gets the no-fans text; other views leave the text unchanged.
        if (isMe) {
            ((TextView) headerView.findViewById(R.id.text)).setText(R.string.text_no_fans);
        }
    }

    @Override
    List<MyFollow> getFollowList() {
        return getLogicHelper().getCenterLogic().getFollows();
    }

    @Override
    String getListUrl() {
        // ownerUid is passed for the %s in the path.
        return ApiUrlHelper.formatApiUrl("/social/%s/followed.json", ownerUid);
    }

    @Override
    void appendFollow(RecyclerFooterAdapter footerAdapter, List<MyFollow> follows, MyFollow newFollow) {
        // do nothing
    }
}
