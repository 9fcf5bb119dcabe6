package com.cynefen.mv_.group.contract;

/**
 * Adds nothing to GroupListView; the fragment gets a type of its own.
 */
public interface GroupListFragmentView extends GroupListView{
}
