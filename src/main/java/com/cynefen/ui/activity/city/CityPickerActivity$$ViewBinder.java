/*
 * Fills seven view fields of a city picker activity: toolbar, city list, side index, search box,
 * letter marker container, search drop-down and its results list. bind finds each required view by
 * id, casts it where the field is narrower than View, and assigns it; the returned unbinder nulls
 * all seven, once.
 */
package com.cynefen.ui.activity.city;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.AutoCompleteTextView;

import com.cynefen.R;
import com.cynefen.ui.widget.CitiesSideSelector;

public class CityPickerActivity$$ViewBinder<T extends CityPickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CityPickerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the layout lacks the id, so any
    // layout change must keep every one of these ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_cities, "field 'citiesRecyclerView'");
    target.citiesRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_cities, "field 'citiesRecyclerView'");
    view = finder.findRequiredView(source, R.id.side_selector, "field 'sideSelector'");
    target.sideSelector = (CitiesSideSelector) finder.castView(view, R.id.side_selector, "field 'sideSelector'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (AutoCompleteTextView) finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.alphabet_marker_container, "field 'alphabetMarkerContainer'");
    // Stored uncast, because both this field and dropDown are typed as plain View.
    target.alphabetMarkerContainer = view;
    view = finder.findRequiredView(source, R.id.resultsDropDown, "field 'dropDown'");
    target.dropDown = view;
    view = finder.findRequiredView(source, R.id.results, "field 'recycler'");
    target.recycler = (RecyclerView) finder.castView(view, R.id.results, "field 'recycler'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply an unbinder that clears extra fields.
   */
  protected CityPickerUnbinder<T> createUnbinder(T target) {
    return new CityPickerUnbinder<>(target);
  }

  protected static class CityPickerUnbinder<T extends CityPickerActivity> implements Unbinder {
    private T target;

    protected CityPickerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is nulled right after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.toolbar = null;
      target.citiesRecyclerView = null;
      target.sideSelector = null;
      target.search = null;
      target.alphabetMarkerContainer = null;
      target.dropDown = null;
      target.recycler = null;
    }
  }
}
