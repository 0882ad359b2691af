package com.mitatro.treasure.net;

import com.mitatro.treasure.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Callback of OkHttpHelper; T is the type the JSON body is parsed into. Every method runs on the
 * main thread.
 */
public abstract class BaseCallbackImpl<T> {

    public abstract void onSuccess(Response response, T result);

    public abstract void onError(Response response, int code, Exception e);

    public void onFailure(Request request, IOException e) {
        ToastUtils.error("网络连接失败");
    }
}
