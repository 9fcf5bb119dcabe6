/*
 * Fills an activity's injected fields by first running the base-activity injector, then setting
 * the presenter field from a provider. The create method builds one of these from the two
 * collaborators, and injectMembers rejects a null instance.
 */
package com.cynefen.ui.activity.connection.tag;

public final class MyTagsActivityMembersInjector implements dagger.MembersInjector<MyTagsActivity> {
  private final dagger.MembersInjector<com.cynefen.ui.activity.BaseActivity> baseInjector;
  private final javax.inject.Provider<com.cynefen.mv_.conversation.ConnectionView> presenterProvider;

  public MyTagsActivityMembersInjector(
      dagger.MembersInjector<com.cynefen.ui.activity.BaseActivity> baseInjector,
      javax.inject.Provider<com.cynefen.mv_.conversation.ConnectionView> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyTagsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the subclass's own presenter field.
    baseInjector.injectMembers(instance);
    // The provider is queried on every injection, so the provider decides whether instances are
    // shared.
    instance.presenter = presenterProvider.get();
  }

  public static dagger.MembersInjector<MyTagsActivity> create(
      dagger.MembersInjector<com.cynefen.ui.activity.BaseActivity> baseInjector,
      javax.inject.Provider<com.cynefen.mv_.conversation.ConnectionView> presenterProvider) {
    return new MyTagsActivityMembersInjector(baseInjector, presenterProvider);
  }
}
