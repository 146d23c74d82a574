package com.minotec.buybalpay.net.okhttputil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Wraps one OkHttpClient and remembers only the most recently built Call, so cancelNet acts on
 * that call alone.
 */
public class OkhttpHelper {

    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client ;
    private Call call;

    public OkhttpHelper() {
        // Connect, write and read each time out after 60 seconds; every helper builds its own
        // client.
        client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();
    }

    public void cancelNet(){
        // Cancels the call whether or not enqueue or execute has started it; a running call then
        // fails with an IOException instead of delivering its response.
        if(call!=null&&!call.isCanceled()){
            call.cancel();
        }
    }

    public Call getAsyHttp(String url) {

        Request.Builder requestBuilder = new Request.Builder().url(url);
        // 创建一个新的 GET 请求
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        call = client.newCall(request);
        return  call;
    }

    public Call postAsynHttp(String url,String json) {

        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        call = client.newCall(request);
        return  call;
    }

}
