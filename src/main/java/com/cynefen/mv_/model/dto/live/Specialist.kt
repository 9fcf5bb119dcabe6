/*
 * Flattens a Guest for one live: a null title, intro or accountName becomes an empty string, while
 * id and avatar stay nullable.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.data.common.Image

class Specialist(guest: Guest,liveId : String) {

    var liveId : String = liveId
    var id : String? = guest.id
    var title : String   = guest.title ?: ""
    var intro : String   = guest.intro ?: ""
    var name  : String   = guest.accountName ?: ""
    var avatar : Image?  = guest.accountAvatar

}
