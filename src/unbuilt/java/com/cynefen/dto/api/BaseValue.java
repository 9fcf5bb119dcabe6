/*
 * Carries a response result code plus its failure causes, listed and single.
 */
package com.cynefen.dto.api;

import java.util.List;

public class BaseValue {
    public int resultCode;
    public List<String> failureCauses;
    public String failureCause;
}
