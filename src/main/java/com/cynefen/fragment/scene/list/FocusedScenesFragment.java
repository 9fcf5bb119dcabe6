/*
 * Configures the inherited scenes list to fetch from /scene/follow/post.json rather than
 * /scene/post.json, with no filter parameters, no empty view and creator mode off; tag and
 * tagAlias both hold the class name.
 */
package com.cynefen.fragment.scene.list;

import com.cynefen.helper.ApiUrlHelper;

import java.util.Map;

public class FocusedScenesFragment extends BaseScenesFragment {

    private static final String tag = FocusedScenesFragment.class.getSimpleName();
    private static final String tagAlias = FocusedScenesFragment.class.getSimpleName();

    @Override
    public boolean isCreatorMode() {
        return false;
    }

    @Override
    public boolean hasEmptyView() {
        return false;
    }

    @Override
    public Map<String, String> getFilterParams() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrlHelper.buildApiUrl("/scene/follow/post.json");
    }
}
