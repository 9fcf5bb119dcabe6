package com.cynefen.activity.scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds this activity's fields and click handlers by view id. Each id is required, so a layout
 * without one fails at injection.
 */
public class AtSceneActivity$$ViewBinder<T extends AtSceneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_sceneDetail, "field 'mCommentsRecyclerView'");
    target.commentsRecyclerView = finder.castView(view, R.id.rv_sceneDetail, "field 'mCommentsRecyclerView'");
    view = finder.findRequiredView(source, R.id.isSceneDelete, "field 'mSceneDeletedView'");
    target.sceneDeletedView = (View) view;
    view = finder.findRequiredView(source, R.id.tv_sceneNoComment, "field 'mSceneNoCommentView'");
    target.sceneNoCommentView = (View) view;
    view = finder.findRequiredView(source, R.id.rl_sceneInfo, "field 'mSceneInfoRealtiveLayout'");
    target.sceneInfoLayout = finder.castView(view, R.id.rl_sceneInfo, "field 'mSceneInfoRealtiveLayout'");
    view = finder.findRequiredView(source, R.id.linearlayout_sendComment, "field 'mSceneCommentLinearLayout'");
    target.sceneCommentLayout = finder.castView(view, R.id.linearlayout_sendComment, "field 'mSceneCommentLinearLayout'");
    view = finder.findRequiredView(source, R.id.tl_containerTLayout, "field 'mContainerTLinearLayout'");
    target.containerLayout = finder.castView(view, R.id.tl_containerTLayout, "field 'mContainerTLinearLayout'");
    view = finder.findRequiredView(source, R.id.container_detailHeader, "field 'mHeaderView'");
    target.headerView = (View) view;
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'mRefreshImageView'");
    target.refreshImageView = finder.castView(view, R.id.iv_refresh, "field 'mRefreshImageView'");
    view = finder.findRequiredView(source, R.id.iab_sceneDetail, "field 'mCommentSendImageActionBtn' and method 'toCommentSceneActivity'");
    target.commentSendButton = finder.castView(view, R.id.iab_sceneDetail, "field 'mCommentSendImageActionBtn'");
    // The debouncing listener drops rapid repeat clicks, so one tap opens only one comment screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openCommentScene();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sceneDetailRefresh, "method 'refreshComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.refreshComments();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AtSceneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets the bound fields to null. The activity's network listeners check these fields before
     * touching views.
     */
    protected void unbind(T target) {
      target.commentsRecyclerView = null;
      target.sceneDeletedView = null;
      target.sceneNoCommentView = null;
      target.sceneInfoLayout = null;
      target.sceneCommentLayout = null;
      target.containerLayout = null;
      target.headerView = null;
      target.refreshImageView = null;
      target.commentSendButton = null;
    }
  }
}
