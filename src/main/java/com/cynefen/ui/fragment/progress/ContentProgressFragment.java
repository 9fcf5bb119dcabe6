/*
 * Base fragment that switches fragment_progress between a progress container and a content
 * container. Inside the content container it also switches between a caller-supplied content view
 * and an optional android.R.id.empty view. Each public setter first calls refresh, which looks the
 * containers up from getView on first use. refresh throws if the view isn't created or an id is
 * missing, and with no content view yet it shows progress without animation. onDestroyView drops
 * every view reference, so the next view triggers a fresh lookup.
 */
package com.cynefen.ui.fragment.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.cynefen.R;
import com.cynefen.ui.fragment.BaseFragment;

/**
 * 在进度条与内容视图之间切换的Fragment
 */
public class ContentProgressFragment extends BaseFragment {

    // 内容视图
    private View contentView;
    // 内容视图的容器, 须为ViewGroup
    private View contentContainer;
    // 空视图
    private View emptyView;
    // 是否显示空视图
    private boolean empty;
    // 进度条
    private View progressContainer;
    // 内容容器是否显示
    private boolean contentShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forces the lookup as soon as the view exists, so progress is shown before any content is
        // supplied.
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Clearing the containers makes refresh look them up again for the next view instead of
        // touching detached ones.
        contentShown = false;
        empty = false;
        emptyView = null;
        contentView = null;
        contentContainer = null;
        progressContainer = null;
        super.onDestroyView();
    }

    /**
     * 初始化视图
     */
    public void setContentView(View view) {
        // Runs before the null check, so a call with no view yet throws IllegalStateException even
        // for a null argument.
        refresh();
        if (view == null) {
            throw new IllegalArgumentException("Content view can't be null");
        } else {
            if (contentContainer instanceof ViewGroup) {
                ViewGroup contentParent = (ViewGroup) contentContainer;
                if (contentView == null) {
                    contentParent.addView(view);
                } else {
                    // The replacement keeps the old position: if the old view was child 1 of 3,
                    // the new one is inserted at index 1.
                    int index = contentParent.indexOfChild(contentView);
                    contentParent.removeView(contentView);
                    contentParent.addView(view, index);
                }
                contentView = view;
            } else {
                throw new IllegalStateException("Can't be used with a custom content view");
            }
        }
    }

    public void setContentShown(boolean isShown) {
        setState(isShown, true);
    }

    /**
     * No-op when the requested state equals contentShown. animate chooses fade animations or
     * clearing running ones; visibility is switched immediately either way.
     */
    private void setState(final boolean isShown, final boolean animate) {
        refresh();
        if (contentShown != isShown) {
            contentShown = isShown;
            if (isShown) {
                if (animate) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                } else {
                    progressContainer.clearAnimation();
                    contentContainer.clearAnimation();
                }
                progressContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
            } else {
                if (animate) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                } else {
                    progressContainer.clearAnimation();
                    contentContainer.clearAnimation();
                }
                progressContainer.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
            }
        }
    }

    public void setEmpty(boolean isEmpty) {
        refresh();
        // setContentView must have run first, since this toggles contentView itself.
        if (contentView == null) {
            throw new IllegalStateException("Content view must be initialized before");
        } else {
            if (isEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
            this.empty = isEmpty;
        }
    }

    /**
     * 初始化视图各部件
     */
    private void refresh() {
        // The lookup runs only when a container reference is null, which is the first call after
        // view creation or after onDestroyView.
        if (contentContainer == null || progressContainer == null) {
            View view = getView();
            if (view == null) {
                throw new IllegalStateException("Content view not yet created");
            }
            // 获取progressbar的容器，必须定义id
            progressContainer = view.findViewById(R.id.progress_container);
            if (progressContainer == null) {
                throw new RuntimeException("Your content must have a ViewGroup whose id attribute is 'R.id.progress_container'");
            }
            // 获取内容视图的容器，必须定义id
            contentContainer = view.findViewById(R.id.content_container);
            if (contentContainer == null) {
                throw new RuntimeException("Your content must have a ViewGroup whose id attribute is 'R.id.content_container'");
            }
            // Optional; when present it starts hidden until setEmpty(true).
            emptyView = view.findViewById(android.R.id.empty);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // Set true first so setState(false, false) sees a change: true != false, so progress
            // becomes visible and content hidden.
            contentShown = true;
            if (contentView == null) {
                setState(false, false);
            }
        }
    }

}
