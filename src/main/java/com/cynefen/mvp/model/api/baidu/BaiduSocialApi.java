/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.cynefen.mvp.model.api.baidu;

public interface BaiduSocialApi {


}
