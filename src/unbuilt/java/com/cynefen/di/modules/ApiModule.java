/*
 * Maps each API interface to one concrete implementation. All nine methods take no arguments,
 * share no state and build a new instance on every call. Because a constructor result is never
 * null, the null checks in the companion factories always pass for this module.
 */
package com.cynefen.di.modules;

import com.cynefen.mv_.model.api.account.RegistApi;
import com.cynefen.mv_.model.api.account.net.RetrofitRegistApi;
import com.cynefen.mv_.model.api.career.CareerApi;
import com.cynefen.mv_.model.api.career.EditSectionApi;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.api.common.PopupApi;
import com.cynefen.mv_.model.api.common.RetrofitPopupApi;
import com.cynefen.mv_.model.api.connection.ConversationApi;
import com.cynefen.mv_.model.api.connection.CreateFriendApi;
import com.cynefen.mv_.model.api.connection.RetrofitFriendApi;
import com.cynefen.mv_.model.api.connection.TagApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitConversationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi;
import com.cynefen.mv_.model.api.message.MessageApi;
import com.cynefen.mv_.model.api.message.net.RetrofitMessageApi;
import com.cynefen.mv_.model.api.portal.LoginApi;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;

public class ApiModule {

    /**
     * Callers that need one shared instance must hold on to it themselves, because each call
     * returns a new object.
     */
    LoginApi provideLoginApi() {
        return new RetrofitLoginApi();
    }

    RegistApi provideRegistApi() {
        return new RetrofitRegistApi();
    }

    CareerApi provideCareerApi() {
        return new RetrofitCareerApi();
    }

    EditSectionApi provideEditSectionApi() {
        return new RetrofitEditSectionApi();
    }

    TagApi provideTagApi() {
        return new RetrofitTagApi();
    }

    PopupApi providePopupApi() {
        return new RetrofitPopupApi();
    }

    /**
     * This is the only pairing whose implementation name differs from the interface name beyond
     * the Retrofit prefix.
     */
    CreateFriendApi provideCreateFriendApi() {
        return new RetrofitFriendApi();
    }

    MessageApi provideMessageApi() {
        return new RetrofitMessageApi();
    }

    ConversationApi provideConversationApi() {
        return new RetrofitConversationApi();
    }
}
