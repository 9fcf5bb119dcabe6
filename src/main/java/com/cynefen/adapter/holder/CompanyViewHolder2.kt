/*
 * Gives an adapter typed access to seven views of one row: title, status, logo, name, description,
 * type and time. Each is bound by id through bindView and looked up when its property is read.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class CompanyViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView by bindView(R.id.tv_title)
    val status: TextView by bindView(R.id.tv_status)
    val logo: ImageView by bindView(R.id.civ_company_logo)
    val name: TextView by bindView(R.id.tv_name)
    val description: TextView by bindView(R.id.tv_description)
    val type: TextView by bindView(R.id.tv_type)
    val time: TextView by bindView(R.id.tv_time)

}
