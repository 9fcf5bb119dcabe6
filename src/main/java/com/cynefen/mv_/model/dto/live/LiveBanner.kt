/*
 * A banner entry whose title is never null, while its url and picture may be absent.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.data.common.Image

data class LiveBanner(var title: String = "", var url: String? = null, var picture: Image? = null)
