/*
 * Counts for a sub-menu row; appliedUnreadCount starts at zero, the others at null.
 */
package com.cynefen.mv_.model.dto.job

class SearchJobSubMenuData {
    var recommendationCount: RecommendationCount?= null
    var exclusiveCount: RecommendationCount?= null
    var appliedUnreadCount: Long = 0L
}
