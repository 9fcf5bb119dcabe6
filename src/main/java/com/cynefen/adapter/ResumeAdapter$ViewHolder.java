/*
 * Common holder type for resume rows. It lets the adapter call bind on any row without knowing its
 * subclass, and the base bind leaves the views untouched.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.dto.Resume;

public class ResumeAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public ResumeAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

    // Subclasses fill their views from the resume
    public void bind(Resume resume){
        
    }
}
