/*
 * Adds a public list of error strings to BaseValue's fields.
 */
package com.cynefen.mv_.model.dto;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class BehaviorResponse extends BaseValue {

	public List<String> errorList;
	
}
