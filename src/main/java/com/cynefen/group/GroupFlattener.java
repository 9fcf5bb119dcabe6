/*
 * Flattens lists grouped by category into one list of groups, keeping source order and stamping
 * each group with its category.
 */
package com.cynefen.group;

import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupCategory;
import com.cynefen.mv_.model.dto.group.GroupWithCategory;

import java.util.ArrayList;
import java.util.List;

public class GroupFlattener {

    public static List<Group> flatten(List<GroupWithCategory> source) {
        List<Group> groupList = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            GroupCategory category = source.get(i).getCategory();
            List<Group> groups = source.get(i).getGroups();
            for (int j = 0; j < groups.size(); j++) {
                Group group = groups.get(j);
                // This changes the Group object itself, so anyone holding the source lists sees
                // the category too; e.g. categories with 2 and 3 groups yield 5 entries.
                group.setCategory(category);
                groupList.add(group);
            }
        }
        return groupList;
    }

}
