/*
 * Holds one shared OkHttpClient, Gson instance and main-thread Handler behind a lazy singleton.
 * get and post build a request from a map of string parameters. request runs it asynchronously,
 * reads the body on OkHttp's worker thread and parses it into the callback's type argument. Each
 * outcome is posted to the main thread and goes to exactly one callback method: onFailure for
 * network errors, onError for a non-2xx status or malformed JSON, and onSuccess otherwise.
 */
package com.mitatro.treasure.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitatro.treasure.model.Constants;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class OkHttpHelper {

    private static OkHttpHelper mInstance;
    private OkHttpClient mHttpClient = new OkHttpClient();
    private Gson mGson = new Gson();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized keeps two threads from both seeing null and creating separate instances.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * Appends params to the query, after any query the url already has.
     */
    public <T> void get(String url, Map<String, String> params, BaseCallbackImpl<T> callback) {
        // HttpUrl.parse returns null for a malformed url, which makes this line throw
        // NullPointerException. params must not be null.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        request(new Request.Builder().url(builder.build()).build(), callback);
    }

    /**
     * Sends params as a form body.
     */
    public <T> void post(String url, Map<String, String> params, BaseCallbackImpl<T> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    /**
     * The type is read before the call is enqueued, so a callback with no concrete type argument
     * throws here on the caller's thread before any request is sent.
     */
    private <T> void request(Request request, final BaseCallbackImpl<T> callback) {
        // T is read from the callback's anonymous subclass, e.g. new BaseCallbackImpl<BaoMingBen>() {}.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                // Every callback is posted to the main looper, so callbacks may touch views
                // directly.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // A status outside 200 to 299, such as 404 or 500, is passed to onError with that
                // code and a null exception. The body is not read.
                if (!response.isSuccessful()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(response, response.code(), null);
                        }
                    });
                    return;
                }
                // The body is read once here on the worker thread, so only the parsed result is
                // handed to the main thread.
                String body = response.body().string();
                try {
                    // An empty body parses to null, so onSuccess can receive a null result.
                    final T result = mGson.fromJson(body, type);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response, result);
                        }
                    });
                } catch (final JsonSyntaxException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(response, Constants.CODE_JSONSYNTAXEXCEPTION, e);
                        }
                    });
                }
            }
        });
    }
}
