package com.cynefen.mv_.model.dto.job

/**
 * An ad row in the job search list: its banner image and the page it opens.
 */
class Ad {
    var bannerPath: String? = null
    var url: String? = null
}
