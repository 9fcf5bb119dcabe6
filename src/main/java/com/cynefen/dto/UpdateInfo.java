/*
 * A BaseValue response carrying one Update; the field is null until it is assigned.
 */
package com.cynefen.dto;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class UpdateInfo extends BaseValue {

	public Update update;

}
