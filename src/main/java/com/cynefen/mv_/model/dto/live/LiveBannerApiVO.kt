/*
 * Extends BaseValue with a list of banners that stays null until it is assigned.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class LiveBannerApiVO : BaseValue() {
    var result: List<LiveBanner>? = null
}
