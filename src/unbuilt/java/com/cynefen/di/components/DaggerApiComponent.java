/*
 * Implements ApiComponent by wiring ApiModule factories into one member injector per presenter.
 * builder() or create() leads to a component whose constructor calls initialize once. initialize
 * turns the builder's module into one Provider per API type and hands those providers to
 * MembersInjector instances, which each inject method then applies to the presenter passed in.
 * Several providers are shared: the TagApi provider feeds three injectors, and the EditSectionApi
 * provider feeds three.
 */
package com.cynefen.di.components;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cynefen.di.modules.ApiModule_ProvideCareerApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideConversationApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideCreateFriendApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideEditSectionApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideLoginApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideMessageApiFactory;
import com.cynefen.di.modules.ApiModule_ProvidePopupApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideRegistApiFactory;
import com.cynefen.di.modules.ApiModule_ProvideTagApiFactory;
import com.cynefen.mvp.presenter.MainPresenterImpl;
import com.cynefen.mvp.presenter.MainPresenterImpl_MembersInjector;
import com.cynefen.mvp.presenter.account.impl.RegistPresenterImpl;
import com.cynefen.mvp.presenter.account.impl.RegistPresenterImpl_MembersInjector;
import com.cynefen.mvp.presenter.career.OtherTagsPresenterImpl;
import com.cynefen.mvp.presenter.career.OtherTagsPresenterImpl_MembersInjector;
import com.cynefen.mvp.presenter.career.impl.EditHobbyPresenterImpl;
import com.cynefen.mvp.presenter.career.impl.EditHobbyPresenterImpl_MembersInjector;
import com.cynefen.mvp.presenter.career.impl.EditPersonalInfoPresenterImpl;
import com.cynefen.mvp.presenter.career.impl.EditPersonalInfoPresenterImpl_MembersInjector;
import com.cynefen.mvp.presenter.tag.impl.MyTagsPresenterImpl;
import com.cynefen.mvp.presenter.tag.impl.MyTagsPresenterImpl_MembersInjector;
import com.cynefen.mvp.presenter.portal.impl.PortalPresenterImpl;
import com.cynefen.mvp.presenter.portal.impl.PortalPresenterImpl_MembersInjector;
import com.cynefen.mvp.model.api.career.CareerApi;
import com.cynefen.mvp.model.api.career.EditSectionApi;
import com.cynefen.mvp.model.api.common.PopupApi;
import com.cynefen.mvp.model.api.connection.ConversationApi;
import com.cynefen.mvp.model.api.connection.CreateFriendApi;
import com.cynefen.mvp.model.api.connection.TagApi;
import com.cynefen.mvp.model.api.message.MessageApi;
import com.cynefen.mvp.model.api.portal.LoginApi;
import com.cynefen.mvp.model.api.account.RegistApi;

public final class DaggerApiComponent implements ApiComponent {
  /**
   * Every field is assigned once in initialize, which the constructor calls, and none is changed
   * afterwards.
   */
  private Provider<CareerApi> provideCareerApiProvider;

  private Provider<EditSectionApi> provideEditSectionApiProvider;

  /**
   * Injector for EditPersonalInfoPresenterImpl, built from both the CareerApi and EditSectionApi
   * providers.
   */
  private MembersInjector<EditPersonalInfoPresenterImpl>
      editPersonalInfoPresenterImplMembersInjector;

  private Provider<LoginApi> provideLoginApiProvider;

  private MembersInjector<PortalPresenterImpl> portalPresenterImplMembersInjector;

  private Provider<RegistApi> provideRegistApiProvider;

  private MembersInjector<RegistPresenterImpl> registPresenterImplMembersInjector;

  private Provider<TagApi> provideTagApiProvider;

  private MembersInjector<MyTagsPresenterImpl> myTagsPresenterImplMembersInjector;

  private MembersInjector<EditHobbyPresenterImpl> editHobbyPresenterImplMembersInjector;

  private Provider<PopupApi> providePopupApiProvider;

  private Provider<CreateFriendApi> provideCreateFriendApiProvider;

  private Provider<MessageApi> provideMessageApiProvider;

  private Provider<ConversationApi> provideConversationApiProvider;

  private MembersInjector<MainPresenterImpl> mainPresenterImplMembersInjector;

  private MembersInjector<OtherTagsPresenterImpl> otherTagsPresenterImplMembersInjector;

