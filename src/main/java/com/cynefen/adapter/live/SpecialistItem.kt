/*
 * A list item of type SPECIALISTS that carries a list of Specialist entries.
 */
package com.cynefen.adapter.live

import com.cynefen.mv_.model.dto.live.Specialist

class SpecialistItem(val specialists: List<Specialist>) : ListItem(ListItemType.SPECIALISTS)
