/*
 * Runs HTTP requests for an Android screen and turns each outcome into a Message handled on the
 * Looper thread this Handler was created on. Public entry points first store the Context and check
 * connectivity. They then either start a thread that posts a multipart form through Apache
 * HttpClient, or enqueue an OkHttp GET or JSON POST built by OkhttpHelper. A request sends
 * RESPONSE_START first and later RESPONSE_SUCCESS, RESPONSE_ERROR or RESPONSE_FAILURE, and
 * handleMessage routes these to the on* methods, which open and close a shared progress dialog and
 * show message dialogs. The Context must be an Activity, and setIspost must be called before
 * getHttpsResponse for the POST path to be taken.
 */
package com.minotec.buybalpay.net.okhttputil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.net.HttpClientHelper;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.ProgressDialog;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Also serves as the MyDialog callback, so a dialog shown with isLoginOutMsg true can send the
 * user to LoginActivity through onClick.
 */
public class OkhttpNetHandler extends Handler implements MyDialog.CallBack {
    public static final String TAG = OkhttpNetHandler.class.getSimpleName();
    /**
     * 默认网络请求标识
     */
    public static final int REQUEST_DEFAULT = 0;
    /**
     * 网络请求显示"正在加载中" Dialog标识
     */
    public static final int REQUEST_GET_MSG = 1;

    /**
     * 注册类网络请求,不显示加载框
     */
    public static final int REQUEST_REGISTER = 2;
    /**
     * 网络请求成功的 消息处理 标识
     */
    public static final int RESPONSE_SUCCESS = 0;
    /**
     * 开始网络请求的 消息处理 标识
     */
    public static final int RESPONSE_START = 1;
    /**
     * 网络请求发生错误的 消息处理 标识
     */
    public static final int RESPONSE_ERROR = 2;
    /**
     * 请求返回失败码的 消息处理 标识
     */
    public static final int RESPONSE_FAILURE = 3;
    /**
     * RESPONSE_LOGINOUT is routed to onHttpSessionTimeOut; handleMessage has no case for the two
     * timeout values, so a message with either reaches the default branch and throws
     * IllegalArgumentException.
     */
    public static final int RESPONSE_CONNECT_TIMEOUT = 4;
    public static final int RESPONSE_RECEIVE_TIMEOUT = 5;
    public static final int RESPONSE_LOGINOUT = 6;

    public static final int NOTLOGIN = 5;
    public static final int NETERROR = 6;

    /**
     * Key under which saveCookie and getCookei store the cookie in the "http" SharedPreferences
     * file.
     */
    private static final String COOKIE_PREFIX = "sdkcookei";


    /**
     * Replaced by every public request method, so dialogs and preferences use the Context of the
     * most recent call; it is cast to Activity in several places.
     */
    private Context ctx;

    private SharedPreferences sdkcookiePreferences;

    private Thread thread;

    /**
     * netError is used for request exceptions and non-200 multipart replies; system_maintenance is
     * set as the message obj when OkHttp fails or returns a non-200 code.
     */
    private String netError = "请求超时，请稍后重试";
    private String system_maintenance = "系统维护中, 请稍后重试";

    /**
     * One shared dialog; it stays non-null from showProgessDialog until stopProgressDialog, so
     * overlapping requests reuse it and the first stop closes it for all of them.
     */
    private ProgressDialog progressDialog = null;
    // 判断请求的方式
    private boolean isPostRequest = false;


    /**
     * Holds the dialog from the latest notiyDialog call; each call replaces it.
     */
    private MyDialog myDialog;

    /**
     * Function codes for which a retCode "0018" failure shows its message without the relogin
     * callback; filled in the constructor.
     */
    private List<Integer> noUserFunCode = new ArrayList<Integer>();

    /**
     * The implicit no-arg Handler constructor binds this handler to the Looper of the constructing
     * thread, which must have one; that thread then runs handleMessage and the on* dialog methods.
     */
    public OkhttpNetHandler() {
        noUserFunCode.add(10002);
        noUserFunCode.add(1001);
        noUserFunCode.add(10003);
    }

