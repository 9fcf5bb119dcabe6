/*
 * Switches a fragment's layout between a progress container and a content container, and, inside
 * the content area, between a caller-supplied content view and an optional empty view. The
 * containers are found lazily by ensureViews, which the setters call first, so they work only once
 * getView returns the inflated layout. That first lookup also puts the fragment in the progress
 * state when no content view has been set yet. onDestroyView drops every cached view and flag so
 * that the next view hierarchy is looked up afresh.
 */
package com.cynefen.fragment.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.cynefen.R;
import com.cynefen.fragment.BaseFragment;

public class ProgressFragment extends BaseFragment {
    /**
     * Cached by the first successful ensureViews; having both containers non-null is what marks
     * the lookup as done.
     */
    private View contentContainer;
    private View contentView;
    private View emptyView;
    private View progressContainer;
    /**
     * Records which container is visible, so repeated calls with the same value change nothing.
     */
    private boolean contentShown;
    private boolean emptyShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must define progress_container and content_container, or ensureViews throws
        // when it first runs.
        final View root = inflater.inflate(R.layout.fragment_progress, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looking the views up here puts the fragment into its initial progress state as soon as
        // the view exists.
        ensureViews();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that a recreated view starts without stale references and
        // ensureViews searches the new hierarchy.
        contentShown = false;
        emptyShown = false;
        contentView = emptyView = null;
        contentContainer = progressContainer = null;
        super.onDestroyView();
    }

    public void setContentView(View view) {
        ensureViews();
        if (view == null) {
            throw new IllegalArgumentException("Content view can't be null");
        }

        // Only a ViewGroup content container can host the supplied view; any other view type
        // throws.
        if (contentContainer instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) contentContainer;
            if (contentView == null) {
                group.addView(view);
            } else {
                // Reinserting at the old child index keeps sibling order; for example, a content
                // view at index 1 is replaced by the new view at index 1.
                final int index = group.indexOfChild(contentView);
                group.removeView(contentView);
                group.addView(view, index);
            }

            contentView = view;
        } else {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
    }

    public void setContentShown(boolean shown) {
        // This public entry point always animates, using the platform fade-in and fade-out.
        setContentShownAnimated(shown, true);
    }

    private void setContentShownAnimated(boolean shown, boolean animate) {
        ensureViews();
        // A call that matches the current state returns without touching visibility or animations.
        if (contentShown != shown) {
            contentShown = shown;
            if (shown) {
                if (animate) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                    contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                } else {
                    // Without animation, any running fade is cleared so that it cannot play over
                    // the new visibility.
                    progressContainer.clearAnimation();
                    contentContainer.clearAnimation();
                }
                progressContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
            } else {
                if (animate) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                    contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                } else {
                    progressContainer.clearAnimation();
                    contentContainer.clearAnimation();
                }
                progressContainer.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示空数据信息.
     * 
     * @param shown
     */
    public void setEmptyShown(boolean shown) {
        // Requires setContentView to have run first, and a view with id android.R.id.empty in the
        // layout for the toggle to act on.
        ensureViews();
        if (contentView == null) {
            throw new IllegalStateException("Content view must be initialized before");
        }
        if (shown) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        emptyShown = shown;
    }

    private void ensureViews() {
        // Returns at once when both containers are already cached, so repeated calls cost little.
        if (contentContainer != null && progressContainer != null) {
            return;
        }

        // Throws if called before onCreateView has returned a view.
        final View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }

        progressContainer = root.findViewById(R.id.progress_container);
        if (progressContainer == null) {
            throw new RuntimeException(
                    "Your content must have a ViewGroup whose id attribute is 'R.id.progress_container'");
        }

        contentContainer = root.findViewById(R.id.content_container);

        if (contentContainer == null) {
            throw new RuntimeException(
                    "Your content must have a ViewGroup whose id attribute is 'R.id.content_container'");
        }

        // The empty view is optional and starts hidden.
        emptyView = root.findViewById(android.R.id.empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Forcing true makes the next call see a change. With no content view yet,
        // setContentShownAnimated(false, false) hides content and shows progress without a fade;
        // its own ensureViews returns early because both containers are now set.
        contentShown = true;
        
        if (null == contentView) {
            setContentShownAnimated(false, false);
        }
    }
    
    protected void setEmptyViewOnClickListener(View.OnClickListener listener) {
        // emptyView is set only by ensureViews, and only when the layout has android.R.id.empty.
        if (null == emptyView) {
            throw new IllegalStateException("call setEmptyViewOnClickListener in onViewCreated plz.");
        }
        emptyView.setOnClickListener(listener);
    }

}
