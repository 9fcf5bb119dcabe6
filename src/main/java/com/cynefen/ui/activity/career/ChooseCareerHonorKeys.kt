/*
 * Republishes the activity's EXTRA_DOMAINS key through a getter that reads it on each access.
 */
package com.cynefen.ui.activity.career

object ChooseCareerHonorKeys {

    val extraKey: String
        get() = ChooseCareerHonorModelEssayDomainActivity.EXTRA_DOMAINS


}