    /**
     * Single-file upload: the JSON is URL-encoded once, e.g. {"a":1} becomes %7B%22a%22%3A1%7D,
     * and sent as the reqJson part from a new thread per call. Nothing is sent when checkNet
     * reports no network.
     */
    public void postHttp(Context ctx, String url, String reqJson, File picture0) {
        this.ctx = ctx;
        if (!this.checkNet()) return;

        try {
            reqJson = URLEncoder.encode(reqJson, "utf-8");
            new Thread(new MultipartPostTask(url, reqJson,
                    picture0)).start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the single-file overload but with up to three files; any null or missing file is
     * left out of the form.
     */
    public void postHttp(Context ctx, String url, String reqJson, File picture0,
                         File picture1, File picture2) {
        this.ctx = ctx;
        if (!this.checkNet()) return;

        try {
            reqJson = URLEncoder.encode(reqJson, "utf-8");
            new Thread(new MultipartPostTask(url, reqJson,
                    picture0, picture1, picture2)).start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on its own thread and reports only through this handler. requestType stays
     * REQUEST_DEFAULT, so onHttpStart opens the dialog without a message for every upload.
     */
    private class MultipartPostTask implements Runnable {
        private String url = null;
        private int requestType = REQUEST_DEFAULT;
        private String reqJson = null;
        private File picture0 = null;
        private File picture1 = null;
        private File picture2 = null;


        public MultipartPostTask(String url, String reqJson, File picture0, File picture1,
                                 File picture2) {
            super();
            this.url = url;
            this.reqJson = reqJson;
            this.picture0 = picture0;
            this.picture1 = picture1;
            this.picture2 = picture2;
        }

        public MultipartPostTask(String url, String reqJson, File picture0) {
            super();
            this.url = url;
            this.reqJson = reqJson;
            this.picture0 = picture0;
        }


        @Override
        public void run() {
            // RESPONSE_START is queued before the upload begins so the handler opens the progress
            // dialog first.
            Message msg = obtainMessage(RESPONSE_START);
            msg.arg1 = requestType;
            msg.obj = "";
            sendMessage(msg);
            try {
                HttpPost request = new HttpPost(url);
                HttpClient httpClient = HttpClientHelper.getHttpClient();

                MultipartEntity entity = new MultipartEntity();
                // Part names reqJson, picture_0, picture_1 and picture_2 are what the server
                // receives; a file part is added only when the file is non-null and exists on
                // disk.
                entity.addPart("reqJson", new StringBody(reqJson));
                if (this.picture0 != null && this.picture0.exists()) {
                    entity.addPart("picture_0", new FileBody(this.picture0));
                }

                if (this.picture1 != null && this.picture1.exists()) {
                    entity.addPart("picture_1", new FileBody(this.picture1));
                }

                if (this.picture2 != null && this.picture2.exists()) {
                    entity.addPart("picture_2", new FileBody(this.picture2));
                }

                request.setEntity(entity);
                HttpResponse response = httpClient.execute(request);

                int code = response.getStatusLine().getStatusCode();
                StringBuilder builder = new StringBuilder();
                // Only HTTP 200 counts as success; the body is read line by line and joined
                // without line breaks, using the platform default charset. Unlike the OkHttp
                // paths, no retCode is checked, so any 200 reply, even an empty one, is sent as
                // RESPONSE_SUCCESS.
                if (code == HttpStatus.SC_OK) {
                    HttpEntity entityReponse = response.getEntity();
                    if (entityReponse != null) {
                        InputStream inputStream = entityReponse.getContent();
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(inputStream));
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }
                    }
                    Message message = obtainMessage(RESPONSE_SUCCESS);
                    message.arg1 = requestType;
                    message.obj = builder.toString();
                    sendMessage(message);

                } else {
                    // Any other status code is reported as an error with a fixed text; arg1 is
                    // left at 0.
                    Message message = obtainMessage(RESPONSE_ERROR);
                    message.obj = "请求超时，请稍后重试";
                    sendMessage(message);
                }
                // abort ends the request and releases its connection once the reply has been
                // handled.
                request.abort();

            } catch (Exception e) {
                // Any failure in building, sending or reading the request, including I/O errors,
                // becomes RESPONSE_ERROR with netError.
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "NetworkErrorException", e);
                }
                Message message = obtainMessage(RESPONSE_ERROR);
                message.obj = netError;
                sendMessage(message);

            }

        }

    }


