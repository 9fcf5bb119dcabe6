/*
 * Shows a list of Education objects in an AdapterView, with one row per entry displaying the
 * education's name. getView reuses rows handed back by the list. It keeps the title view in a
 * holder stored as the row's tag, so binding a reused row skips the view lookup.
 */
package com.cynefen.adapter.career;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.Education;

import java.util.List;

public class EducationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the count and rows follow whatever list the caller passed.
     */
    private List<Education> educations;

    @Override
    public Object getItem(int position) {
        return getEducation(position);
    }

    public EducationAdapter(Context c, List<Education> educations) {
        this.context = c;
        this.educations = educations;
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    public Education getEducation(int i) {
        return educations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View child;
        Education education = educations.get(i);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view already carries its EducationViewHolder tag, so inflation and the title
        // lookup happen only for new rows.
        if (view == null) {
            child = layoutInflater.inflate(R.layout.education_item, viewGroup, false);
            EducationViewHolder educationViewHolder = new EducationViewHolder();
            educationViewHolder.title = (TextView)child.findViewById(R.id.title);
            child.setTag(educationViewHolder);
        } else {
            child = view;
        }
        EducationViewHolder educationViewHolder = (EducationViewHolder)child.getTag();
        educationViewHolder.title.setText(education.getName());
        return child;
    }

    class EducationViewHolder {
        TextView title;
    }
}
