/*
 * Shows each Profile.College as one line with its name; the list and row view come from
 * SingleLineAdapter, and this class only sets the row text.
 */
package com.cynefen.adapter;

import com.cynefen.dto.Profile;

import java.util.List;

public class CollegeAdapter extends SingleLineAdapter<Profile.College> {

    private static final String TAG = CollegeAdapter.class.getSimpleName();

    public CollegeAdapter(List<Profile.College> list) {
        super(list);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        viewHolder.textView.setText(items.get(position).getName());
    }

}
