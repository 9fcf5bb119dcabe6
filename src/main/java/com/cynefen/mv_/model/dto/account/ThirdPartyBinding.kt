package com.cynefen.mv_.model.dto.account

/**
 * One third-party account: as the server lists it (provider, nick), or as a sign-in hands it over
 * for binding (provider, token and the open ids).
 */
class ThirdPartyBinding(var provider: String? = null,
                        var nick: String? = null,
                        var token: String? = null,
                        var openId4qqt: String? = null,
                        var openId4wechat: String? = null)
