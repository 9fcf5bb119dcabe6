package com.cynefen.fragment.job;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the fragment's package-visible view fields and click handlers to its layout.
 * findRequiredView throws if an id is missing, so the layout must contain every id here.
 */
public class SearchSettingFragment$$ViewBinder<T extends SearchSettingFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted strings only label the error message; the numeric ids decide which view is bound.
    target.intentionText = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131821253, "field 'intentionTv'"), 2131821253, "field 'intentionTv'"));
    target.cityText = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131821255, "field 'cityTv'"), 2131821255, "field 'cityTv'"));
    target.fullTimeCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, 2131821249, "field 'kindFull'"), 2131821249, "field 'kindFull'"));
    target.practiceCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, 2131821250, "field 'kindPractice'"), 2131821250, "field 'kindPractice'"));
    target.parttimeCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, 2131821251, "field 'kindParttime'"), 2131821251, "field 'kindParttime'"));
    ((View)finder.findRequiredView(source, 2131821254, "method 'chooseCity'")).setOnClickListener(new CityClickListener(this, target));
    ((View)finder.findRequiredView(source, 2131821252, "method 'chooseIntention'")).setOnClickListener(new IntentionClickListener(this, target));
    ((View)finder.findRequiredView(source, 2131820710, "method 'submit'")).setOnClickListener(new SubmitClickListener(this, target));
    return unbinder;
  }
  
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchSettingFragment> implements Unbinder {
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
     * Nulls only the fields. The click listeners stay on the views and are dropped along with them.
     */
    protected void unbind(T target) {
      target.intentionText = null;
      target.cityText = null;
      target.fullTimeCheckBox = null;
      target.practiceCheckBox = null;
      target.parttimeCheckBox = null;
    }
  }

  /**
   * City-row click handler. The debouncing base drops repeat clicks until the next frame, so a
   * double tap opens one picker.
   */
  static class CityClickListener extends DebouncingOnClickListener {
    final SearchSettingFragment$$ViewBinder injector;
    final SearchSettingFragment fragment;

    CityClickListener(SearchSettingFragment$$ViewBinder injector, SearchSettingFragment fragment)
    {
      this.injector = injector;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
      this.fragment.openCityPicker();
    }
  }

  /**
   * Intention-row click handler. The debouncing base drops repeat clicks until the next frame, so
   * only one picker opens.
   */
  static class IntentionClickListener extends DebouncingOnClickListener {
    final SearchSettingFragment$$ViewBinder injector;
    final SearchSettingFragment fragment;

    IntentionClickListener(SearchSettingFragment$$ViewBinder injector, SearchSettingFragment fragment)
    {
      this.injector = injector;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
      this.fragment.openIntentionPicker();
    }
  }

  /**
   * Submit click handler. Debouncing keeps a quick double tap from saving and posting the page
   * change twice.
   */
  static class SubmitClickListener extends DebouncingOnClickListener {
    final SearchSettingFragment$$ViewBinder injector;
    final SearchSettingFragment fragment;

    SubmitClickListener(SearchSettingFragment$$ViewBinder injector, SearchSettingFragment fragment)
    {
      this.injector = injector;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
      this.fragment.submit();
    }
  }
}
