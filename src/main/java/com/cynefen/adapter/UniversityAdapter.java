/*
 * Shows each university's name in a SingleLineAdapter row and maps index sections to list
 * positions for SectionIndexer. A section is matched against each university's index string; only
 * the section-to-position lookup is computed, while the other two SectionIndexer methods return
 * fixed values.
 */
package com.cynefen.adapter;

import android.widget.SectionIndexer;

import com.cynefen.dto.Profile;

import java.util.List;

/**
 * Adapter for render a list of {@link Profile.University}.
 * Implements {@link SectionIndexer} for synchronizing with index views.
 */
public class UniversityAdapter extends SingleLineAdapter<Profile.University> implements SectionIndexer {

    private static final String tag = UniversityAdapter.class.getSimpleName();

    private String[] sections;

    public UniversityAdapter(List<Profile.University> dataset, String[] sections) {
        super(dataset);
        this.sections = sections;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The superclass records the click position before the text is set.
        super.onBindViewHolder(holder, position);
        holder.textView.setText(items.get(position).getName());
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Indices past the end are clamped to the last section, e.g. index 30 with 26 sections
        // looks up sections[25].
        int adjustedSectionIndex = sectionIndex > sections.length - 1 ? sections.length - 1 : sectionIndex;
        String section = sections[adjustedSectionIndex];
        Profile.University university;
        // Linear scan returns the first item whose index equals the section, or -1 when no item
        // matches.
        for (int i = 0; i < items.size(); i++) {
            university = items.get(i);
            if (section.equals(university.getIndex())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
