package com.vellenor.teacher.utils;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The rich-text (HTML) content of answers, comments and discussions: its pictures, its plain
 * text, and web views that show it in the app's style (pictures fit the width).
 */
public class HtmlStyle {
    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern MEDIA = Pattern.compile(
            "<(video|audio)[^>]*>[\\s\\S]*?</\\1\\s*>|<(video|audio|source)[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final String STYLE = "<style>body{margin:0;padding:0;word-wrap:break-word;font-size:16px;color:#333333;}"
            + "img,video{max-width:100%;height:auto;}</style>";

    /** The addresses of the content's pictures, in order; null when it has none. */
    public static List<String> getImg(String html) {
        if (StringUtil.isEmpty(html)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (Element img : Jsoup.parse(html).select("img[src]")) {
            list.add(img.attr("src"));
        }
        return list.isEmpty() ? null : list;
    }

    /** The content with its pictures taken out; "" for null. */
    public static String replaceImg(String html) {
        return html == null ? "" : IMG.matcher(html).replaceAll("");
    }

    /** The content with its pictures, videos and audio taken out; "" for null. */
    public static String removeImgAndVideoAndAudio(String html) {
        return html == null ? "" : MEDIA.matcher(replaceImg(html)).replaceAll("");
    }

    /** The content's text with every tag removed; entities such as &amp;nbsp; are left as they are. */
    public static String getHTMLStr(String html) {
        return html == null ? "" : TAG.matcher(html).replaceAll("").trim();
    }

    /** A new web view showing the content. */
    public static WebView getWebView(String html, Context context) {
        WebView webView = new WebView(context);
        setWebview(html, webView);
        return webView;
    }

    /** Shows the content in the given web view. */
    public static void setWebview(String html, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadDataWithBaseURL(null, "<html><head><meta charset=\"utf-8\">" + STYLE + "</head><body>"
                + (html == null ? "" : html) + "</body></html>", "text/html", "utf-8", null);
    }
}
