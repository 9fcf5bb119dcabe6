/*
 * Lists universities by name and maps each index section to a list position. sections holds the
 * index strings; getPositionForSection returns the first university whose getIndex() equals the
 * chosen string.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.widget.SectionIndexer;

import com.cynefen.mv_.model.dto.career.University;

import java.util.List;

public class UniversityAdapter extends SimpleListAdapter<University> implements SectionIndexer {

    private static final String TAG = UniversityAdapter.class.getSimpleName();
    private String[] sections;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes onBindViewHolder to this class's bindViewHolder, which also sets the name.
        bindViewHolder((TextViewHolder) holder, position);
    }

    public UniversityAdapter(List<University> items,String[] sections) {
        super(items);
        this.sections = sections;
    }

    @Override
    public void bindViewHolder(TextViewHolder holder, int position) {
        // The superclass call records the position for clicks; then the row shows the university's
        // name.
        super.bindViewHolder(holder, position);
        holder.titleView.setText(items.get(position).getName());
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Sections past the end are clamped to the last one. With three sections, for example, a
        // request for section 5 reads sections[2].
        section = section > sections.length - 1 ? sections.length - 1 : section;
        String char_name = sections[section];

        // A linear scan, so the first university with this index wins.
        for (int i = 0; i < items.size(); i++) {
            if (char_name.equals(items.get(i).getIndex())) {
                return i;
            }
        }

        // Returned when no university has this section's index.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
