/*
 * Carries one non-null search keyword string in a data class.
 */
package com.cynefen.event

data class SearchCareerExperienceModelEssayEvent(val keyword: String)