  DaggerApiComponent(DaggerApiComponent$Builder builder) {
    // The assert runs only when assertions are enabled. Otherwise a null builder fails in
    // initialize with a NullPointerException on builder.apiModule.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh builder. Callers may set an ApiModule before build or leave it to the default.
   */
  public static DaggerApiComponent$Builder builder() {
    return new DaggerApiComponent$Builder();
  }

  /**
   * Shortcut for a component built with a default ApiModule. Each call builds a separate component
   * with its own providers.
   */
  public static ApiComponent create() {
    return builder().build();
  }

  /**
   * Order matters here. Each provider is assigned before any injector that takes it, because the
   * create calls receive the field's current value; swapping the steps would pass null.
   */
  private void initialize(final DaggerApiComponent$Builder builder) {

    this.provideCareerApiProvider =
        ApiModule_ProvideCareerApiFactory.create(builder.apiModule);
    this.provideEditSectionApiProvider =
        ApiModule_ProvideEditSectionApiFactory.create(builder.apiModule);
    // The EditSectionApi provider created above is reused here, by the EditHobby injector and by
    // the MainPresenterImpl injector.
    this.editPersonalInfoPresenterImplMembersInjector =
        EditPersonalInfoPresenterImpl_MembersInjector.create(
            provideCareerApiProvider, provideEditSectionApiProvider);
    this.provideLoginApiProvider = ApiModule_ProvideLoginApiFactory.create(builder.apiModule);
    this.portalPresenterImplMembersInjector =
        PortalPresenterImpl_MembersInjector.create(provideLoginApiProvider);
    this.provideRegistApiProvider = ApiModule_ProvideRegistApiFactory.create(builder.apiModule);
    this.registPresenterImplMembersInjector =
        RegistPresenterImpl_MembersInjector.create(provideRegistApiProvider);
    // This TagApi provider is shared by the MyTags, Main and OtherTags injectors, so it must stay
    // ahead of all three.
    this.provideTagApiProvider = ApiModule_ProvideTagApiFactory.create(builder.apiModule);
    this.myTagsPresenterImplMembersInjector =
        MyTagsPresenterImpl_MembersInjector.create(provideTagApiProvider);
    this.editHobbyPresenterImplMembersInjector =
        EditHobbyPresenterImpl_MembersInjector.create(provideEditSectionApiProvider);
    // These four providers are needed only by the MainPresenterImpl injector below.
    this.providePopupApiProvider = ApiModule_ProvidePopupApiFactory.create(builder.apiModule);
    this.provideCreateFriendApiProvider =
        ApiModule_ProvideCreateFriendApiFactory.create(builder.apiModule);
    this.provideMessageApiProvider = ApiModule_ProvideMessageApiFactory.create(builder.apiModule);
    this.provideConversationApiProvider =
        ApiModule_ProvideConversationApiFactory.create(builder.apiModule);
    // This is the only injector that depends on six providers, and two of them, tag and
    // edit-section, are shared with other injectors.
    this.mainPresenterImplMembersInjector =
        MainPresenterImpl_MembersInjector.create(
            providePopupApiProvider,
            provideCreateFriendApiProvider,
            provideTagApiProvider,
            provideEditSectionApiProvider,
            provideMessageApiProvider,
            provideConversationApiProvider);
    // OtherTagsPresenterImpl reuses the existing TagApi provider instead of getting a new one.
    this.otherTagsPresenterImplMembersInjector =
        OtherTagsPresenterImpl_MembersInjector.create(provideTagApiProvider);
  }

  /**
   * Each inject method forwards to its matching injector, which writes the API instances into the
   * given presenter's injected members.
   */
  @Override
  public void inject(EditPersonalInfoPresenterImpl editPersonalPresenter) {
    editPersonalInfoPresenterImplMembersInjector.injectMembers(editPersonalPresenter);
  }

  @Override
  public void inject(PortalPresenterImpl portalPresenter) {
    portalPresenterImplMembersInjector.injectMembers(portalPresenter);
  }

  @Override
  public void inject(RegistPresenterImpl registPresenter) {
    registPresenterImplMembersInjector.injectMembers(registPresenter);
  }

  @Override
  public void inject(MyTagsPresenterImpl myTagsPresenter) {
    myTagsPresenterImplMembersInjector.injectMembers(myTagsPresenter);
  }

  @Override
  public void inject(EditHobbyPresenterImpl editHobbyPresenter) {
    editHobbyPresenterImplMembersInjector.injectMembers(editHobbyPresenter);
  }

  /**
   * Fills MainPresenterImpl with all six APIs in one call.
   */
  @Override
  public void inject(MainPresenterImpl mainPresenter) {
    mainPresenterImplMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(OtherTagsPresenterImpl otherTagsPresenter) {
    otherTagsPresenterImplMembersInjector.injectMembers(otherTagsPresenter);
  }
}
