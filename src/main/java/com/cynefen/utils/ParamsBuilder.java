/*
 * Collects request parameters in a map and turns them into a URL. setUrl parses the base address,
 * param and the helper methods add entries, and build appends every entry as a query parameter.
 * signed and signWithoutSecret pass the entries present at that moment to
 * ApiSigurnatureHelper.sign and store the result under "sig", so they belong after every other
 * parameter and before build.
 */
package com.cynefen.utils;

import android.net.Uri;

import com.cynefen.CyneFenApplication;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.logic.LogicHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamsBuilder {

    private Uri.Builder uriBuilder;
    private Map<String, String> params;
    private LogicHelper logicHelper;

    public ParamsBuilder() {
        this.params = new HashMap<String, String>();
        logicHelper = CyneFenApplication.getInstance().getLogicHelper();
    }

    public ParamsBuilder setUrl(String baseUrl) {
        uriBuilder = Uri.parse(baseUrl).buildUpon();
        return this;
    }

    /**
     * Keys are unique, so repeating a key replaces its value.
     */
    public ParamsBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ParamsBuilder timestamp() {
        params.put("at", String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public ParamsBuilder uid() {
        params.put("uid", logicHelper.getUserLogic().getUser().getUid());
        return this;
    }

    public ParamsBuilder resolution() {
        String resolution = DensityHelper.getDensityName();
        params.put("resolution", resolution);
        return this;
    }

    public ParamsBuilder signed() {
        // The current user's token is the second argument to sign, and entries added after this
        // call are not part of the signed set.
        String sig = ApiSigurnatureHelper.sign(params, logicHelper.getUserLogic().getToken());
        params.put("sig", sig);
        return this;
    }

    public ParamsBuilder signWithoutSecret() {
        // An empty string is passed in place of the token.
        String sig = ApiSigurnatureHelper.sign(params, "");
        params.put("sig", sig);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Appends to the same Uri.Builder, so a second build repeats every parameter in the URL.
     * Entries come in HashMap iteration order, not in the order they were added.
     */
    public String build() {
        if (uriBuilder == null) {
            // Thrown when setUrl has not been called.
            throw new NullPointerException("Please call buildUpon() firstly");
        }
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            uriBuilder.appendQueryParameter(key, value);
        }
        return uriBuilder.toString();
    }
}
