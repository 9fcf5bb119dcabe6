/*
 * A single-method contract for anything that accepts a name string.
 */
package com.cynefen.mv_.view2;

public interface NameView {

    void setName(String name);
}
