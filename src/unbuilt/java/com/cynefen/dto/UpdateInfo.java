package com.cynefen.dto;

import com.cynefen.dto.api.BaseValue;

/**
 * Response wrapper. update stays null until it is assigned.
 */
public class UpdateInfo extends BaseValue {

	public Update update;

}
