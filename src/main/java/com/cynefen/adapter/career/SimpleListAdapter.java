/*
 * Shows a list with one single-line row per item and reports taps by position. Each holder owns an
 * ItemClickListener; binding stores the row's position in it, and a tap forwards that position to
 * the adapter's OnItemClickListener. The base bind only records the position and leaves titleView
 * for subclasses to fill.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;

import java.util.List;

public class SimpleListAdapter<T> extends RecyclerView.Adapter{

    private static final String TAG = SimpleListAdapter.class.getSimpleName();

    /**
     * Built once and then recycled across positions, so only the position stored in clickListener
     * ties it to a row.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener clickListener;
        final TextView titleView;
        public TextViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            // Each holder has its own ItemClickListener, and every rebind overwrites its position,
            // so a recycled row reports its new position.
            clickListener = new ItemClickListener();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Holds the caller's list itself, so changes made outside only appear once the adapter is
     * notified.
     */
    List<T> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public SimpleListAdapter(List<T> items) {
        this.items = items;
    }

    class ItemClickListener implements View.OnClickListener {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps made before setOnItemClickListener, or after it is cleared with null, are
            // ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TextViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line, parent, false);
        return new TextViewHolder(view);
    }

    public void bindViewHolder(TextViewHolder holder, int position) {
        // Must run on every bind, or a recycled holder would report the position it had before.
        holder.clickListener.setPosition(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
