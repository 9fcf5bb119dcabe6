/*
 * Banner row model; LiveAdapter.setBanners swaps its list, then rebinds it.
 */
package com.cynefen.adapter.live

import com.cynefen.mv_.model.dto.live.LiveBanner

class BannerItem(
        var banners : List<LiveBanner> = mutableListOf()
): ListItem(ListItemType.BANNER)
