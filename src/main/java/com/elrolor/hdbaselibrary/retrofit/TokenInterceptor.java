/*
 * Wraps each request sent through okHttpClient. It adds app, version and token headers, logs
 * headers, form fields and timing, and maps network failures and HTTP 401 to NetworkException. On
 * success it returns a response whose body has already been read and logged. The optional listener
 * set through Network gets onStart before sending, then onComplete or onError.
 */
package com.elrolor.hdbaselibrary.retrofit;

import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.callback.NetworkException;
import com.elrolor.yunshllibrary.utils.DevicesUtil;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 网络请求拦截器，用于对请求数据进行拦截处理。
 */
class TokenInterceptor implements Interceptor {
    /**
     * Null until Network.addOnRequestStatusListener installs its adapter; every callback is
     * guarded by a null check.
     */
    private RequestStatusListener listener;

    private static void sendTokenInvalid(final Response response) throws IOException {
        TextUtil.equals(response.header("code"), "3");
    }

    /**
     * Reads the whole body into memory to log it, then returns a new body built from that string,
     * because the original body can be read only once. An IOException while reading is thrown on;
     * on an OutOfMemoryError the original body object is returned instead.
     */
    private static ResponseBody printResponse(final Response response) throws IOException {
        try {
            // new String(bytes) uses the platform default charset. ResponseBody.create with a null
            // media type encodes the text as UTF-8, and the new body has no content type of its
            // own, though the copied headers keep Content-Type.
            String raw = new String(response.body().bytes());
            LogUtils.w(raw);
            return ResponseBody.create(null, raw);
        } catch (IOException e) {
            throw e;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return response.body();

    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = getRequest(chain);
        long t1 = System.nanoTime();
        // Checked before onStart, so a refusal here gives onError without onStart.
        if (ToKenUtil.isRequestTimeout(request.url().toString())) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(1, "您还没有登录，暂不能操作");
        }

        printParams(chain, request);
        Response response;
        try {
            if (listener != null) {
                listener.onStart(request.url().toString());
            }
            // A second getRequest call builds the request actually sent, so it carries the token
            // stored at send time. The request built earlier is used for logging, listener URLs
            // and the returned response.
            response = chain.proceed(getRequest(chain));
        } catch (ConnectException e) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(2, "连接服务器失败!");
        } catch (ConnectTimeoutException e) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(2, "请求服务器超时了!");
        } catch (SocketTimeoutException e) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(3, "服务器响应超时了!");
        } catch (UnknownHostException e) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(2, "无法连接到服务器!");
        } catch (SocketException e) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(3, "连接服务器失败!");
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            // Any other IOException is rethrown unchanged after onError.
            throw e;
        }

        long t2 = System.nanoTime();
        // The elapsed time covers header building, logging and the network call; for example,
        // 12,345,678 ns is printed as 12.3ms.
        LogUtils.w("OkHttpManager", String.format("Received response for %s in %.1fms", response.request().url(), (t2 - t1) / 1e6d));
        if (response.code() == 401) {
            sendTokenInvalid(response);
            // The body is closed before throwing because no caller will receive this response.
            response.close();
            if (listener != null) {
                listener.onError(request.url().toString());
            }
            throw new NetworkException(1, "401");
        } else {
            if (listener != null) {
                listener.onComplete(request.url().toString());
            }
            // printResponse consumes the original body, so the returned response must carry the
            // rebuilt one. createResponseBody copies the code, headers, message and protocol onto
            // it.
            return createResponseBody(request, response, printResponse(response));
        }
    }

    private Request getRequest(Chain chain) {
        String token = ToKenUtil.getToken();
        // Package names containing "aio" send tokentype TV; all others send app.
        String app = YSContext.getLibrary().getContext().getPackageName().contains("aio") ? "TV" : "app";
        // Without a stored token, the yunshltoken header is left out entirely.
        if (TextUtil.isEmpty(token)) {
            return chain.request().newBuilder()
                    .addHeader("appversion", "Android_" + DevicesUtil.getVersion(YSContext.getLibrary().getContext()))
                    .addHeader("tokentype", app)
                    .build();
        } else {
            return chain.request().newBuilder()
                    .addHeader("yunshltoken", token)
                    .addHeader("tokentype", app)
                    .addHeader("appversion", "Android_" + DevicesUtil.getVersion(YSContext.getLibrary().getContext()))
                    .build();
        }
    }

    private Response createResponseBody(Request request, Response response, ResponseBody body) {
        // Built against the request passed in rather than response.request(). Fields not copied,
        // such as receivedResponseAtMillis, the handshake and the network or cache responses, are
        // left unset.
        return new Response.Builder()
                .body(body)
                .code(response.code())
                .headers(response.headers())
                .message(response.message())
                .request(request)
                .protocol(response.protocol())
                .sentRequestAtMillis(response.sentRequestAtMillis())
                .build();
    }

    private void printParams(Chain chain, Request request) {
        // the token header is left out of the log
        LogUtils.w("OkHttpManager", String.format("Sending request %s on %s%n%s",
                request.url(),
                chain.connection(),
                request.headers().newBuilder().removeAll("yunshltoken").build()));
        try {
            // Only a FormBody is expanded. Any other body type throws ClassCastException here,
            // which is caught and logged, so no fields are printed for it.
            FormBody requestBody = (FormBody) request.body();
            if (requestBody != null) { // >>If get method , the body is null.
                int size = requestBody.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) { // Just print the key and value. Skip the contentType and charset which in requestBody.
                        LogUtils.w("OkHttpManager", "===  key: " + requestBody.name(i) + ",value: " + requestBody.value(i) + "   ===");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.w("OkHttpManager", "OkHttpManager Exception msg=" + e.getMessage());
        }
    }


    void setListener(RequestStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Internal counterpart of Network.ReqStatusListener, called with the URL string of the request
     * built first in intercept.
     */
    interface RequestStatusListener {
        void onStart(String url);

        void onComplete(String url);

        void onError(String url);
    }
}
