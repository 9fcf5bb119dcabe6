/*
 * Displays one internship row. The constructor looks up the four text views and attaches a click
 * listener that reads back from this holder, so bind must run before any tap. bind stores the
 * internship for that listener, then fills in the title, bracketed city, company name and
 * formatted day pay.
 */
package com.cynefen.adapter.internship.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.internship.view.InternshipSearchView;
import com.cynefen.mv_.model.dto.internship.Internship;

public class InternshipViewHolder extends RecyclerView.ViewHolder {

    TextView jobTitleTv;

    TextView cityTv;

    TextView companyNameTv;

    TextView salaryTv;

    InternshipSearchView listener;

    Internship internship;

    public InternshipViewHolder(View itemView, InternshipSearchView listener) {
        super(itemView);
        this.listener = listener;
        jobTitleTv = (TextView) itemView.findViewById(R.id.tv_job_title);
        cityTv = (TextView) itemView.findViewById(R.id.tv_city);
        companyNameTv = (TextView) itemView.findViewById(R.id.tv_company_name);
        salaryTv = (TextView) itemView.findViewById(R.id.tv_salary);
        itemView.setOnClickListener(new InternshipClickListener(this));
    }
    public void bind(Internship internship) {
        this.internship = internship;
        this.jobTitleTv.setText(internship.getTitle());
        // The city is wrapped in brackets, e.g. Shanghai becomes [Shanghai].
        this.cityTv.setText(String.format("[%s]", internship.getCity()));
        this.companyNameTv.setText(internship.getCompany().getName());
        // Resolves the text_internship_day_pay template through the application instance rather
        // than the item view's context.
        this.salaryTv.setText(CynefenApplication.getInstance().getString(R.string.text_internship_day_pay, internship.getSalary()));
    }
}
