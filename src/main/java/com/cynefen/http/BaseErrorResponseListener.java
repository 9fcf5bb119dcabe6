/*
 * Volley error listener that shows the error text as a short toast. The request classes here call
 * shouldShowError before delivering, so a subclass returning false suppresses the toast.
 */
package com.cynefen.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynefen.CynefenApplication;
import com.cynefen.helper.VolleyErrorHelper;

/**
 * 错误返回监听
 */
public class BaseErrorResponseListener implements Response.ErrorListener {

    private Context context;

    public BaseErrorResponseListener(Context context){
        this.context = context;
    }

    /**
     * 判断是否应该显示错误
     */
    public boolean shouldShowError(){
        return true;
    }

    /**
     * 返回错误的处理
     * @param volleyError
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // VolleyErrorHelper builds the text from the error and the stored context; a null or empty
        // result shows nothing, and the toast itself uses the application instance.
        String errorMessage = VolleyErrorHelper.getErrorMessage(volleyError, context);
        if (!TextUtils.isEmpty(errorMessage)){
            Toast.makeText(CynefenApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
