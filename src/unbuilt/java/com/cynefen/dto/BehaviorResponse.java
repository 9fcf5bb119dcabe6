/*
 * A BaseValue response carrying a list of error strings.
 */
package com.cynefen.dto;

import com.cynefen.dto.api.BaseValue;

import java.util.List;

public class BehaviorResponse extends BaseValue {
	public List<String> errorList;
}
