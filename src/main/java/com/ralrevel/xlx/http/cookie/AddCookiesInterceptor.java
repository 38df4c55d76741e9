/*
 * Works with ReceivedCookiesInterceptor, which stores the cookies that this interceptor sends, one
 * Cookie header per stored cookie.
 */
package com.ralrevel.xlx.http.cookie;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends the kept cookies (Config) with every request.
 */
public class AddCookiesInterceptor implements Interceptor {

    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (String cookie : Config.getCookies(context)) {
            // The stored Set-Cookie value is cut at its first semicolon so that only name=value is
            // sent; for example, "sid=abc; Path=/" is sent as "sid=abc".
            int end = cookie.indexOf(';');
            builder.addHeader("Cookie", end < 0 ? cookie : cookie.substring(0, end));
        }
        return chain.proceed(builder.build());
    }
}
