/*
 * Configures the inherited scenes list to fetch all scenes from /scene/post.json, passing no
 * filter parameters, showing no empty view and keeping creator mode off; tag and tagAlias hold the
 * same class name.
 */
package com.cynefen.fragment.scene.list;

import com.cynefen.helper.ApiUrlHelper;

import java.util.Map;

/**
 * 全网约&全动态
 */
public class AllScenesFragment extends BaseScenesFragment {

    private static final String tag = AllScenesFragment.class.getSimpleName();
    private static final String tagAlias = AllScenesFragment.class.getSimpleName();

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
        return ApiUrlHelper.buildApiUrl("/scene/post.json");
    }
}
