/*
 * One-method contract for starting a category load; GroupCategoryPresenter implements it.
 */
package com.cynefen.mv_.group.contract;

public interface Loadable {

    void loadCategories();

}
