/*
 * Decides whether a request URL contains any of the fragments in the filter list, using one
 * regular expression built once from that list; needFilter is the only query.
 */
package com.elrolor.hdbaselibrary.retrofit;

import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NeededFilterUrl {
    private static StringBuilder builder = new StringBuilder();
    public static String rule = ".";
    public static Pattern pattern = Pattern.compile(rule);
    public static List<String> filter = new ArrayList<>();

    static {
        // Runs once, at class initialization and after the field initializers, so only entries
        // already in filter at that moment shape pattern. Example: the entry "/api/v2/user"
        // becomes the rule ".*((/api/v[0-9_]+/user)).*", which matches that fragment anywhere in a
        // URL.
        if (filter != null && filter.size() > 0) {
            for (String filterItem : filter) {
                filterItem = filterItem.replaceAll("/v[0-9]+/", "/v[0-9_]+/");
                builder.append("(").append(filterItem).append(")|");
            }
            // Drops the trailing "|" left by the last alternative.
            builder.delete(builder.length() - 1, builder.length());
            LogUtils.w("FilterUrl", builder.toString());
            rule = ".*(" + builder + ").*";
            LogUtils.w("FilterUrl", "rule:" + rule);
            pattern = Pattern.compile(rule);
        }
    }

    public static boolean needFilter(String queryUrl) {
        try {
            Matcher matcher = pattern.matcher(queryUrl);
            // matches() must cover the whole URL. With the default rule "." it is true only for a
            // one-character string.
            boolean r = matcher.matches();
            LogUtils.w("FilterUrl", "is need to filter " + r);
            return r;
        } catch (Exception e) {
            // A null URL, or any other failure, counts as no match.
            return false;
        }
    }
}
