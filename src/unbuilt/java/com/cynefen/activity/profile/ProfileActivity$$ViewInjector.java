/*
 * Binds ProfileActivity's four views. inject stores what finder.a returns for four ids in the
 * name, major, education and university fields, casting each to EditText or TextView. reset sets
 * all four to null.
 */
package com.cynefen.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProfileActivity$$ViewInjector<T extends ProfileActivity>
implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.a(source, 2131820871, "field 'name'");
    target.nameEditText = (EditText) view;
    view = (View) finder.a(source, 2131821227, "field 'major'");
    target.majorEditText = (EditText) view;
    view = (View) finder.a(source, 2131821225, "field 'education'");
    target.educationTextView = (TextView) view;
    view = (View) finder.a(source, 2131821226, "field 'universityTv'");
    target.universityTextView = (TextView) view;
  }

  @Override public void reset(T target) {
    target.nameEditText = null;
    target.majorEditText = null;
    target.educationTextView = null;
    target.universityTextView = null;
  }
}
