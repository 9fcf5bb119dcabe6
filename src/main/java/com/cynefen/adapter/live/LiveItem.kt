/*
 * Row that wraps one Live and is tagged LIVE; bindLive renders it.
 */
package com.cynefen.adapter.live

import com.cynefen.mv_.model.dto.live.Live

class LiveItem(
        val live: Live
): ListItem(ListItemType.LIVE)
