package com.jh.control;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PackageUtils {
    /** Writes the map as a form body: key=value pairs joined by '&', each part URL-encoded. */
    public static String mapToString(Map<String, ?> map) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return body.toString();
    }
}
