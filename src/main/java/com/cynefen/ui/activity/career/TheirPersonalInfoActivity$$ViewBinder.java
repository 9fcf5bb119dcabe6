/*
 * Connects the five annotated fields of TheirPersonalInfoActivity to views in its layout and
 * clears them again. bind looks up each required id in the source, casts it to CareerInfoLayout or
 * ImageAttachmentGallery and assigns it to the target. The returned unbinder nulls the same
 * fields, and it may do so only once.
 */
package com.cynefen.ui.activity.career;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class TheirPersonalInfoActivity$$ViewBinder<T extends TheirPersonalInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    // The unbinder holds nothing but the target, since no listeners are attached here that would
    // need removing.
    TheirPersonalInfoUnbinder<T> unbinder = createUnbinder(target);
    // A missing id or a view of another type makes the lookup fail with the quoted field
    // description.
    target.mCilGender = (CareerInfoLayout) finder.castView((View) finder.findRequiredView(source, R.id.cil_gender, "field 'mCilGender'"), R.id.cil_gender, "field 'mCilGender'");
    target.mIagAttachment = (ImageAttachmentGallery) finder.castView((View) finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagAttachment'"), R.id.iag_attachment, "field 'mIagAttachment'");
    target.mCilCareerPhoto = (CareerInfoLayout) finder.castView((View) finder.findRequiredView(source, R.id.cil_career_photo, "field 'mCilCareerPhoto'"), R.id.cil_career_photo, "field 'mCilCareerPhoto'");
    target.mCilBirthday = (CareerInfoLayout) finder.castView((View) finder.findRequiredView(source, R.id.cil_birthday, "field 'mCilBirthday'"), R.id.cil_birthday, "field 'mCilBirthday'");
    target.mCilLivingDistrict = (CareerInfoLayout) finder.castView((View) finder.findRequiredView(source, R.id.cil_living_district, "field 'mCilLivingDistrict'"), R.id.cil_living_district, "field 'mCilLivingDistrict'");
    return unbinder;
  }

  protected TheirPersonalInfoUnbinder<T> createUnbinder(T target) {
    return new TheirPersonalInfoUnbinder<>(target);
  }

  protected static class TheirPersonalInfoUnbinder<T extends TheirPersonalInfoActivity> implements Unbinder {
    private T target;

    protected TheirPersonalInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCilGender = null;
      target.mIagAttachment = null;
      target.mCilCareerPhoto = null;
      target.mCilBirthday = null;
      target.mCilLivingDistrict = null;
    }
  }
}
