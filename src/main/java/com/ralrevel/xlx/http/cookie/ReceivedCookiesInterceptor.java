/*
 * Lets the request run first, then hands every Set-Cookie header of the response to Config and
 * returns the response unchanged.
 */
package com.ralrevel.xlx.http.cookie;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps the cookies that a response sets, through Config.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // Responses without cookies leave the stored cookies alone. The headers are passed as a
        // set, so a repeated value counts only once.
        if (!setCookies.isEmpty()) {
            Config.saveCookie(context, new HashSet<>(setCookies));
        }
        return response;
    }
}
