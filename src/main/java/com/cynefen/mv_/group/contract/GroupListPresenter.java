/*
 * Adds nothing to GroupListView and ErrorView callbacks; GroupListPresenterImpl implements it.
 */
package com.cynefen.mv_.group.contract;

public interface GroupListPresenter extends GroupListView{
}
