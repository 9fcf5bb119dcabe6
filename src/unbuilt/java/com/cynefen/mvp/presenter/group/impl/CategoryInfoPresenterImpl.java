/*
 * Fetches the group category list on each loadCategories call and hands it to CategoryInfoView, or
 * passes the error message to showMessage2.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.content.Context;

import com.cynefen.api.group.GroupCategoryInfoApi;
import com.cynefen.api.group.net.VolleyGroupCategoryInfoApi;
import com.cynefen.dto.group.GroupCategory;
import com.cynefen.mvp.view.group.CategoryInfoView;

import java.util.List;

/**
 * 加载分类信息的Presenter实现
 */
public class CategoryInfoPresenterImpl {

    private GroupCategoryInfoApi categoryInfoApi;
    CategoryInfoView categoryInfoView;
    private Context context;

    public CategoryInfoPresenterImpl(CategoryInfoView categoryInfoView,Context context) {
        this.context=context;
        this.categoryInfoView = categoryInfoView;
        // The API is built with the same Context kept in the field.
        categoryInfoApi= new VolleyGroupCategoryInfoApi(context);
    }

    /**
     * 加载分类
     */
    public void loadCategories() {
        // No caching or loading state: each call issues a new request and the view receives
        // whatever list the callback returns.
        categoryInfoApi.getCategoryInfo(new GroupCategoryInfoApi.Callback() {
            @Override
            public void onSuccess(List<GroupCategory> categoryList) {
                categoryInfoView.showCategories(categoryList);
            }

            @Override
            public void onError(String msg) {
                categoryInfoView.showMessage2(msg);
            }
        });
    }
}
