/*
 * Drives a translation screen where the user types text, picks a direction with a radio group and
 * taps translate, which loads two web translation pages into WebViews and asks GptTranslator for a
 * third result. When a page finishes, PageLoadClient calls Parse cloud functions, wraps each
 * returned text in a javascript: URL, and that script calls back into HtmlBridge. HtmlBridge then
 * posts to uiHandler so the matching result EditText is filled on the main thread. Copy, speak,
 * clear, save and translate buttons all go through the one onClick, which also bumps a stored
 * click counter that paces interstitial ads. Ads are chosen in onCreateView from the is_huawei and
 * is_paid resource flags, and rootView must be inflated before any handler, bridge or async
 * callback touches it.
 */
package com.valrolia.englishamharic;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.Fragment;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.valrolia.english_amharictranslator.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One instance is the click listener for every button and the radio group's change listener, so
 * all screen events are told apart by view id inside the shared callbacks; the fragment is also
 * the init listener of the speech engine made in onCreate.
 */
public class AmharicTranslateFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, TextToSpeech.OnInitListener{

    /**
     * Copy buttons for the three result fields; onClick maps copy1, copy2 and copy3 to
     * resultText1, resultText2 and resultText3 in that order.
     */
    private Button copyButton1;
    private Button copyButton2;
    private Button copyButton3;

    private Intent result_intent = new Intent();
    private EditText originalText;
    private Button saveButton;
    private Button voiceButton1;
    private Button voiceButton2;
    private Button voiceButton3;
    private Button deleteButton;
    private RadioGroup languageRadioGroup;
    private RadioButton englishRadio;
    private RadioButton amharicRadio;
    private Button translateButton;
    private WebView googleWebView;
    /**
     * Created when the fragment object is constructed, so it is bound to the looper of the thread
     * that builds the fragment; the bridge methods post their view updates through it instead of
     * touching views directly.
     */
    final android.os.Handler uiHandler = new android.os.Handler();
    private WebView bingWebView;
    /**
     * Replaced in onCreateView by an engine whose own listener sets US English; speakText later
     * switches its language for each request.
     */
    private TextToSpeech speech;
    private WebView baiduWebView;


    /**
     * Set to true by showHTML and showHTML2 and only read for logging; nothing in this class
     * resets it to false.
     */
    boolean resultLoaded;
    /**
     * Number of showHTML calls so far; it is a fragment field, so every HtmlBridge instance shares
     * it.
     */
    private int htmlCount = 0;
    /**
     * Number of showHTML2 calls so far, kept apart from htmlCount so the two result fields are
     * filtered independently.
     */
    private int htmlCount2 = 0;
    /**
     * Filled by the load listener in loadAppLovinInterstitial when an interstitial arrives.
     */
    private com.applovin.sdk.AppLovinAd loadedAppLovinAd;

    /**
     * Created and preloaded only in the is_huawei branch of onCreateView, so it stays null in
     * other builds.
     */
    private com.applovin.adview.AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Set by the load callback on success and reset to null on failure; it stays null until a load
     * completes.
     */
    private InterstitialAd interstitialAd;
    /**
     * Inflated layout that every handler, bridge and async callback searches for result fields;
     * null until onCreateView runs.
     */
    View rootView;
    /**
     * Assigned only in the branch for builds that are neither is_huawei nor paid.
     */
    private LinearLayout adContainer;
    private AdView bannerAdView;


