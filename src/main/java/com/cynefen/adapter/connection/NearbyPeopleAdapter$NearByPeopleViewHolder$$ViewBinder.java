/*
 * Attaches the six views of a nearby-people row to a NearByPeopleViewHolder and later releases
 * them. bind finds each required view by id in the source, casts it to the matching field's type
 * and assigns it, then returns an unbinder holding the holder. unbind sets those six fields back
 * to null and forgets the holder, so a second unbind throws.
 */
package com.cynefen.adapter.connection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.CircleImageView;

public class NearbyPeopleAdapter$NearByPeopleViewHolder$$ViewBinder<T extends NearbyPeopleAdapter.NearByPeopleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(target);
    target.mDistanceTextView = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'mDistanceTextView'"), R.id.tv_distance, "field 'mDistanceTextView'");
    target.mAddBtn = finder.castView(finder.findRequiredView(source, R.id.btn_add_friend, "field 'mAddBtn'"), R.id.btn_add_friend, "field 'mAddBtn'");
    target.mAddedTextView = finder.castView(finder.findRequiredView(source, R.id.tv_added_friend, "field 'mAddedTextView'"), R.id.tv_added_friend, "field 'mAddedTextView'");
    // Name and secondary text use the shared tv_primary and tv_secondary ids, the same ids bound
    // for conversation rows.
    target.mNameTextView = finder.castView(finder.findRequiredView(source, R.id.tv_primary, "field 'mNameTextView'"), R.id.tv_primary, "field 'mNameTextView'");
    target.mSchoolInfoTextView = finder.castView(finder.findRequiredView(source, R.id.tv_secondary, "field 'mSchoolInfoTextView'"), R.id.tv_secondary, "field 'mSchoolInfoTextView'");
    target.mAvatarImageView = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'"), R.id.iv_avatar, "field 'mAvatarImageView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder whose clearFields also clears fields that
   * subclass adds.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<>(target);
  }

  protected static class HolderUnbinder<T extends NearbyPeopleAdapter.NearByPeopleViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mDistanceTextView = null;
      target.mAddBtn = null;
      target.mAddedTextView = null;
      target.mNameTextView = null;
      target.mSchoolInfoTextView = null;
      target.mAvatarImageView = null;
    }
  }
}
