/*
 * Lists scenes from /scene/post.json with its own layout, the empty view and liking turned off,
 * and no filter parameters; the filter pid is set from outside through setFilter, and the filter
 * click and cancel hooks are left empty so user filtering changes nothing.
 */
package com.cynefen.fragment.scene.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.helper.ApiUrlHelper;

import java.util.Map;

public class PeopleAtThisSceneFragment extends BaseScenesFragment {

    private static final String tag = PeopleAtThisSceneFragment.class.getSimpleName();
    private static final String tagAlias = PeopleAtThisSceneFragment.class.getSimpleName();

    @Override
    public boolean hasEmptyView() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_people_at_this_scene;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setEmptyViewEnabled(false);
        setAllowLike(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Map<String, String> getFilterParams() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrlHelper.buildApiUrl("/scene/post.json");
    }

    @Override
    public boolean isCreatorMode() {
        return false;
    }

    /**
     * Makes no request; the pid only takes effect on a later request that reads filterPid.
     */
    public void setFilter(String pid) {
        filterPid = pid;
    }

    /**
     * Left empty so the superclass's filter handling is skipped and the pid from setFilter stays
     * in place.
     */
    @Override
    public void onFilterClick(String filterPid) {
        // No need to do this
    }

    @Override
    public void cancelFilter() {
        // No need to do this
    }
}
