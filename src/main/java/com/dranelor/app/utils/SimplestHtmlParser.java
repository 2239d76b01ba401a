package com.dranelor.app.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class SimplestHtmlParser {

    private SimplestHtmlParser() {
        //Private constructor to enforce use static access
    }

    @NonNull
    public static List<String> parseFlatUl(String html) {
        final List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(html)) {
            // The match is reluctant and does not cross line breaks. Several items on one line become
            // separate entries: "<li>a</li><li>b</li>" gives "a" and "b".
            Pattern pattern = Pattern.compile("<li>.*?</li>");
            Matcher matcher = pattern.matcher(html);
            while (matcher.find()) {
                try {
                    String str = matcher.group(0);
                    // Removes the found match and rescans the remaining text, so the loop ends
                    // once no match is left.
                    matcher = pattern.matcher(matcher.replaceFirst(""));
                    final String processedStr = str.replaceAll("<li>|</li>", "")
                            .replaceAll("<span>|</span>", "")
                            .replaceAll("<br\\s*?/>", "\n");
                    result.add(processedStr);
                } catch (Exception e) {
                    Timber.d(e, "Something went wrong");
                }
            }
        }
        return result;
    }
}
