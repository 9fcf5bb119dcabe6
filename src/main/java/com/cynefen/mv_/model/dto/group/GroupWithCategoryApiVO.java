/*
 * Response body whose only field is a list of GroupWithCategory entries, with a getter and setter.
 */
package com.cynefen.mv_.model.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class GroupWithCategoryApiVO extends BaseValue {

	private List<GroupWithCategory> groupWithCategory;

	public List<GroupWithCategory> getGroupWithCategory() {
		return groupWithCategory;
	}

	public void setGroupWithCategory(
			List<GroupWithCategory> groupWithCategory) {
		this.groupWithCategory = groupWithCategory;
	}

}