    /**
     * Runs on the handler's Looper thread. Only the what values 0, 1, 2, 3 and 6 have cases; any
     * other value, such as RESPONSE_CONNECT_TIMEOUT, throws IllegalArgumentException with netError
     * as its message.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RESPONSE_SUCCESS:// 成功
                onHttpSuccess(msg);
                break;

            case RESPONSE_START:
                onHttpStart(msg);
                break;
            case RESPONSE_ERROR:
                onHttpError(msg);
                break;
            case RESPONSE_FAILURE:
                onHttpFailure(msg);
                break;
            case RESPONSE_LOGINOUT:
                onHttpSessionTimeOut(msg);
                break;
            default:
                throw new IllegalArgumentException(netError);
        }

    }

    // 网络请求成功后的处理
    public void onHttpSuccess(Message msg) {
        // Only closes the dialog; msg.obj holds the raw JSON reply but is not read here.
        stopProgressDialog();
    }

    // 网络请求前的处理
    public void onHttpStart(Message msg) {
        // arg1 selects the dialog: REQUEST_DEFAULT shows it with isHasMsg false, REQUEST_GET_MSG
        // with true, and REQUEST_REGISTER or any other value shows none.
        if (msg.arg1 == REQUEST_DEFAULT) {
            showProgessDialog(false);
        } else if (REQUEST_GET_MSG == msg.arg1) {
            showProgessDialog(true);
        }
    }

    // 网络请求发生异常后的处理
    public void onHttpError(Message msg) {
        // The text shown is always netError, even when msg.obj carries system_maintenance or is
        // absent.
        stopProgressDialog();
        notiyDialog(netError, false);
    }


    /**
     * 获取http请求的结果
     *
     * @param ctx
     * @param url
     */
    public void getHttpsResponse(Context ctx, String url, String reqJson) {
        // Uses REQUEST_REGISTER, so no progress dialog opens. For GET the JSON is URL-encoded
        // twice and appended directly to url, so url must already end where the value belongs;
        // e.g. {"a":1} becomes %257B%2522a%2522%253A1%257D. For POST the unencoded JSON becomes
        // the request body.
        this.ctx = ctx;
        if (!this.checkNet()) return;
        try {
            if (!isPostRequest) {
                reqJson = URLEncoder
                        .encode(URLEncoder.encode(reqJson, "utf-8"), "utf-8");
                setOkhttpNet(url + reqJson, REQUEST_REGISTER);
            } else {
                setOkhttpPostNet(url, reqJson, REQUEST_REGISTER);
            }


        } catch (UnsupportedEncodingException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "UnsupportedEncodingException", e);
            }
        }


    }

    /**
     * isShow must not be null, since it is unboxed. A GET with isShow true uses REQUEST_GET_MSG;
     * every other case uses REQUEST_DEFAULT, so a dialog still opens, only without a message, even
     * when isShow is false.
     */
    public void getHttpsResponse(Context ctx, String url, String reqJson,
                                 Boolean isShow) {
        this.ctx = ctx;
        if (!this.checkNet()) return;

        try {
            // Encoding applies only to GET; POST bodies keep the raw JSON.
            if (!isPostRequest) {
                reqJson = URLEncoder
                        .encode(URLEncoder.encode(reqJson, "utf-8"), "utf-8");
            }
            if (isShow) {

                if (!isPostRequest) {
                    setOkhttpNet(url + reqJson, REQUEST_GET_MSG);
                } else {
                    setOkhttpPostNet(url, reqJson, REQUEST_DEFAULT);
                }
            } else {
                if (!isPostRequest) {
                    setOkhttpNet(url + reqJson, REQUEST_DEFAULT);
                } else {
                    setOkhttpPostNet(url, reqJson, REQUEST_DEFAULT);
                }
            }

        } catch (UnsupportedEncodingException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "UnsupportedEncodingException", e);
            }
        }

    }


    /**
     * Shown with isLoginOutMsg false, so this dialog does not register the login callback. msg.obj
     * is parsed with Gson first, and a reply that is not valid JSON throws from here.
     */
    public void onHttpSessionTimeOut(Message msg) {
        stopProgressDialog();
        if (msg != null) {
            String response = msg.obj != null ? msg.obj.toString() : null;
            BaseResponseParams base = new Gson().fromJson(response, BaseResponseParams.class);
            notiyDialog("登录超时，请重新登录", false);
        }

    }


    /**
     * Maps the server retCode to a dialog. A null msg shows netError with the relogin callback.
     * "2000" shows retMsg, or a default text when retMsg is empty, and "55" shows retMsg, both
     * with the relogin callback; "9988", "9987" and "1999" show nothing; "0018" depends on
     * funCode; any other code shows retMsg without relogin.
     */
    public void onHttpFailure(Message msg) {
        stopProgressDialog();

        if (msg == null) {
            notiyDialog(netError, true);
        }
        if (msg != null) {
            String dataString = null;
            if (msg.obj != null) {
                dataString = msg.obj.toString();
            }
            BaseResponseParams baseResponseParams = new Gson().fromJson(
                    dataString, BaseResponseParams.class);

            if (baseResponseParams != null && "2000".equals(baseResponseParams.getRetCode())) {// 弹框并回调重新登录
                if (TextUtils.isEmpty(baseResponseParams.getRetMsg())) {
                    notiyDialog("超时，请重新登录", true);
                } else {
                    notiyDialog(baseResponseParams.getRetMsg(), true);
                }

            } else if (baseResponseParams != null && "55".equals(baseResponseParams.getRetCode())) {
                notiyDialog(baseResponseParams.getRetMsg(), true);
            } else if ("9988".equals(baseResponseParams.getRetCode()) || "9987".equals(baseResponseParams.getRetCode())) {
                // 这两个返回码不提示
            } else if ("0018".equals(baseResponseParams.getRetCode())) {
                // funCode must parse as an int. Each list Integer is unboxed, so == compares
                // values: funCode "1001" matches and the message is shown without the relogin
                // callback, while "2001" matches none and relogin is offered.
                boolean offerRelogin = true;
                for (Integer funCode : noUserFunCode) {
                    if (funCode == Integer.parseInt(baseResponseParams.getFunCode())) {
                        offerRelogin = false;
                    }
                }
                if (offerRelogin) {
                    notiyDialog(baseResponseParams.getRetMsg(), true);
                } else
                    notiyDialog(baseResponseParams.getRetMsg(), false);

            } else if ("1999".equals(baseResponseParams.getRetCode())) {

            } else {
                notiyDialog(baseResponseParams.getRetMsg(), false);
            }
        }
    }


    /**
     * The setting persists for later getHttpsResponse calls until changed again; the multipart
     * postHttp methods do not read it.
     */
    public void setIspost(boolean isPost) {
        isPostRequest = isPost;
    }

    /**
     * Written by checkNet before it posts its runnable; a field rather than a local so the
     * runnable can read it.
     */
    private boolean connected;

    /**
     * ctx must be an Activity because of the cast below. connected is set before the runnable is
     * posted, and the runnable reads it when it runs on the UI thread.
     */
    private boolean checkNet() {
        // Starts false so a failed or throwing isConnect counts as no network.
        connected = false;
        if (isConnect(ctx)) {
            connected = true;
        }
        Activity activity = (Activity) ctx;
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // queues it, so the return value does not wait for the dialog.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!connected) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setMessage("亲，没有网络哦");
                    builder.setTitle("温馨提示");

                    // Choosing Settings opens the system settings screen and also finishes the
                    // calling Activity.
                    builder.setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    Intent intent;
                                    intent = new Intent(
                                            android.provider.Settings.ACTION_SETTINGS);
                                    ctx.startActivity(intent);
                                    ((Activity) ctx).finish();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();

                }
            }
        });
        return connected;
    }

    /**
     * True only when there is an active network that reports connected and is in state CONNECTED;
     * a missing service, no active network or any exception gives false.
     */
    private boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity
                        .getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }

    /**
     * 保存响应头中的 Set-Cookie
     *
     * @param urlConnection
     */
    private void setLocalCookies(HttpURLConnection urlConnection) {
        // Every Set-Cookie value is written under the same key, so after the loop only the last
        // one is kept; an absent or empty header leaves the stored cookie unchanged.
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        List<String> cookiesHeader = headerFields.get("Set-Cookie");
        List<String> cookieHeader = headerFields.get("Cookie");
        if (cookiesHeader != null && cookiesHeader.size() > 0) {
            // Save every Cookie
            for (String cookieItem : cookiesHeader) {
                saveCookie(cookieItem);
            }
        }
    }


    /**
     * @return 本地保存的 cookie，没有时为空串
     */
    private String getLocalCookies() {
        // A null from getCookei is turned into an empty string too.
        String sessionId = getCookei();

        if (sessionId == null) {
            return "";
        }
        return sessionId;
    }

    /**
     * Needs ctx to have been set by a request call; commit writes synchronously and replaces any
     * earlier cookie.
     */
    public void saveCookie(String cookei) {
        sdkcookiePreferences = ctx.getSharedPreferences("http",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sdkcookiePreferences.edit();
        editor.putString(COOKIE_PREFIX, cookei);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public String getCookei() {
        return ctx.getSharedPreferences("http",
                Context.MODE_PRIVATE).getString(COOKIE_PREFIX, "");
    }

    /**
     * Sends RESPONSE_START, then enqueues a GET on a new OkhttpHelper, whose client and call
     * belong to this request only. Callbacks run on an OkHttp thread, so results reach the dialogs
     * only through messages sent to this handler.
     */
    private void setOkhttpNet(String url, final int requestType) {
        Message msg = obtainMessage(RESPONSE_START);
        msg.arg1 = requestType;
        msg.obj = "";
        sendMessage(msg);
        try {
            OkhttpHelper okhttpHelper = new OkhttpHelper();
            Call call = okhttpHelper.getAsyHttp(url);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection errors, timeouts and cancellation arrive here; obj is set to
                    // system_maintenance, but onHttpError shows netError whatever obj holds.
                    Message message = obtainMessage(RESPONSE_ERROR);
                    message.obj = system_maintenance;
                    sendMessage(message);
                    if (!StringUtil.isEmpty(e.getMessage())) {
                        LogUtils.i(e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int responseCode = response.code();
                    // Any status other than 200, e.g. 500 or even 204, is an error; the response
                    // is closed because its body is never read.
                    if (responseCode != HttpStatus.SC_OK) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "responseCode" + responseCode);
                        }
                        response.close();
                        // The loading dialog is closed on the main thread, not on OkHttp's.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgressDialog();
                            }
                        });
                        Message message = obtainMessage(RESPONSE_ERROR);
                        message.obj = system_maintenance;
                        sendMessage(message);
                    } else {
                        // string() reads the whole body into memory and closes the response.
                        String jsonString = response.body().string();
                        BaseResponseParams baseResponseParams = null;
                        try {
                            // A malformed body, or JSON that is not an object, throws
                            // JsonParseException, which is caught and leaves the result null.
                            baseResponseParams = new Gson().fromJson(
                                    jsonString, BaseResponseParams.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                        // A null parse result, such as from an empty body or one that is not JSON,
                        // sends RESPONSE_ERROR with no obj; onHttpError still shows netError.
                        if (baseResponseParams == null) {
                            Message message = obtainMessage(RESPONSE_ERROR);
                            sendMessage(message);
                            return;
                        }
                        LogUtils.d(baseResponseParams.toString());

                        // Only retCode "0000" counts as success; e.g. "0018" goes out as
                        // RESPONSE_FAILURE with the raw JSON so onHttpFailure can parse it again.
                        // arg1 carries requestType to the handler.
                        if (!baseResponseParams.getRetCode().equals("0000")) {
                            Message message = obtainMessage(RESPONSE_FAILURE);
                            message.arg1 = requestType;
                            message.obj = jsonString;
                            sendMessage(message);
                        } else {
                            Message msg = obtainMessage(RESPONSE_SUCCESS);
                            msg.arg1 = requestType;
                            msg.obj = jsonString;
                            sendMessage(msg);//RESPONSE_SUCCESS是0
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Catches only what is thrown before enqueue returns, such as IllegalArgumentException
            // for a malformed URL; exceptions inside the callbacks do not reach it.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "NetworkErrorException", e);
            }
            stopProgressDialog();
            Message message = obtainMessage(RESPONSE_ERROR);
            message.obj = netError;
            sendMessage(message);
        }
    }

    /**
     * Same flow as setOkhttpNet but posts reqJson as the body with OkhttpHelper's JSON media type;
     * requestType reaches onHttpStart and the result messages through arg1.
     */
    private void setOkhttpPostNet(String url, String reqJson, final int requestType) {
        Message msg = obtainMessage(RESPONSE_START);
        msg.arg1 = requestType;
        msg.obj = "";
        sendMessage(msg);
        try {
            OkhttpHelper okhttpHelper = new OkhttpHelper();
            Call call = okhttpHelper.postAsynHttp(url, reqJson);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = obtainMessage(RESPONSE_ERROR);
                    message.obj = system_maintenance;
                    sendMessage(message);
                    if (!StringUtil.isEmpty(e.getMessage())) {
                        LogUtils.i(e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int responseCode = response.code();
                    if (responseCode != HttpStatus.SC_OK) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "responseCode" + responseCode);
                        }
                        response.close();
                        // The loading dialog is closed on the main thread, not on OkHttp's.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgressDialog();
                            }
                        });
                        Message message = obtainMessage(RESPONSE_ERROR);
                        message.obj = system_maintenance;
                        sendMessage(message);
                    } else {
                        String jsonString = response.body().string();
                        // As on the GET path, a body Gson cannot parse is turned into
                        // RESPONSE_ERROR instead of escaping onResponse.
                        try {
                            // Here the whole parse and dispatch sits in one try, so any exception
                            // after the body is read, not just JsonParseException, becomes
                            // RESPONSE_ERROR with no obj.
                            BaseResponseParams baseResponseParams = new Gson().fromJson(
                                    jsonString, BaseResponseParams.class);
                            if (baseResponseParams == null) {
                                Message message = obtainMessage(RESPONSE_ERROR);
                                sendMessage(message);
                                return;
                            }
                            LogUtils.d(baseResponseParams.toString());

                            if (!baseResponseParams.getRetCode().equals("0000")) {
                                Message message = obtainMessage(RESPONSE_FAILURE);
                                message.arg1 = requestType;
                                message.obj = jsonString;
                                sendMessage(message);
                            } else {
                                Message msg = obtainMessage(RESPONSE_SUCCESS);
                                msg.arg1 = requestType;
                                msg.obj = jsonString;
                                sendMessage(msg);//RESPONSE_SUCCESS是0
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Message message = obtainMessage(RESPONSE_ERROR);
                            sendMessage(message);
                        }
                    }
                }
            });

        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "NetworkErrorException", e);
            }
            stopProgressDialog();
            Message message = obtainMessage(RESPONSE_ERROR);
            message.obj = netError;
            sendMessage(message);
        }
    }

    /**
     * 启动progress 进度条
     */
    public void showProgessDialog(boolean isHasMsg) {
        // isHasMsg only matters when a new dialog is built; while one exists it is shown again as
        // it is. Nothing is shown for a null or finishing Activity, and exceptions are printed,
        // not thrown.
        try {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.createDialog(ctx, isHasMsg);
                    progressDialog.setMessage("正在加载中...");
                }
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null makes the next showProgessDialog build a fresh dialog.
     */
    public void stopProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gets a new MyDialog on each call; only with isLoginOutMsg true is this handler registered,
     * so MyDialog can call onClick. A null or finishing ctx shows nothing.
     */
    public void notiyDialog(String msg, boolean isLoginOutMsg) {
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            myDialog = MyDialog.getDialog(ctx, isLoginOutMsg, false);
            if (isLoginOutMsg) {
                myDialog.setOnClick(this);
            }
            myDialog.show(msg, "确定");
        }

    }

    @Override
    public void onClick(int which) {
        // which is ignored. NEW_TASK with CLEAR_TASK clears the task's existing activities before
        // LoginActivity starts, and the current Activity is finished as well.
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
        ((Activity) ctx).finish();
    }

}
