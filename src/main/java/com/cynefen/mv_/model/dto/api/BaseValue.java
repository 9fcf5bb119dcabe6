/*
 * Common base for response values: a public result code and single and listed failure causes, read
 * and written directly, with toString printing all three (null prints as "null").
 */
package com.cynefen.mv_.model.dto.api;

import java.util.List;

public class BaseValue {

    public int resultCode;
    public String failureCause;
    public List<String> failureCauses;

    @Override
    public String toString() {
        return "BaseValue{" +
                "resultCode=" + resultCode +
                ", failureCause='" + failureCause + '\'' +
                ", failureCauses=" + failureCauses +
                '}';
    }

}
