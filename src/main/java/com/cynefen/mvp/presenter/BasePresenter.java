package com.cynefen.mvp.presenter;

/**
 * Common base of the presenters; its subclasses call none of its members, so it has none.
 */
public class BasePresenter {
}
