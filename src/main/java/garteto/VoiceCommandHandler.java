/*
 * Maps recognized speech to screens. The constructor builds a SpeechRecognizer and a free-form
 * recognition intent and attaches a SpeechListener. That listener's onResults passes the candidate
 * phrases to handleResults, which looks for a command phrase from commandMap inside each candidate
 * and opens the matching activity, or shows a toast when none matches. The listening flag is set
 * false when speech begins and true when results arrive.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.RecentActivty;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;

import java.util.ArrayList;
import java.util.HashMap;

public class VoiceCommandHandler {

    private Activity activity;
    private Intent recognizerIntent;
    private boolean listening= true;
    private String tag = VoiceCommandHandler.class.getSimpleName();

    /**
     * Keys are lowercase phrases matched by substring against lowercased candidates, and several
     * spoken forms lead to PaymentTabs.
     */
    private HashMap<String, Class> commandMap = new HashMap<String, Class>(){
        {
            put("open payto", PaymentTabs.class);
            put("open pay to", PaymentTabs.class);
            put("open report", NewReportGui.class);
            put("open recent", RecentActivty.class);
            put("open pay 2", PaymentTabs.class);


        }
    };

    public VoiceCommandHandler(Activity context){
        activity = context;

        initRecognizer();
    }

    private void initRecognizer(){
        SpeechRecognizer speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        // The free-form language model suits open phrases, and EXTRA_CALLING_PACKAGE identifies
        // this app to the recognizer service.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak Now");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());

        SpeechListener listener = new SpeechListener();
        speechRecognizer.setRecognitionListener(listener);

    }

    /**
     * Candidates are checked in the order the recognizer gave them, and the first one containing
     * any key wins: "Open Report Now" becomes "open report now" and opens NewReportGui. When one
     * candidate holds several keys, HashMap iteration order decides which one is used. A null list
     * returns with no toast, while an empty list shows the toast.
     */
    public void handleResults(ArrayList<String> matchedResult){

            Log.d(tag, "result = " + matchedResult);
            if (matchedResult == null) { return;}

        boolean matched = false;
        Class matchingClass = null;
        for (String result : matchedResult) {
            for (String key : commandMap.keySet()) {
                if (result.toLowerCase().contains(key)) {
                    matchingClass = commandMap.get(key);
                    matched = true;
                    break;
                }
            }
            if (matched) {
                break;
            }
        }
        if (matched) {
            activity.startActivity(new Intent(activity, matchingClass));
        } else {
            AppUtils2.showCenterToast((Context) activity, "Sorry, we were unable to filter your search, please try again");
        }
    }


    public class SpeechListener implements RecognitionListener {

        protected SpeechListener() { }

        @Override
        public void onReadyForSpeech(Bundle params) { Log.d(tag, "onReadyForSpeech");}
        @Override
        public void onBeginningOfSpeech() {
            Log.d(tag, "onBeginingOfSpeech");
            listening= false;
        }
        @Override
        public void onBufferReceived(byte[] buffer) { }
        @Override
        public void onEndOfSpeech() {Log.d(tag, "onEndOfSpeech");}
        @Override
        public void onError(int error) {

        }
        @Override
        public void onEvent(int eventType, Bundle params) { }
        @Override
        public void onPartialResults(Bundle partialResults) {

        }
        @Override
        public void onResults(Bundle results) {
            listening= true;
            // RESULTS_RECOGNITION holds the candidate phrases, which are passed on in the order
            // received.
            ArrayList<String> result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            Log.d(tag, "result = " + result);
            handleResults(result);
        }

        @Override
        public void onRmsChanged(float rmsdB) { }


    }



}
