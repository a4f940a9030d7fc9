/*
 * Sends text to an OpenAI-style chat completions endpoint and delivers the reply on the main
 * thread. translate starts a new thread for each call. On that thread it cuts each language down
 * to the part before its colon and runs requestTranslation. The result, or null after an
 * exception, is posted to the main looper either way. requestTranslation sends a system message
 * naming the direction and a user message holding the text as a JSON POST, then returns the first
 * choice's content, trimmed.
 */
package com.valrolia.englishamharic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Translates through OpenAI's chat completions: base URL from OPENAI_BASE_URL, key from OPENAI_API_KEY. */
public class GptTranslator {

    public interface TranslationCallback {
        void onTranslated(String translatedText);
    }

    /** Languages come as "English:en"; the callback runs on the main thread, with null on any failure. */
    public void translate(String text, String sourceLanguage, String targetLanguage, String model,
                          TranslationCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String translated = null;
            try {
                // For "English:en" this sends "English"; a value without a colon is passed whole,
                // and a null language throws inside the try, so the callback gets null.
                translated = requestTranslation(text, sourceLanguage.split(":")[0],
                        targetLanguage.split(":")[0], model);
            } catch (Exception e) {
                Log.e("GptTranslator", "Translation failed", e);
            }
            // An effectively final copy, which the lambda below needs because translated is
            // reassigned above.
            String result = translated;
            mainHandler.post(() -> callback.onTranslated(result));
        }).start();
    }

    private static String requestTranslation(String text, String source, String target, String model)
            throws Exception {
        String baseUrl = System.getenv("OPENAI_BASE_URL");
        URL url = new URL((baseUrl != null ? baseUrl : "https://api.openai.com/v1") + "/chat/completions");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Bearer " + System.getenv("OPENAI_API_KEY"));
        JSONArray messages = new JSONArray()
                .put(new JSONObject().put("role", "system").put("content", "Translate the user's text from "
                        + source + " to " + target + ". Answer with the translation alone."))
                .put(new JSONObject().put("role", "user").put("content", text));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("model", model).put("messages", messages).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A non-200 status returns null without throwing, so translate hands null to the callback
        // just as it does after an exception.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            Log.e("GptTranslator", "HTTP " + connection.getResponseCode());
            return null;
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body in one piece; an empty body
            // throws NoSuchElementException, which translate catches.
            String answer = scanner.useDelimiter("\\A").next();
            // Reads choices[0].message.content from the reply; a missing key throws JSONException,
            // which also ends in a null result.
            return new JSONObject(answer).getJSONArray("choices").getJSONObject(0)
                    .getJSONObject("message").getString("content").trim();
        }
    }
}
