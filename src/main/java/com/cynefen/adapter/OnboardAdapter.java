/*
 * Lists onboard entries in an AdapterView, showing each entry's name in one text view per row.
 * getView reuses a recycled row when given one and reads its cached holder from the tag, inflating
 * a new row only when none is passed.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.Onboard;

import java.util.List;

public class OnboardAdapter extends BaseAdapter {

    private static final String TAG = OnboardAdapter.class.getSimpleName();

    private Context context;

    private List<Onboard> onboards;

    public OnboardAdapter(Context context, List<Onboard> onboards) {
        this.context = context;
        this.onboards = onboards;
    }

    @Override
    public int getCount() {
        return onboards.size();
    }

    @Override
    public Object getItem(int position) {
        return getOnboard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if entries before it are added
        // or removed.
        return position;
    }

    public Onboard getOnboard(int position) {
        return onboards.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnboardAdapter$ViewHolder holder = null;
        Onboard onboard = onboards.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_onboard, parent, false);
            holder = new OnboardAdapter$ViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.tv_title);
            // The else branch casts this tag back, so every row this adapter returns must carry an
            // OnboardAdapter$ViewHolder.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OnboardAdapter$ViewHolder) view.getTag();
        }

        holder.nameView.setText(onboard.getName());

        return view;
    }

}
