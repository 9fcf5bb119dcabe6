/*
 * Enumerates two contact kinds, each pairing a numeric code with a string resource for its label;
 * only the code has a getter.
 */
package com.cynefen.constants;

import com.cynefen.R;

/**
 * 联系人类型常量
 */
public enum ContactType {

    TEACHER(1, R.string.teacher), //老师
    COMPANY(2, R.string.company); //公司
    private int code;
    private int labelRes;

    ContactType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    public int getCode() {
        return code;
    }
}
