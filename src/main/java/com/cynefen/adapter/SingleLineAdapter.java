/*
 * Backs a RecyclerView with a list, inflating one single-line row per item and sending row clicks
 * to a listener as the item's position. Each ViewHolder owns an OnItemClick whose position is
 * refreshed on every bind, so a recycled row reports the position it was last bound to. The
 * listener is read from the adapter at click time, so setOnItemClickListener works before or after
 * rows exist. Binding here sets only the position; subclasses fill the text.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;

import java.util.List;

/**
 * Adapter for rendering a list of data in one text line.
 *
 * @param <T> Type of data to be rendered.
 */
public class SingleLineAdapter<T> extends RecyclerView.Adapter<SingleLineAdapter.ViewHolder> {

    private static final String tag = SingleLineAdapter.class.getSimpleName();

    /**
     * Subclasses read this directly when binding; getItemCount reads its size on each call.
     */
    List<T> items;
    /**
     * May stay null, in which case OnItemClick ignores clicks.
     */
    OnItemClickListener itemClickListener;

    public SingleLineAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_single_line, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Without this, a recycled row would report the position of the item it showed before.
        holder.clickListener.setPosition(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final SingleLineAdapter adapter;
        final TextView textView;
        OnItemClick clickListener;

        public ViewHolder(SingleLineAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            textView = (TextView) itemView.findViewById(R.id.text_view);
            clickListener = new OnItemClick(adapter);
            // Calls through the field, so a later replacement of clickListener still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Holds the adapter rather than a listener, so the current listener is looked up on each
     * click.
     */
    static class OnItemClick implements View.OnClickListener {

        final SingleLineAdapter adapter;
        int position;

        OnItemClick(SingleLineAdapter adapter) {
            this.adapter = adapter;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the adapter position recorded at the last bind.
         */
        void onItemClick(int position);
    }
}
