/*
 * Adapter for favorite internships using one row layout for all items. It implements
 * FavoriteInternshipListView so the TextViewDelegate it creates can call back into openInternship
 * on a click. Long clicks go to the FavoriteInternshipView passed in. internships is not
 * initialized here, so setInternships must run before the list asks for a count.
 */
package com.cynefen.adapter.internship;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.mv_.internship.view.KeywordListener;
import com.cynefen.mv_.internship.presenter.TextViewDelegate;
import com.cynefen.mv_.model.dto.internship.FavoriteInternships;
import com.cynefen.mv_.view.job.FavoriteInternshipListView;
import com.cynefen.mv_.view.job.FavoriteInternshipView;
import com.cynefen.ui.activity.internship.InternshipActivity;

import java.util.List;

public class FavoriteInternshipAdapter extends RecyclerView.Adapter<FavoriteInternshipViewHolder> implements FavoriteInternshipListView {

    List<FavoriteInternships> internships;

    FavoriteInternshipView view;

    /**
     * Receives row clicks from FavoriteItemClickListener; it is built with this adapter as its
     * callback target.
     */
    KeywordListener presenter;

    private Context context;

    public FavoriteInternshipAdapter(FavoriteInternshipView view, Context context) {
        this.view = view;
        this.presenter = new TextViewDelegate(this);
        this.context = context;
    }

    @Override
    public FavoriteInternshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_favorite_job_list, parent, false);
        // The holder gets this adapter so its listeners can reach the list, presenter and view.
        FavoriteInternshipViewHolder viewHolder = new FavoriteInternshipViewHolder(this, convertView);
        return viewHolder;
    }

    @Override
    public void openInternship(String internshipId) {
        Intent intent = new Intent(context, InternshipActivity.class);
        Bundle args = new Bundle();
        // The id is sent in a Bundle under the InternshipActivity extra key.
        args.putString("com.cynefen.ui.activity.internship.InternshipActivity.EXTRA_INTERNSHIP_ID", internshipId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(FavoriteInternshipViewHolder holder, int position) {
        holder.bind(internships.get(position), position);
    }

    @Override
    public int getItemCount() {
        return internships.size();
    }

    public void setInternships(List<FavoriteInternships> internships) {
        this.internships = internships;
    }
}
