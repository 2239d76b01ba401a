package com.dranelor.app.model.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Share data of a product: the subject, the text and the link handed to the share sheet.
 */
public class Share implements Serializable {

    private static final long serialVersionUID = 4113750361744524563L;

    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;

    public Share(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A share can be sent once it has a title, a text and an absolute link.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(text) && isAbsolute(url);
    }

    /**
     * Fills the missing title and text with the given ones, and turns a missing or relative link
     * into one on the web shop at webUrl.
     */
    public void normalize(String webUrl, String defaultTitle, String defaultText) {
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        if (!isAbsolute(url) && !TextUtils.isEmpty(webUrl)) {
            String path = url == null ? "" : url;
            if (webUrl.endsWith("/") && path.startsWith("/")) {
                path = path.substring(1);
            } else if (!webUrl.endsWith("/") && !path.isEmpty() && !path.startsWith("/")) {
                path = "/" + path;
            }
            url = webUrl + path;
        }
    }

    private static boolean isAbsolute(String link) {
        return link != null && (link.startsWith("http://") || link.startsWith("https://"));
    }
}
