/*
 * Integer codes that tag each friend-list row as header, alphabet section, friend or system
 * friend.
 */
package com.cynefen.mv_.model.dto.connection;

public interface FriendListData$Types {
        int TYPE_HEADER = 0x1;// 列表头
        int TYPE_ALPHABET_SECTION = 0x3;
        int TYPE_FRIEND = 0x5;
        int TYPE_SYSTEM_FRIEND = 0x9;
    }