    /**
     * Requires arguments: getArguments() must return a Bundle, or the getString call throws. The
     * text under "string" is read into a local and not stored. A speech engine is started with
     * this fragment as its init listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle as_args = getArguments();
        String as_string = as_args.getString("string");
        speech = new TextToSpeech(requireActivity(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // here and the view is not attached; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_tab_host_fragment_1, null);



        // Each copy and voice button uses this fragment as its listener, and onClick tells them
        // apart by id.
        copyButton1 = rootView.findViewById(R.id.copy1);
        copyButton1.setOnClickListener(this);
        copyButton2 = rootView.findViewById(R.id.copy2);
        copyButton2.setOnClickListener(this);
        copyButton3 = rootView.findViewById(R.id.copy3);
        copyButton3.setOnClickListener(this);

        voiceButton1 = rootView.findViewById(R.id.voice1);
        voiceButton1.setOnClickListener(this);
        voiceButton2 = rootView.findViewById(R.id.voice2);
        voiceButton2.setOnClickListener(this);
        voiceButton3 = rootView.findViewById(R.id.voice3);
        voiceButton3.setOnClickListener(this);

        originalText = rootView.findViewById(R.id.originalText);
        saveButton = rootView.findViewById(R.id.save1);
        saveButton.setOnClickListener(this);
        translateButton = rootView.findViewById(R.id.translate);
        translateButton.setOnClickListener(this);
        deleteButton =  rootView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(this) ;

        // The change listener only logs radioButton1's state; the translation direction is read
        // from englishRadio when translate is tapped.
        languageRadioGroup = rootView.findViewById(R.id.RadioGroup);
        languageRadioGroup.setOnCheckedChangeListener(this);
        englishRadio = rootView.findViewById(R.id.radioButton1);
        amharicRadio = rootView.findViewById(R.id.radioButton2);

        // Each of the three WebViews gets JavaScript and DOM storage enabled, its own HtmlBridge
        // under a distinct global name (showHtml, showHtml2, showHtml3) that the scripts built in
        // PageLoadClient call, and its own PageLoadClient that fires those scripts when a page
        // finishes.
        googleWebView = rootView.findViewById(R.id.webView1);
        WebSettings settings = googleWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        googleWebView.addJavascriptInterface(new HtmlBridge(), "showHtml");
        googleWebView.setWebViewClient(new PageLoadClient());

        bingWebView = rootView.findViewById(R.id.webView2);
        WebSettings settings2 = bingWebView.getSettings();
        settings2.setJavaScriptEnabled(true);
        settings2.setDomStorageEnabled(true);
        bingWebView.addJavascriptInterface(new HtmlBridge(), "showHtml2");
        bingWebView.setWebViewClient(new PageLoadClient());

        baiduWebView = rootView.findViewById(R.id.webView3);
        WebSettings settings3 = baiduWebView.getSettings();
        settings3.setJavaScriptEnabled(true);
        settings3.setDomStorageEnabled(true);
        baiduWebView.addJavascriptInterface(new HtmlBridge(), "showHtml3");
        baiduWebView.setWebViewClient(new PageLoadClient());



        // Replaces the engine made in onCreate by shutting the old one down first, then building a
        // new one that sets US English once init reports any status other than ERROR.
        speech.shutdown();
        speech = new TextToSpeech(requireActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    speech.setLanguage(Locale.US);
                }
            }
        });
//広告ここから
        Resources res = getResources();
        // is_huawei takes precedence: when it is true AppLovin ads run whatever is_paid says;
        // otherwise Google Mobile Ads run only when is_paid is false, and a paid build loads no
        // ads at all.
        boolean isPaid = res.getBoolean(R.bool.is_paid);
        boolean isHuawei = res.getBoolean(R.bool.is_huawei);
        if(isHuawei){
            initAppLovinSdk();
            addAppLovinBanner(rootView);
            loadAppLovinInterstitial();
            // preload(null) starts loading a rewarded ad with no listener, so its load outcome is
            // not observed here.
            incentivizedAd = AppLovinIncentivizedInterstitial.create(requireActivity());
            incentivizedAd.preload(null);

        }else if (!isPaid) {
            // The adaptive banner is built in code and added to adaptiveContainer; its size is set
            // before loadAd and comes from the screen width in dp computed by createAdSize.
            adContainer = rootView.findViewById(R.id.adaptiveContainer);
            bannerAdView = new AdView(requireActivity());
            String bannerId = getString(R.string.bannerID);
            bannerAdView.setAdUnitId(bannerId);
            adContainer.addView(bannerAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            AdSize adSize = createAdSize();
            bannerAdView.setAdSize(adSize);
            bannerAdView.loadAd(adRequest);
            loadAdmobInterstitial();
        }
//広告ここまで
        ParseQuery query = ParseQuery.getQuery("Number");
        query.whereEqualTo("string", "downloadParse");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    Log.d("score", "Retrieved " + scoreList.size() + " scores");
                    int size = scoreList.size();
                    if (size == 1) {
                        showRecommendDialog();
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        // The floating button opens the PrivacyPolicy activity.
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("fab----push");
                Intent intent = new Intent(requireActivity(), com.valrolia.englishamharic.PrivacyPolicy.class);
               startActivity(intent);
            }
        });

        return  rootView;
    }

    /**
     * Converts the display width from pixels to dp and truncates it, e.g. 1080 px at density 2.625
     * gives 411.43, cast to 411 dp, which is passed for the current orientation's anchored
     * adaptive size.
     */
    private AdSize createAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        android.view.Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float scaleFactor = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        float adWidthPixels = widthPixels/scaleFactor;

