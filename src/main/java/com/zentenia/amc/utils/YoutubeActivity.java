/*
 * Shows a YouTube video in a WebView. onCreate reads a video URL from the KEY_VIDEO_ID extra,
 * splits off an optional "&t=" start time into skipSeconds, and extracts the id with
 * extractVideoId. It then calls loadPlayer with the display size in dp. loadPlayer enables
 * JavaScript and playback without a user gesture, then loads the HTML that buildEmbedHtml fills in
 * from a bundled asset.
 */
package com.zentenia.amc.utils;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class YoutubeActivity extends AppCompatActivity {
    static {
        // Loads the native library "commonkeys" once, when the class is initialized; if the
        // library cannot be found, initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("commonkeys");
    }

    private native String getYoutubeKey();

    RelativeLayout container;
    private String videoId = "";
    private String videoCode = "";
    private int videoTime;
    private int skipSeconds = 0;
    private WebView webView;

    // Regular expression for the format of a YouTube URL
    private String extractVideoId(String url) {
        // The match must start at the beginning of the URL and needs a "/": a URL ending
        // "/watch?v=abc123" yields "abc123", while a bare id with no "/" matches nothing and gives
        // "". Group 1 stops at the first character that is not a letter, digit, _ or -.
        String regex = "^(?:(?:\\w*.?://)?\\w*.?\\w*-?.?\\w*/(?:embed|e|v|watch|.*/)?" +
                "\\??(?:feature=\\w*\\.?\\w*)?&?(?:v=)?/?)([\\w\\d_-]+).*";
        Pattern compiledPattern = Pattern.compile(regex);
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Setting any WebViewClient keeps page navigation inside this WebView instead of handing it to
     * a browser; width and height arrive in dp.
     */
    private void loadPlayer(int width, int height) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webView.loadDataWithBaseURL("https://www.youtube.com", buildEmbedHtml(videoCode, width, height), "text/html","UTF-8", null);
    }

    /**
     * Sizes the buffer from available(), reads once, then replaces every occurrence of the literal
     * words videoCode, skipSeconds, mWidth and mHeight in that order. Returns null if the asset
     * cannot be opened or read.
     */
    private String buildEmbedHtml(String videoCode, int mWidth, int mHeight) {
        String data = null;
        AssetManager am = getAssets();
        try {
            InputStream inputStream = am.open("youtube_embeded_player.html");
            // get the size in bytes of the file
            int size = inputStream.available();

            // create a byte array to store the file data
            byte[] buffer = new byte[size];

            // read the byte array to the buffer
            inputStream.read(buffer);


            // convert the byte array to a string
            data = new String(buffer);
            data = data.replace("videoCode", videoCode);
            data = data.replace("skipSeconds", String.valueOf(skipSeconds));
            data = data.replace("mWidth", String.valueOf(mWidth));
            data = data.replace("mHeight", String.valueOf(mHeight));

            // close the input stream
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityYoutube);
        container = (RelativeLayout) findViewById(ResourceIds.playerContainer);
        if(savedInstanceState!=null){
            videoTime = savedInstanceState.getInt("KEY_VIDEO_TIME");
        }
        webView = (WebView) findViewById(ResourceIds.webView);

        Bundle extras = getIntent().getExtras();
        if(extras!=null && extras.containsKey("KEY_VIDEO_ID")){
            videoId = extras.getString("KEY_VIDEO_ID");
            // For "watch?v=abc&t=90s", videoId becomes "watch?v=abc" and "90s" gives 90. With
            // nothing after "&t=", split drops the trailing empty string, so arr has one element,
            // skip is null, and skipSeconds is 0.
            if(videoId.contains("&t=")) {
                String[] arr = videoId.split("&t=");
                videoId = arr[0];
                String skip = arr.length > 1 ? arr[1] : null;
                if(skip==null || skip.isEmpty()){
                    skipSeconds = 0;
                }else{
                    // Only a plain count of seconds, with or without "s", parses. Forms like
                    // "1m30s" throw NumberFormatException and start from the beginning.
                    try {
                        skipSeconds = Integer.parseInt(arr[1].replace("s",""));
                    } catch (NumberFormatException e) {
                        skipSeconds = 0;
                    }
                }
            }

            String code = extractVideoId(videoId);
            try {
                videoCode = code;
            }catch (Exception e){
                videoCode = "";
                e.printStackTrace();
            }
        }else {
            // finish() only requests the close; onCreate continues, so loadPlayer below still runs
            // with no video code.
            finish();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        float density  = displayMetrics.density;
        // Pixels divided by density give dp: 1080 px at density 2.75 gives 392, so the embed is
        // sized to the whole display.
        loadPlayer((int)(width/density),(int)(height/density));
    }

}
