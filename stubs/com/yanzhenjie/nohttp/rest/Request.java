/**
 * Stand-in for the NoHttp library's Request (this project's own small replacement): url, method,
 * headers and parameters, sent over HttpURLConnection. Parameters go in the query string of a GET
 * and as a form body of a POST, in the order they were added.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.cookie.CookieStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {
    public int what;

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String[]> params = new ArrayList<>();

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Adds a parameter; null is sent as an empty string. */
    public void add(String name, String value) {
        params.add(new String[] {name, value == null ? "" : value});
    }

    /** Adds every entry as a parameter; null values are sent as empty strings, others as toString(). */
    public void add(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
    }

    protected abstract T parse(byte[] body);

    /** One HTTP exchange; throws when no answer came. */
    Response<T> send(int connectTimeout, int readTimeout, CookieStore cookieStore) throws IOException {
        StringBuilder query = new StringBuilder();
        for (String[] param : params) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param[0], "UTF-8"))
                    .append('=').append(URLEncoder.encode(param[1], "UTF-8"));
        }
        boolean post = method == RequestMethod.POST;
        String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        URI uri = URI.create(target);
        boolean cookies = cookieStore != null && cookieStore.enabled;

        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            headers.forEach(connection::setRequestProperty);
            String cookie = cookies ? cookieStore.cookieFor(uri) : null;
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (cookies) {
                cookieStore.save(uri, connection.getHeaderFields());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int len; in != null && (len = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, len);
                }
            }
            return new Response<>(code, parse(body.toByteArray()), null);
        } finally {
            connection.disconnect();
        }
    }
}
