/*
 * Builds and sends platform calls as HTTP GET. A subclass's setParams (GetVersionRequest is one)
 * calls getUrl, which fills the page template with URL-encoded values, puts the request domain in
 * front and appends a sign of the raw values. send reads url, so it must come after setParams.
 * send turns the outcome into the subclass's response through getResponse and records the elapsed
 * time; asyncSend runs send on the config's report executor and passes the result to a callback.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.callback.ICallback;
import com.open.platform.rrgsdk.config.IConfig;
import com.open.platform.rrgsdk.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 函 数 说 明：请求的基类，生成签名与 url，以 HTTP GET 发送并包装返回的数据
 */
public abstract class AbstractRequest implements IRequest {

    protected IConfig config;

    /**
     * 请求的路径与参数模板，由子类在 super(config) 之后设置
     */
    protected String page;

    /**
     * setParams 生成的请求 url
     */
    protected String url;

    public AbstractRequest(IConfig config) {
        this.config = config;
    }

    /**
     * 当前的 unix 时间戳（秒）
     */
    protected long getTimestamp() {
        // Integer division drops the milliseconds, so every call within the same second gives the
        // same value.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 当前的时间 yyyy-MM-dd HH:mm:ss
     */
    protected String getDateTime() {
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between the executor's threads; it formats in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 发送一个请求；连不上或 HTTP 状态不是 200 时返回失败的结果，不抛出异常
     */
    @Override
    public IResponse send() {
        long start = System.currentTimeMillis();
        String[] rtn;
        try {
            rtn = get();
        } catch (IOException e) {
            // Covers refused connections and timeouts, because SocketTimeoutException is an
            // IOException.
            config.getRecord().recordError("#REQUEST.ERROR:" + url, e);
            // The single element is the exception text, such as "java.net.ConnectException:
            // Connection refused"; the response then fails its length check and uses this text as
            // its error code.
            rtn = new String[]{e.toString()};
        }
        IResponse response = getResponse(rtn);
        // The time is set after the response is built, so it covers the connection, the read and
        // the JSON parsing in the constructor.
        response.setUseTime(System.currentTimeMillis() - start);
        if (response.isSuccess()) {
            // onSuccess runs only when the response succeeded, which needs the two-element array,
            // so data[1] is the body there.
            response.onSuccess(rtn);
        }
        config.getRecord().recordInfo("#REQUEST:" + url + " CODE:" + response.getErrorCode() + " USETIME:" + response.getUseTime());
        return response;
    }

    /**
     * @return 应答时 {HTTP 状态, 内容}，状态不是 200 时只有 {HTTP 状态}
     */
    private String[] get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Seconds become milliseconds; a timeout of 0 makes HttpURLConnection wait without limit.
        connection.setConnectTimeout(config.getTimeout() * 1000);
        connection.setReadTimeout(config.getTimeout() * 1000);
        try {
            int status = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK != status) {
                // The body is not read, so a 404 gives {"404"} and "404" becomes the error code.
                return new String[]{String.valueOf(status)};
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream, copying only the n bytes
            // filled on each pass.
            for (int n; -1 != (n = in.read(buffer)); ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response headers name.
            return new String[]{String.valueOf(status), new String(body.toByteArray(), StandardCharsets.UTF_8)};
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The callback runs on the executor thread before the future completes, so Future.get returns
     * only after onSuccess or onFail has finished. If the callback throws, get throws
     * ExecutionException instead of giving the response.
     */
    @Override
    public Future<IResponse> asyncSend(final ICallback callback) {
        return config.getReportService().submit(new Callable<IResponse>() {
            @Override
            public IResponse call() {
                IResponse response = send();
                if (response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
                return response;
            }
        });
    }

    /**
     * Each value becomes its String.valueOf text in a TreeSet, so the order of the arguments does
     * not matter, equal texts count once and null becomes "null". Sorting is by string, so
     * getSign("b", 10, 9) signs "109b" followed by the game key.
     */
    @Override
    public String getSign(Object... values) {
        TreeSet<String> set = new TreeSet<String>();
        for (Object value : values) {
            set.add(String.valueOf(value));
        }
        return createSign(set);
    }

    /**
     * 签名：按顺序连接各值，再接游戏密钥，取小写十六进制的 MD5
     */
    @Override
    public String createSign(TreeSet<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(value);
        }
        // The game key always comes last, after the sorted values.
        text.append(config.getGameKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives a 32-character
                // sign.
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this is turned into an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the result in url instead of returning it.
     */
    @Override
    public void getUrl(Object... params) {
        Object[] encoded = new Object[params.length];
        try {
            for (int i = 0; i < params.length; i++) {
                // Form encoding turns a space into "+" and ":" into "%3A"; a null param becomes
                // the text "null".
                encoded[i] = URLEncoder.encode(String.valueOf(params[i]), "UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The sign covers the raw params while the url carries their encoded forms. String.format
        // ignores extra params and throws MissingFormatArgumentException when there are fewer
        // params than %s in page.
        url = config.getRequestDomain() + String.format(page, encoded) + "&sign=" + getSign(params);
    }
}
