/*
 * Supplies list rows that each show the name of one Education from the list given to the
 * constructor. getView reuses a recycled row when one is passed in and keeps the row's text view
 * in a ViewHolder stored as the row's tag.
 */
package com.cynefen.adapter;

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

    private static final String TAG = EducationAdapter.class.getSimpleName();
    private Context context;

    private List<Education> educations;

    public EducationAdapter(Context context, List<Education> educations) {
        this.context = context;
        this.educations = educations;
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    @Override
    public Object getItem(int position) {
        return getEducation(position);
    }

    public Education getEducation(int position) {
        return educations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Education education = educations.get(position);
        // Looked up on every call but used only when a new row has to be inflated.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.education_list_row, parent, false);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        }

        // Taken from the tag in both cases, so new and recycled rows are filled by the same step.
        holder = (ViewHolder) convertView.getTag();

        holder.nameView.setText(education.getName());

        return convertView;
    }

    static class ViewHolder {

        final EducationAdapter adapter;

        TextView nameView;

        ViewHolder(final EducationAdapter adapter) {
            this.adapter = adapter;
        }

    }


}
