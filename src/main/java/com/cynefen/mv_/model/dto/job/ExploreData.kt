/*
 * Tags an arbitrary payload with an integer section type and sorts entries by that type.
 */
package com.cynefen.mv_.model.dto.job

import android.support.annotation.IntDef

class ExploreData(val type: Int, val data: Any) : Comparable<ExploreData> {

    @IntDef(TYPE_JOB_RECOMMEND_AND_EXCLUSIVE, TYPE_JOB_TOPICS, TYPE_TOP20, TYPE_COMPANY_SELECTIONS, TYPE_JOB_FAIRS_HEADER, TYPE_JOB_FAIRS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ExploreDataType
    class EmptyData {
        
    }

    /**
     * Orders by type alone, so two entries of equal type compare as 0; for example, TYPE_TOP20 (3)
     * sorts before TYPE_COMPANY_SELECTIONS (4).
     */
    override fun compareTo(other: ExploreData) = type.compareTo(other.type)

    companion object {
        const val TYPE_JOB_RECOMMEND_AND_EXCLUSIVE = 1
        const val TYPE_JOB_TOPICS = 2
        const val TYPE_TOP20 = 3
        const val TYPE_COMPANY_SELECTIONS = 4
        const val TYPE_JOB_FAIRS_HEADER = 5
        const val TYPE_JOB_FAIRS = 6
    }
}
