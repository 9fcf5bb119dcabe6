/*
 * A member row that also shows the first education segment as university, college and major.
 */
package com.cynefen.adapter.live.member

import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.live.LiveMembersView
import com.cynefen.mv_.model.dto.live.LiveMember

class EducationViewHolder(v: View, presenter: LiveMembersView) : LiveMemberViewHolder(v, presenter) {
    val educationTv : TextView by bindView(R.id.tv_education)

    override fun bind(data: LiveMember) {
        // This call comes first, so member, name and avatar are set before the education text.
        // Each missing part becomes empty but its space stays, so a missing college gives "Uni
        // Major" with two spaces.
        super.bind(data)
        val educationSeg = data.career?.educations?.firstSegment
        val uni = educationSeg?.university?.name ?: ""
        val col = educationSeg?.college?.name ?: ""
        val major = educationSeg?.major ?: ""
        educationTv.text = String.format("%s %s %s", uni, col , major)
    }
}
