/*
 * Wraps one row of a friend list with an int type tag, so that header, alphabet-section, friend
 * and system-friend rows can be sorted together. compareTo takes a sort key from each row's data
 * through getSortField and picks a rule from the two rows' types. A pair with a header row is
 * ordered by type alone.
 */
package com.cynefen.mv_.model.dto.connection;

/**
 * 好友列表项
 */
public class FriendListData implements Comparable<FriendListData>{

    /**
     * Each pair of these values has a distinct sum, and compareTo uses that sum to tell which two
     * kinds are being compared, e.g. 3+5=8 for a section against a friend and 3+9=12 for a section
     * against a system friend.
     */
    public interface Types {
        int TYPE_HEADER = 1;//头信息
        int TYPE_ALPHABET_SECTION = 3;//节
        int TYPE_FRIEND = 5;//好友
        int TYPE_SYSTEM_FRIEND = 9;//系统好友
    }

    private int type;
    /**
     * The data must match the type: a String for a section, a Friend for a friend, a SystemFriend
     * for a system friend. Otherwise the casts in getSortField throw ClassCastException.
     */
    private Object data;

    public FriendListData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int compareTo(FriendListData another) {
        int result = 0;
        // TYPE_HEADER is the smallest type value, so comparing types puts the header first.
        if ((this.type == Types.TYPE_HEADER ) || (another.getType() == Types.TYPE_HEADER)) {//有一个元素是Header，则该元素的类型值被排在头部
            if (this.getType() >another.getType()) {
                result = 1;
            } else if (this.getType() < another.getType()){
                result = -1;
            } else {
                result = 0;
            }
        } else if (((this.type + another.getType()) == (Types.TYPE_ALPHABET_SECTION + Types.TYPE_ALPHABET_SECTION))
                || ((this.type + another.getType()) == (Types.TYPE_FRIEND + Types.TYPE_FRIEND))
                || ((this.type + another.getType()) == (Types.TYPE_FRIEND + Types.TYPE_SYSTEM_FRIEND))
                || ((this.type + another.getType()) == (Types.TYPE_SYSTEM_FRIEND + Types.TYPE_SYSTEM_FRIEND))
                ) {//直接比较排序字段
            // Two rows of the same kind, or a friend against a system friend, are ordered only by
            // key, so friends and system friends interleave by pinyin.
            result = this.getSortField().compareTo(another.getSortField());
        } else if (((this.type + another.getType()) == (Types.TYPE_ALPHABET_SECTION + Types.TYPE_FRIEND))
                || ((this.type + another.getType()) == (Types.TYPE_ALPHABET_SECTION + Types.TYPE_SYSTEM_FRIEND))){
            // For a section "A" against a friend whose key is also "A", the keys tie and the
            // smaller type 3 returns -1, which puts the section before the friend.
            if (this.getSortField().compareTo(another.getSortField()) == 0) {
                if (this.getType() > another.getType()){//排序字段相同时，节排在好友和系统好友之前
                    result = 1;
                } else if (this.getType() < another.getType()) {
                    result = -1;
                } else {
                    result = 0;
                }
            } else {
                result = this.getSortField().compareTo(another.getSortField());
            }
        }

        // A pair that matches no branch, such as one with a type outside Types, keeps result 0.
        return result;
    }

    /**
     * Returns "" for header or unknown types. A null pinyin name gives a null key, and compareTo
     * then throws NullPointerException.
     */
    private String getSortField() {
        String result;
        if (this.type == Types.TYPE_ALPHABET_SECTION) {//若为AlphabetSection项
            result = (String) data;
        } else if (this.type == Types.TYPE_FRIEND) {//若为Friend项
            result = ((Friend)data).getNamePinYin();
        } else if (this.type == Types.TYPE_SYSTEM_FRIEND) {//若为SystemFriend项
            result = ((SystemFriend)data).getNamePinYin();
        } else {
            result = "";
        }
        return result;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
