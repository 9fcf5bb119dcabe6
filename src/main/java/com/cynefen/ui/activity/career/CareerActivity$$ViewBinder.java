/*
 * Binds the career activity's views by id into its fields and returns an Unbinder that later
 * clears them. bind creates the unbinder first. It then looks up each required view in the source
 * through the Finder, casts it to the field's declared type and writes it straight into the
 * target's field. The description string passed with each id names the field in the Finder's error
 * if the view is missing or has the wrong type. bind is meant to run once per target, and unbind
 * may run only once after it.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

public class CareerActivity$$ViewBinder<T extends com.cynefen.ui.activity.career.CareerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target from the start. If any later lookup throws, no unbinder is
    // returned and the fields assigned so far stay set.
    CareerActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.menu, "field 'toolbarMenu'");
    target.toolbarMenu = finder.castView(view, R.id.menu, "field 'toolbarMenu'");
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'mRelation'");
    target.mRelation = finder.castView(view, R.id.tv_relation, "field 'mRelation'");
    view = finder.findRequiredView(source, R.id.btn_view_profile, "field 'mViewProfile'");
    target.mViewProfile = finder.castView(view, R.id.btn_view_profile, "field 'mViewProfile'");
    // mObjectiveContainer is declared as a plain View, so the found view is assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.ll_objective_container, "field 'mObjectiveContainer'");
    target.mObjectiveContainer = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'mEducation'");
    target.mEducation = finder.castView(view, R.id.tv_education, "field 'mEducation'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'mExperience'");
    target.mExperience = finder.castView(view, R.id.tv_experience, "field 'mExperience'");
    view = finder.findRequiredView(source, R.id.tv_objective_intention, "field 'mObjectiveIntention'");
    target.mObjectiveIntention = finder.castView(view, R.id.tv_objective_intention, "field 'mObjectiveIntention'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.tv_objective_city, "field 'mObjectiveCity'");
    target.mObjectiveCity = finder.castView(view, R.id.tv_objective_city, "field 'mObjectiveCity'");
    return unbinder;
  }

  /**
   * Protected hook, so a binder for a subclass can return an unbinder that also clears that
   * subclass's own fields.
   */
  protected CareerActivityUnbinder<T> createUnbinder(T target) {
    return new CareerActivityUnbinder<T>(target);
  }

  protected static class CareerActivityUnbinder<T extends com.cynefen.ui.activity.career.CareerActivity> implements Unbinder {
    private T target;

    protected CareerActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails instead of silently doing nothing, because the target reference is
      // dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference keeps the unbinder from holding the activity once its views are
      // cleared.
      target = null;
    }

    /**
     * Must null every field that bind assigns, so that nothing keeps the old view hierarchy alive
     * after unbind.
     */
    protected void clearFields(T target) {
      target.toolbarMenu = null;
      target.mRelation = null;
      target.mViewProfile = null;
      target.mObjectiveContainer = null;
      target.mToolbar = null;
      target.mAvatar = null;
      target.mEducation = null;
      target.mName = null;
      target.mExperience = null;
      target.mObjectiveIntention = null;
      target.mRvContent = null;
      target.mCity = null;
      target.mObjectiveCity = null;
    }
  }
}
