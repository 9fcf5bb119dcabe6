/*
 * Sizes the search results list to fit its items, up to five rows, and then shows the drop-down
 * that holds the list.
 */
package com.cynefen.ui.activity.city;

import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;

class ResultsLayoutListener
        implements carbon.widget.c_2 {
    final CityPickerActivity activity;
    final ViewGroup.LayoutParams layoutParams;

    ResultsLayoutListener(CityPickerActivity activity, ViewGroup.LayoutParams layoutparams) {
        this.activity = activity;
        layoutParams = layoutparams;
    }

    @Override
    public void a() {
        // Height = min(5, item count) × the toolbar height dimension. If that dimension is 56px, 3
        // results give 168px, 8 results are capped at 280px, and 0 results give 0.
        layoutParams.height = (int) (Math.min(5, activity.searchAdapter.getItemCount()) * activity.getResources().getDimension(R.dimen.carbon_toolbarHeight));
        // Setting the changed params back on the view is what makes it take the new height.
        activity.recycler.setLayoutParams(layoutParams);
        activity.dropDown.setVisibility(View.VISIBLE);
    }
}
