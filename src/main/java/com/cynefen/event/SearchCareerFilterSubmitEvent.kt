/*
 * Bundles five filter fields, each nullable so any may be left unset; startTime is a Long.
 */
package com.cynefen.event

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.University

data class SearchCareerFilterSubmitEvent(val university: University?, val college: College?, val address: City?, val gender: String?, val startTime: Long?)
