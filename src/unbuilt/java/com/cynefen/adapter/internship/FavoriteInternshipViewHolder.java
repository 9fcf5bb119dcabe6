/*
 * Holds one favorite-internship row, found by id once at creation, with click and long-click
 * listeners attached then. bind fills title, bracketed city, company and formatted daily pay, and
 * shows the applied marker. It also records the position that the click listener uses.
 */
package com.cynefen.adapter.internship;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.internship.FavoriteInternships;

public class FavoriteInternshipViewHolder extends RecyclerView.ViewHolder {

    TextView jobTitleTv;

    TextView cityTv;

    TextView companyNameTv;

    TextView salaryTv;

    TextView appliedTextTv;

    int position;

    final FavoriteInternshipAdapter adapter;

    public FavoriteInternshipViewHolder(FavoriteInternshipAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        jobTitleTv = (TextView) itemView.findViewById(R.id.tv_job_title);
        cityTv = (TextView) itemView.findViewById(R.id.tv_city);
        companyNameTv = (TextView) itemView.findViewById(R.id.tv_company_name);
        salaryTv = (TextView) itemView.findViewById(R.id.tv_salary);
        this.appliedTextTv = (TextView) itemView.findViewById(R.id.tv_applied_text);
        itemView.setOnClickListener(new FavoriteItemClickListener(this, adapter));
        itemView.setOnLongClickListener(new FavoriteItemLongClickListener(this, adapter));
    }

    public void bind(FavoriteInternships internships, int position) {
        jobTitleTv.setText(internships.getInternship().getTitle());
        // A city value c is shown as "[c]".
        cityTv.setText("[" + internships.getInternship().getCity() + "]");
        companyNameTv.setText(internships.getInternship().getCompany().getName());
        // Salary is formatted through the app-level string resource rather than the item view's
        // context.
        salaryTv.setText(CynefenApplication.getInstance().getString(R.string.text_internship_day_pay, internships.getInternship().getSalary()));
        if (internships.isApplied()) {
            appliedTextTv.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a recycled row left shown earlier does not keep the
            // marker's space.
            appliedTextTv.setVisibility(View.GONE);
        }
        // Read by FavoriteItemClickListener to find the clicked item.
        this.position = position;
    }
}