        int adWidth = (int) adWidthPixels;
        //return AdSize
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(),adWidth);
    }

    // Preloads an AppLovin interstitial
    private void loadAppLovinInterstitial() {

        // Asks the shared AppLovin ad service for one interstitial; on success the ad is kept in
        // loadedAppLovinAd, and on failure the callback does nothing, leaving the field as it was.
        AppLovinSdk.getInstance( requireActivity() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAppLovinAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

    }

    /**
     * Only logs whether radioButton1 is checked after any change in the group.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radio1 = rootView.findViewById(R.id.radioButton1);
        Log.v("OnCheckedChanged", radio1.isChecked() ? "RadioButton : true" :"RadioButton : false");
    }

    /**
     * Stub for the CompoundButton listener interface; it does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Every click on a button wired here, including copy, voice, delete and save, increments
     * translateCount in default preferences before the switch runs, and the value read back as
     * second_cnt drives the interstitial check after the switch.
     */
    @Override
    public void onClick(View v) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(requireActivity());

        int translateCount = sp.getInt("translateCount", 0);
        // apply() updates the in-memory preferences at once, so the read on the next line already
        // sees the new value, e.g. 34 becomes 35.
        sp.edit().putInt("translateCount", translateCount + 1).apply();


        int second_cnt = sp.getInt("translateCount", 0);

        Resources res = getResources();
        boolean isHuawei = res.getBoolean(R.bool.is_huawei);
        boolean isPaid = res.getBoolean(R.bool.is_paid);
        switch (v.getId()) {
            case R.id.copy1:
                copyTextToClipboard(R.id.resultText1);
                break;
            case R.id.copy2:
                copyTextToClipboard(R.id.resultText2);
                break;
            case R.id.copy3:
                copyTextToClipboard(R.id.resultText3);
                break;
            // Marks the field red and opens the language picker; the speech itself happens in the
            // dialog's item handler.
            case R.id.voice1:
                final EditText resultText1 = rootView.findViewById(R.id.resultText1);
                resultText1.setTextColor(Color.RED);
                showLanguageDialog(resultText1);
                break;
            case R.id.voice2:
                final EditText resultText2 = rootView.findViewById(R.id.resultText2);
                resultText2.setTextColor(Color.RED);
                showLanguageDialog(resultText2);
                break;
            case R.id.voice3:
                final EditText resultText3 = rootView.findViewById(R.id.resultText3);
                resultText3.setTextColor(Color.RED);
                showLanguageDialog(resultText3);
                break;
            // Clears the source and all three result fields and restores the English-source
            // direction by checking englishRadio and unchecking amharicRadio.
            case R.id.delete:
                final int[] textIds = new int[]{
                        R.id.originalText,R.id.resultText1,R.id.resultText2,R.id.resultText3
                };
                for(int i = 0 ; i < textIds.length ; i++){
                    ((EditText) rootView.findViewById(textIds[i])).setText("");

                }
                englishRadio.setChecked(true);
                amharicRadio.setChecked(false);

                break;
            // Empty result fields are overwritten on screen with the literal text "null" before
            // saving, so no result slot is stored as an empty string; the record is the source
            // text followed by the three results.
            case R.id.save1:
                final EditText[] resultTexts = new EditText[5];
                final EditText originalTextView = rootView.findViewById(R.id.originalText);
                final int[] resultIds = new int[]{
                        R.id.resultText1,R.id.resultText2,R.id.resultText3
                };
                for(int i = 0 ; i < 3 ; i++){
                    resultTexts[i] = rootView.findViewById(resultIds[i]);
                    if(resultTexts[i].getText().toString().equals("")){
                        resultTexts[i].setText("null");
                    }
                }
                String[] historyEntry = new String[4];
                historyEntry[0] = originalTextView.getText().toString();
                for(int i = 0 ; i < 3 ; i++){
                    historyEntry[i+1] = resultTexts[i].getText().toString();
                }
                // Appends the four fields to the tab-joined StringItem value; records have no
                // separator of their own, only one tab between every field.
                saveHistory(historyEntry, "StringItem");
                // Switches the host's tabs to index 1; the activity must contain a FragmentTabHost
                // with id android.R.id.tabhost or this throws.
                FragmentTabHost tabHost = requireActivity().findViewById(android.R.id.tabhost);
                tabHost.setCurrentTab(1);

                // Two seconds after saving, an AppLovin interstitial is shown in is_huawei builds;
                // the handler is created on the click's main thread, so the Runnable runs there.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isHuawei) {
                            showAppLovinInterstitial();
                        }

                    }
                }, 2000);

                break;

            // Guards against repeated taps: the button is disabled here and re-enabled after five
            // seconds, both when the input is rejected and when a translation starts.
            case R.id.translate:
                if(!v.isEnabled()){
                    return;
                }
                v.setEnabled(false);
                EditText sourceText = rootView.findViewById(R.id.originalText);
                String originalTextString = sourceText.getText().toString();
                englishRadio = rootView.findViewById(R.id.radioButton1);
                amharicRadio= rootView.findViewById(R.id.radioButton2);
                // URLEncoder turns the text into form encoding, e.g. hello world becomes
                // hello+world; if encoding threw, encodedString would stay null and format would
                // insert the word null.
                String encodedString = null;
                try {
                    encodedString = URLEncoder.encode(originalTextString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int sourceLength = originalTextString.length();
                // Input must be 1 to 200 UTF-16 chars; an empty field or a 201-char paste shows
                // the length warning and returns before any load, which also skips the
                // interstitial check after the switch.
                if (sourceLength > 200 || sourceLength == 0) {
                    final String text = getResources().getString(R.string.text_length_warning);
                    Toast toast = Toast.makeText(requireActivity(), text, Toast.LENGTH_LONG);
                    toast.show();
                    final android.os.Handler retryHandler = new android.os.Handler();
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 5000);
                    return;
                }

                // The direction comes from englishRadio alone, with checked meaning English to
                // Amharic and unchecked the reverse, and the encoded text replaces %s in each
                // template.
                String googleURL = (englishRadio.isChecked()) ? "https://translate.google.com/?hl=en#en/am/%s" : "https://translate.google.com/?hl=en#am/en/%s";
                String bingURL = (englishRadio.isChecked()) ? "https://www.bing.com/translator/?text=%s&from=en&to=am" : "https://www.bing.com/translator/?text=%s&from=am&to=en";
                // Sends the same two URLs 35 times each; each page that finishes loading triggers
                // PageLoadClient.onPageFinished and its cloud calls. baiduWebView gets no URL
                // here.
                for(int j = 1 ; j <= 35 ; j++){
                    googleWebView.loadUrl(String.format(googleURL, encodedString));
                    bingWebView.loadUrl(String.format(bingURL, encodedString));
                }
                // Language arguments are name:code pairs in the same direction as the URLs.
                String sourceLanguage2 = (englishRadio.isChecked()) ? "English:en" : "Amharic:am";
                String targetLanguage2 = (englishRadio.isChecked()) ? "Amharic:am" : "English:en";
                final GptTranslator translator = new GptTranslator();
                // Writes the third result into resultText3 through rootView; a null result is only
                // logged and leaves the field unchanged.
                translator.translate(originalTextString,sourceLanguage2, targetLanguage2, "gpt-3.5-turbo", new GptTranslator.TranslationCallback() {
                    @Override
                    public void onTranslated(String translatedText) {
                        if (translatedText != null) {
                            Log.d("translatedText=====", translatedText);
                            EditText gptResultText = rootView.findViewById(R.id.resultText3);
                            gptResultText.setText(translatedText);
                        } else {
                            Log.e("TranslationError", "Translated text is null.");
                        }
                    }
                });

                // Shown centered for the long duration while results arrive asynchronously.
                final Toast toast = Toast.makeText(requireActivity(), "Now Loading(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the clicked button's window token.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                final android.os.Handler enableHandler = new android.os.Handler();
                enableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 5000);
                break;
        }
        // Reached after every branch except the translate early returns, though the counter was
        // already bumped for those clicks; in is_huawei builds an interstitial shows whenever the
        // count is a multiple of 35, e.g. 35, 70, 105.
        if (isHuawei&& second_cnt % 35 == 0) {
                showAppLovinInterstitial();

        }
    }

    /**
     * Called first in the is_huawei branch, before any AppLovin banner, interstitial or rewarded
     * ad is created or loaded.
     */
    private void initAppLovinSdk() {
                AppLovinSdk.initializeSdk(requireActivity());
    }

    /**
     * Inserts the banner as the first child of rootView, so the layout root must be a ViewGroup or
     * the cast throws; it fills the width and is 90 dp tall on tablets or 50 dp otherwise,
     * converted to pixels, e.g. 50 dp at density 3 is 150 px.
     */
    private void addAppLovinBanner(View rootView) {
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, requireActivity());

        ((ViewGroup)rootView).addView( adView, 0 );

        boolean isTablet = AppLovinSdkUtils.isTablet(requireActivity());
        int heightPx = AppLovinSdkUtils.dpToPx(requireActivity(), isTablet ? 90 : 50 );

        adView.setLayoutParams( new LinearLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );

        adView.loadNextAd();
    }

    /**
     * Builds a new interstitial dialog on each call and shows it at once; the click listener
     * ignores clicks.
     */
    private void showAppLovinInterstitial() {
        AppLovinInterstitialAdDialog inter = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(requireActivity()), requireActivity());

        inter.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {

            }

        });
        inter.show();
    }




    /**
     * The engine made in onCreate reports here and its status is ignored; the engine built in
     * onCreateView uses its own listener.
     */
    @Override
    public void onInit(int status) {

    }

    /**
     * Copies the field's whole text as plain text under the label "label" and turns the field red;
     * formatting with %s leaves the text unchanged.
     */
    private void copyTextToClipboard(int viewId) {
        EditText resultText = rootView.findViewById(viewId);
        String text = resultText.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", String.format("%s", text));
        clipboard.setPrimaryClip(clipData);
        resultText.setTextColor(Color.RED);
    }
    /**
     * Lists the names from R.array.languages; choosing one reads the field's text at that moment,
     * not when the dialog opened, and hands both to speakText.
     */
    private void showLanguageDialog(final EditText editText) {
        Resources res = getResources();
        final String[] langNames = res.getStringArray(R.array.languages);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        dialog.setTitle(getResources().getString(R.string.select_language)).setItems
                (langNames, (dialogInterface, which) -> {
                    String selectedLanguage = langNames[which];
                    String text = editText.getText().toString();
                    speakText(selectedLanguage, text);
                });

        dialog.create().show();
    }
    /**
     * Only the first two names in R.array.languages are spoken: index 0 selects English, index 1
     * selects the am locale, and any other name returns silently. Speech runs at 0.8 of normal
     * rate, and QUEUE_FLUSH drops anything still being spoken.
     */
    private void speakText(String language, String text) {
        if (language.equals(getResources().getStringArray(R.array.languages)[0])) {
            speech.setLanguage(Locale.ENGLISH);
        } else if (language.equals(getResources().getStringArray(R.array.languages)[1])) {
            speech.setLanguage(new Locale("am"));
        } else {
            return;
        }
        speech.setSpeechRate((float) 0.8);
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "TextToSpeechId");
    }
    /**
     * Reads the current value under keyName, appends each string after a tab unless the buffer is
     * still empty, and writes the result back with commit(), which blocks until stored. E.g. with
     * nothing stored and a, b, c, d the value becomes those four joined by tabs; saving e, f, g, h
     * next adds a tab and gives eight fields.
     */
    private void saveHistory(String[] strings, String keyName) {
        StringBuffer sb = new StringBuffer();
        String readResults = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getString(keyName, null);
        if (readResults != null) {
            sb.append(readResults);
        }
        for (String string : strings) {
            if (sb.length() != 0) {
                sb.append("\t");
            }
            sb.append(string);
        }
        //保存
        PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .edit()
                .putString(keyName, sb.toString())
                .commit();
    }

    /**
     * Loads one interstitial for the unit id in R.string.interstitialID; the result arrives
     * asynchronously and only sets interstitialAd.
     */
    public void loadAdmobInterstitial(){
        String interstitialId = getString(
                R.string.interstitialID);
        AdRequest adRequest = new AdRequest.Builder().build();

       InterstitialAd.load(requireActivity(), interstitialId,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                          interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;

                    }
                });
    }

    /**
     * Increments the START counter on every call and shows the OK/Cancel dialog only when the new
     * count is a multiple of five, e.g. on the 5th and 10th calls; the dialog is built before that
     * check either way.
     */
    public void showRecommendDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
        alertDialog.setTitle("Recommend(^^)");
        // ボタンと処理を記述
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        Resources res = getResources();
                        boolean isHuawei = res.getBoolean(R.bool.is_huawei);
                        if (isHuawei) {
                            // Which page opens depends on is_huawei; both go through ACTION_VIEW,
                            // so the system chooses the app that handles the link.
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.chinese_chinesetranslator");
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        } else {
                            Uri uri = Uri.parse("https://travel-blog.example/category/chinese/");
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        }
                        startActivity(intent);
                    }
                });

        // キャンセルボタン
        alertDialog.setNegativeButton("Cancel",null);

        String startCountKey = "START";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // 起動回数取得
        int count = preferences.getInt(startCountKey, 0);

        // 起動回数を取得最初は0のため0を返す
        count =  preferences.getInt(startCountKey, 0);

        //次に保存するので＋１する
        count = count + 1;

        // 再保存
        preferences.edit().putInt(startCountKey, count).commit();
        // Read back after commit(), so savedCount equals the count just written.
        int savedCount = preferences.getInt(startCountKey, 0);
        if(savedCount % 5 == 0){
            alertDialog.show();
        }


    }

    private class HtmlBridge {
        @JavascriptInterface
        public void showHTML(String html) {
            resultLoaded = true;
            htmlCount++;
            // Lets only odd calls through: with htmlCount now 1 the text is shown, with 2 the call
            // returns, with 3 it is shown again.
            if(htmlCount % 2 == 0) {
                return;
            }
            Log.d("html", html);
            Log.d("_isLoaded_Result", String.valueOf(resultLoaded));
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    EditText editText = rootView.findViewById(R.id.resultText1);
                    // Removes three span and wbr fragments before display; any other markup is
                    // shown as received.
                    String new_html = html.replace("<wbr><span title=\"\">","").replace("</span>","").replace("<span title=\"\">","");
                    System.out.println(new_html);
                    editText.setText(new_html);
                    Log.d("setText", html);
                }
            });

        }
        @JavascriptInterface
        public void showHTML2(String html2){
            resultLoaded = true;
            htmlCount2++;
            if(htmlCount2 % 2 == 0) {
                return;
            }
            Log.d("html", html2);
            Log.d("_isLoaded_Result", String.valueOf(resultLoaded));
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    EditText editText2 = rootView.findViewById(R.id.resultText2);
                    editText2.setText(html2);
                    Log.d("setText", html2);
                }
            });
        }

        @JavascriptInterface
        public void showHTML3(String html3){
            Log.d("html-----3", html3);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    EditText editText3 = rootView.findViewById(R.id.resultText3);
                    editText3.setText(html3);
                }
            });
        }
    }


    /**
     * One instance per WebView, but onPageFinished uses the three view fields rather than its view
     * argument, so a page finishing in any one view sends scripts to all three.
     */
    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished page starts 25 rounds of three cloud calls, up to 75 callbacks per
            // page; every successful callback loads one script into its own WebView.
            for(int m = 1 ; m <= 25 ; m++) {
                ParseCloud.callFunctionInBackground("googleResult2", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                    public void done(Object object, ParseException e) {
                        // A failed cloud call is dropped without any message.
                        if (e != null) {
                            return;
                        }
                        String googleScript = String.valueOf(object);
                        // Every < and > in the cloud result becomes an apostrophe, and the result
                        // is pasted unquoted as the argument, so the returned text must form a
                        // valid JavaScript expression after that swap.
                        googleScript = googleScript.replace("<", "'");
                        System.out.println(googleScript);
                        String client_html = googleScript.replace(">", "'");
                        System.out.println(client_html);
                        // Loading a javascript: URL runs the script in the current page, which
                        // calls the showHtml bridge registered in onCreateView and so reaches
                        // HtmlBridge.showHTML.
                        String js_html = "javascript:window.showHtml.showHTML(" + client_html + ");";
                        googleWebView.loadUrl(js_html);

                    }
                });
                ParseCloud.callFunctionInBackground("bingResult", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                    public void done(Object object1, ParseException e) {
                        if (e != null) {
                            return;
                        }
                        String bingScript = String.valueOf(object1);
                        bingScript = bingScript.replace("<", "'");
                        System.out.println(bingScript);
                        String client_html2 = bingScript.replace(">", "'");
                        System.out.println(client_html2);
                        String js_html2 = "javascript:window.showHtml2.showHTML2(" + client_html2 + ");";
                        bingWebView.loadUrl(js_html2);

                    }
                });

                ParseCloud.callFunctionInBackground("iPhoneElementsBaidu", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                    public void done(Object object2, ParseException e) {
                        if (e != null) {
                            return;
                        }
                        String baiduScript = String.valueOf(object2);
                        baiduScript = baiduScript.replace("<", "'");
                        System.out.println(baiduScript);
                        String client_html3 = baiduScript.replace(">", "'");
                        System.out.println(client_html3);
                        String js_html3 = "javascript:window.showHtml3.showHTML3(" + client_html3 + ");";
                        baiduWebView.loadUrl(js_html3);

                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error in any of the three views shows the same centered network message.
            if (googleWebView != null || bingWebView !=null||baiduWebView !=null) {
                final Toast toast = Toast.makeText(requireActivity(), "Error!!! You need Wi-Fi(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

}
