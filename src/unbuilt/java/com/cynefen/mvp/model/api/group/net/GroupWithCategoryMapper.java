/*
 * Acts as an Rx map step over the grouped response: it flattens the categories, stores in
 * preferences whether any group is present, and returns the response unchanged.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.prefs.AppPreferences;
import com.cynefen.group.share.GroupFlattener;
import com.cynefen.mvp.model.dto.group.GroupWithCategoryApiVO;

import rx.functions.Func1;

/***
 * 展开分组列表，记录其中是否有小组
 */
class GroupWithCategoryMapper implements Func1<GroupWithCategoryApiVO, GroupWithCategoryApiVO> {

    final RetrofitGroupWithCategoryListApi api;

    GroupWithCategoryMapper(RetrofitGroupWithCategoryListApi api) {
        this.api = api;
    }

    @Override
    public GroupWithCategoryApiVO call(GroupWithCategoryApiVO groupWithCategoryApiVO) {
        // An empty flattened list stores false, so an earlier true is cleared.
        if (GroupFlattener.flattenGroups(groupWithCategoryApiVO.getGroupWithCategory()).size() > 0) {
            AppPreferences.setHasGroups(true);
        } else {
            AppPreferences.setHasGroups(false);
        }
        return groupWithCategoryApiVO;
    }
}
