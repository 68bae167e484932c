/*
 * Converts an amount string of kyat, with an optional pya part after a dot, into Burmese number
 * words, shows one form through a TextSink and plays another as a chain of audio clips. Each speak
 * call resets the shared word fields, lets prepareSpeech cancel or keep the running SpeechTask,
 * builds display words with kyatToWords and pyaToWords and voice words with the short converters,
 * then passes the voice string to playVoice. The converters turn a number into digit words, and
 * the compose methods append place words onto shared text fields. SpeechTask plays one clip
 * sequence per known token and reports through PlaybackCallback and FinishListener.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversion results live in fields rather than locals. Each speak method resets them before
 * converting, and the compose methods read and append to those same fields, so one conversion has
 * to finish before the next starts on the same instance.
 */
public class NumberSpeaker {
    /**
     * Accumulators that the compose methods append to; kyatToWords and pyaToWords return their
     * final contents. resetState empties them at the start of every speak call, which keeps one
     * amount's words from running into the next.
     */
    private String kyatText,pyaText;
    /**
     * Working values for the digit loop: the amount is divided by ten until it reaches zero, and
     * the digit field holds each remainder on the way.
     */
    private Long kyatAmount,kyatDigit;
    private Long pyaAmount,pyaDigit;
    private TextSink textSink;
    /**
     * Digit words for the lowest five places, most significant first once the lists are reversed;
     * "zero" marks a place with no word.
     */
    private ArrayList<String> kyatDigitWords,pyaDigitWords;
    /**
     * Digits above the fifth place, moved here from the front of the digit list before composing,
     * so they are spoken first with the high-unit word after them.
     */
    private ArrayList<String> kyatHighWords,pyaHighWords;
    private Long kyatWordCount,pyaWordCount;
    private Context context;
    /**
     * Set only by bindCallback, when the TextSink object also implements PlaybackCallback; it
     * stays null otherwise and no per-clip reports are sent.
     */
    private PlaybackCallback playbackCallback=null;
    /**
     * Only the four-argument constructor sets it. When it is null the last clip triggers no finish
     * call, and prefix is not cleared after playback.
     */
    private FinishListener finishListener;
    /**
     * The most recent playback task: prepareSpeech inspects and cancels it, and isPlaying reads
     * its MediaPlayer. It is replaced each time playVoice starts playback.
     */
    private SpeechTask mSpeechTask=null;

    //Flag denote whether is speaking or not.
    private boolean completed= true;

    /**
     * Receives the display text, already passed through AppUtils2.toDisplayText, once for each
     * conversion that reaches showText.
     */
    public interface TextSink {
        void englishToBurmeseString(String string);
    }

    /**
     * Called once, after the clip for the final voice token has finished playing.
     */
    public interface FinishListener {
        void onSpeechFinished();
    }

    /**
     * Called after every clip. isFinished carries the completed field, which stays true while
     * later tokens remain and turns false once a clip of the final token has played.
     */
    public interface PlaybackCallback {
        void onCompleted(boolean isFinished);
    }

    /**
     * Leaves finishListener null, so the end of playback is reported only through
     * PlaybackCallback, and only if the sink implements it.
     */
    public NumberSpeaker(TextSink textSink, String utteranceId, Context context) {
        this.completed = true;
        this.context=context;
        this.textSink=textSink;
        bindCallback(textSink);
    }

    /**
     * Same set-up as the three-argument constructor, plus a FinishListener that hears about the
     * end of the whole clip sequence.
     */
    public NumberSpeaker(TextSink textSink, FinishListener finishListener, String utteranceId, Context context) {
        this.completed = true;
        this.context=context;
        this.textSink=textSink;
        this.finishListener=finishListener;
        bindCallback(textSink);
    }
    /**
     * The cast is how the optional PlaybackCallback is found. A sink that does not implement it
     * throws ClassCastException, which is swallowed and leaves the field null. A null sink casts
     * to null without error.
     */
    private void bindCallback(TextSink textSink){
        try {
            playbackCallback=(PlaybackCallback) textSink;
        }catch(Exception ex){

        }
    }
    /**
     * Creates fresh lists and zeroes the kyat and pya text, amounts and counts. The compose
     * methods append to kyatText and pyaText, so without this each result would start with the
     * previous amount's words. The short-converter fields are reset separately, inside
     * shortKyatToWords.
     */
    private  void resetState(){
        this.kyatDigitWords=new ArrayList<>();
        this.pyaDigitWords=new ArrayList<>();
        this.kyatHighWords=new ArrayList<>();
        this.pyaHighWords=new ArrayList<>();
        this.kyatText="";
        this.pyaText="";
        this.kyatAmount=(long)0;
        this.pyaAmount=(long)0;
        this.kyatDigit=(long)0;
        this.pyaDigit=(long)0;
        this.kyatWordCount=(long)0;
        this.pyaWordCount=(long)0;
    };

    /**
     * Spoken around the amount by playVoice and set only by speakWithAffixes. A non-empty prefix
     * also lets playback run while the voice preference is off. The prefix is cleared after the
     * final clip only when a FinishListener exists; the suffix keeps its value until the next
     * speakWithAffixes call.
     */
    private String prefix="", suffix="";
    //Speaks the amount with a prefix before it and a suffix after it
    public void speakWithAffixes(String prefix,String amount, String suffix){
        this.prefix=prefix;
        this.suffix=suffix;
        //Auto-enable setting to voice trigger
        AppPreferences.getInstance().put("voice",true);
        // speakAmount reads prefix and suffix only when it reaches playVoice, so they must be
        // assigned before this call, and the preference write above makes playVoice's preference
        // check pass.
        speakAmount(amount);
    }

    //Shows the amount text and plays the voice only when _turnedOnVoice is true
    public void speakAmountOptionally(String amount,boolean _turnedOnVoice) {
        // The untouched input is kept for SpeechTask.pendingText. prepareSpeech compares later
        // requests against this raw form, before any dot handling.
        String originalAmount=amount;

        // A new call counts as not finished until a clip of its last token plays; the SpeechTask
        // completion listener flips this flag.
        this.completed=true;
        // resetState runs before prepareSpeech, so even a call that is skipped or that only
        // cancels playback clears the previous words.
        resetState();
        boolean shouldContinue=prepareSpeech(amount);
        // With a task present, prepareSpeech returns false when the input is empty (after
        // cancelling the task) or when it equals, ignoring case, the amount the running task is
        // still playing.
        if(!shouldContinue){return;}

        String speakingAmount="";
        String kyatWords="";
        String toSpeakVoice="";
        // An empty string passes through without showing or playing anything; with no task present
        // prepareSpeech let it reach here.
        if(amount.length()!=0){
            try {
                // An amount that starts with a dot has every dot removed, so ".50" continues as
                // the whole number "50" and is spoken as kyat.
                if(amount.indexOf(".")==0)
                    amount=amount.replace(".","");
                // Only a dot that is still present after the step above selects the kyat-and-pya
                // path.
                if(amount.contains(".")){
                    // split drops trailing empty parts, so "12." gives one element, and reading
                    // index 1 throws ArrayIndexOutOfBoundsException, which only the outer catch
                    // handles; nothing is shown or played then. A third part, as in "1.2.3", is
                    // ignored.
                    String[] kyatpyaStr=amount.split("\\.");

                    long kyat=0,pya=0;
                    try{
                        // A part that is not a number leaves its value at 0, so "abc.50" is
                        // treated as 50 pya with no kyat.
                        kyat=Long.parseLong(kyatpyaStr[0]);
                    }catch (NumberFormatException ex){
                        //Number format is not correct but don't call anything now
                    }
                    try{
                        pya=Long.parseLong(kyatpyaStr[1]);
                    }catch (NumberFormatException ex){
                        //Number format is not correct but don't call anything now
                    }

                    // When both parts are zero, as in "0.00", the call ends silently with nothing
                    // shown and no task started.
                    if(kyat==0 && pya==0) return;
                    // Display words come from kyatToWords, whose spelling follows the language
                    // setting. Voice words come from shortKyatToWords, which does not read that
                    // setting, followed by the escaped token that clipMap maps to R.raw.kyat.
                    if(kyat!=0) {
                        kyatWords = kyatToWords(kyatpyaStr[0]);
                        // With the "mm" language, the display unit is the literal written here and
                        // the voice unit is the escaped token. Otherwise both use the escaped
                        // token, and the voice text is simply the display text.
                        if (isMyanmarLanguage()) {
                            speakingAmount = kyatWords + " ကျပ် ";
                            toSpeakVoice = shortKyatToWords(kyatpyaStr[0]) + " \u1000\u103a\u1015\u1039 ";
                        } else {
                            speakingAmount = kyatWords + " \u1000\u103a\u1015\u1039 ";
                            toSpeakVoice = speakingAmount;
                        }
                    }
                    // With kyat at 0, toSpeakVoice is still empty here, so the += below starts it
                    // with the pya voice words and the token that clipMap maps to R.raw.pya.
                    if(pya!=0) {
                        String pyaWords = pyaToWords(kyatpyaStr[1]);
                        if (kyat == 0) {//Speak only pya

                            toSpeakVoice += shortPyaToWords(kyatpyaStr[1]) + " \u103b\u1015\u102c\u1038";
                            if (isMyanmarLanguage())
                                speakingAmount += pyaWords + " \u1015\u103c\u102c\u1038";
                            else
                                speakingAmount += pyaWords + " \u103b\u1015\u102c\u1038";

                        } else {//Speak kyat and pya
                            String shortKyatWords = shortKyatToWords(kyatpyaStr[1]);
                            // The kyat-and-pya voice string is rebuilt from scratch, replacing the
                            // kyat-only voice text set above. Both parts go through
                            // shortKyatToWords, which clears its own fields on each call, so the
                            // two calls do not mix their digits.
                            toSpeakVoice = shortKyatToWords(kyatpyaStr[0]) + " \u1000\u103a\u1015\u1039 "
                                    + shortKyatToWords(kyatpyaStr[1]) + " \u103b\u1015\u102c\u1038";
                            if (isMyanmarLanguage())
                                speakingAmount = kyatWords + " ကျပ် " + pyaWords + " \u1015\u103c\u102c\u1038";
                            else
                                speakingAmount = kyatWords + " \u1000\u103a\u1015\u1039 " + shortKyatWords + " \u103b\u1015\u102c\u1038";

                        }
                    };
                    // The text is shown before playback starts, and it is shown even when the
                    // voice flag is false.
                    showText(speakingAmount);


                    // Only this flag gates playback at this level; playVoice still requires the
                    // voice preference or a non-empty prefix.
                    if(_turnedOnVoice)
                        playVoice(toSpeakVoice,originalAmount);


                }else {
                    //Speak only kyat
                    if (isMyanmarLanguage()) {
                        // The two-space gap before the unit stays in the display text. On the
                        // voice side playClips splits on runs of whitespace, so spacing does not
                        // change which clips play.
                        speakingAmount = kyatToWords(amount) + "  ကျပ်";
                        toSpeakVoice = shortKyatToWords(amount) + " \u1000\u103a\u1015\u1039";
                    } else {
                        speakingAmount = kyatToWords(amount) + " \u1000\u103a\u1015\u1039";
                    }

                    showText(speakingAmount);

                    if(_turnedOnVoice) {
                        // Outside "mm", toSpeakVoice was never filled in this branch, so the
                        // display string is what gets played.
                        String textToPlay = isMyanmarLanguage() ? toSpeakVoice : speakingAmount;

                        playVoice(textToPlay, originalAmount);
                    }

                }

            } catch (Exception e) {
                // A non-numeric amount without a dot throws NumberFormatException inside
                // kyatToWords before showText runs, so nothing is shown or played and no listener
                // is told.
                e.printStackTrace();
            }
        }

    }
    //Main function to send string to text sink which make the voice amount in correct format.
    public void speakAmount(String amount) {
        // Behaves like speakAmountOptionally with the voice flag fixed to true; playVoice still
        // applies the voice preference and the prefix check.
        String originalAmount=amount;

        this.completed=true;
        resetState();
        boolean shouldContinue=prepareSpeech(amount);
        if(!shouldContinue){return;}

        String speakingAmount="";
        String kyatWords="";
        String toSpeakVoice="";
        if(amount.length()!=0){
            try {
                if(amount.indexOf(".")==0)
                    amount=amount.replace(".","");
                if(amount.contains(".")){
                    String[] kyatpyaStr=amount.split("\\.");

                    long kyat=0,pya=0;
                    try{
                        kyat=Long.parseLong(kyatpyaStr[0]);
                    }catch (NumberFormatException ex){
                        //Number format is not correct but don't call anything now
                    }
                    try{
                        pya=Long.parseLong(kyatpyaStr[1]);
                    }catch (NumberFormatException ex){
                        //Number format is not correct but don't call anything now
                    }

                    if(kyat==0 && pya==0) return;
                    if(kyat!=0) {
                        kyatWords = kyatToWords(kyatpyaStr[0]);
                        if (isMyanmarLanguage()) {
                            speakingAmount = kyatWords + " ကျပ် ";
                            toSpeakVoice = shortKyatToWords(kyatpyaStr[0]) + " \u1000\u103a\u1015\u1039 ";
                        } else {
                            speakingAmount = kyatWords + " \u1000\u103a\u1015\u1039 ";
                            toSpeakVoice = speakingAmount;
                        }
                    }
                    if(pya!=0) {
                        String pyaWords = pyaToWords(kyatpyaStr[1]);
                        if (kyat == 0) {//Speak only pya

                            toSpeakVoice += shortPyaToWords(kyatpyaStr[1]) + " \u103b\u1015\u102c\u1038";
                            if (isMyanmarLanguage())
                                speakingAmount += pyaWords + " \u1015\u103c\u102c\u1038";
                            else
                                speakingAmount += pyaWords + " \u103b\u1015\u102c\u1038";

                        } else {//Speak kyat and pya
                            // When both parts are present, the pya digits are rendered with
                            // shortKyatToWords for voice, and for display when the language is not "mm".
                            String shortKyatWords = shortKyatToWords(kyatpyaStr[1]);
                            toSpeakVoice = shortKyatToWords(kyatpyaStr[0]) + " \u1000\u103a\u1015\u1039 "
                                    + shortKyatToWords(kyatpyaStr[1]) + " \u103b\u1015\u102c\u1038";
                            if (isMyanmarLanguage())
                                speakingAmount = kyatWords + " ကျပ် " + pyaWords + " \u1015\u103c\u102c\u1038";
                            else
                                speakingAmount = kyatWords + " \u1000\u103a\u1015\u1039 " + shortKyatWords + " \u103b\u1015\u102c\u1038";

                        }
                    };
                    showText(speakingAmount);

                    // Playback is always requested on this path, which is how speakWithAffixes
                    // reaches playVoice with its prefix and suffix.
                    playVoice(toSpeakVoice,originalAmount);


                }else {
                    //Speak only kyat
                    if (isMyanmarLanguage()) {
                        speakingAmount = kyatToWords(amount) + "  ကျပ်";
                        toSpeakVoice = shortKyatToWords(amount) + " \u1000\u103a\u1015\u1039";
                    } else {
                        speakingAmount = kyatToWords(amount) + " \u1000\u103a\u1015\u1039";
                    }

                    showText(speakingAmount);

                    // In "mm" mode the played text differs from the shown text, because it was
                    // built by shortKyatToWords rather than kyatToWords.
                    String textToPlay = isMyanmarLanguage() ? toSpeakVoice : speakingAmount;


                    playVoice(textToPlay, originalAmount);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Wraps the voice string in the affixes. With both set, the word "received" is first removed
     * from prefix, and the shortened value is stored back into the field, giving prefix, amount,
     * suffix. With only a prefix it gives prefix, amount. A suffix without a prefix is not added.
     */
    private void playVoice(String toSpeakVoice,String voiceText){
        if(!prefix.isEmpty()){
            if(!suffix.isEmpty()) {
                prefix=prefix.replace("received","");
                toSpeakVoice = prefix + " " + toSpeakVoice + " " + suffix;
            }
            else
                toSpeakVoice = prefix + " " + toSpeakVoice;
        }
        //Play voice clips when auto voice is on or there is a prefix string
        boolean canPlayVoiceClip=AppPreferences.getInstance().get("voice",false) || !prefix.isEmpty(); if(canPlayVoiceClip){
            // voiceText is the raw amount, kept as the task's pendingText so prepareSpeech can
            // recognise a repeated request. AsyncTask.execute runs tasks one at a time on a shared
            // serial executor, so a new task waits until a cancelled predecessor returns from
            // doInBackground.
            mSpeechTask=new SpeechTask(toSpeakVoice,voiceText);
            mSpeechTask.execute();
        }
    }
    /**
     * A null sink only skips the display step; playback does not depend on it.
     */
    private void showText(String speakingAmount){
        if(textSink!=null)
            textSink.englishToBurmeseString(AppUtils2.toDisplayText(speakingAmount));
    }
    /**
     * Decides whether a new request may go ahead, given the last SpeechTask. With no task it
     * always proceeds. With a task it cancels and proceeds when the text differs, cancels and
     * stops when the text is empty, and stops without cancelling when the same amount is still
     * pending. Any exception, such as a null argument, returns the value reached so far.
     */
    public boolean prepareSpeech(String toSpeak){
        boolean shouldContinue=false;
        if(mSpeechTask!=null){
            try {
                //If the previous task is speaking the same string, we skip this call.
                //Otherwise the previous task is cancelled and the new string is spoken.

                if (toSpeak.isEmpty()) {
                    mSpeechTask.cancel(true);
                    mSpeechTask.pendingText = "";
                    return false;
                }
                // Example: a task was started for "500" and "500" arrives again before any clip
                // completes. The texts match, nothing is cancelled, and the call returns false.
                // Once a clip completes, pendingText is "", so a repeat then cancels the task and
                // proceeds.
                if (!mSpeechTask.pendingText.equalsIgnoreCase(toSpeak)) {
                    mSpeechTask.pendingText = "";
                    mSpeechTask.cancel(true);
                    shouldContinue = true;
                }
            }catch(Exception ex){
                //Do nothing but return the current shouldContinue
            }
        }else shouldContinue=true;
        return shouldContinue;
    }
    /**
     * Builds display words for a whole-number string. Exact multiples of 1000 from 1000 to 9000
     * get fixed text. Other values are split into digit words, least significant first with % 10
     * and / 10, then reversed and passed to composeKyatText. The fixed cases assign kyatText while
     * the composed case appends to it, so kyatText must be empty first, which resetState ensures.
     */
    private String kyatToWords(String strAmount){
        // Long.parseLong throws NumberFormatException for non-digit text and for values beyond the
        // range of long; the caller's outer catch handles it.
        kyatAmount=Long.parseLong(strAmount);

       // Only these nine exact values take a fixed form; values such as 1500 or 10000 go through
       // the digit path below.
       if(kyatAmount==1000){
            if(isMyanmarLanguage())
                kyatText="တစ် ထောင်";
            else
                kyatText="တစ္ ေထာင္";
        }
        else if(kyatAmount==2000){
            if(isMyanmarLanguage())
                kyatText="နှစ် ထောင်";
            else
                kyatText="\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(kyatAmount==3000){
            if(isMyanmarLanguage())
                kyatText="သုံး ထောင်";
            else
                kyatText="သံုး ေထာင္";
        }
        else if(kyatAmount==4000){
            if(isMyanmarLanguage())
                kyatText="လေး ထောင်";
            else
                kyatText="ေလး ေထာင္";
        }
        else if(kyatAmount==5000){
            if(isMyanmarLanguage())
                kyatText="ငါး ထောင်";
            else
                kyatText="ငါး ေထာင္";
        }
        else if(kyatAmount==6000){
            if(isMyanmarLanguage())
                kyatText="ခြောက် ထောင်";
            else
                kyatText="ေျခာက္ ေထာင္";
        }
        else if(kyatAmount==7000){
            if(isMyanmarLanguage())
                kyatText="ခုနှစ် ထောင်";
            else
                kyatText="\u1001\u102f\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(kyatAmount==8000){
            if(isMyanmarLanguage())
                kyatText="ရှစ် ထောင်";
            else
                kyatText="ရွစ္ ေထာင္";
        }else if(kyatAmount==9000){
            if(isMyanmarLanguage())
                kyatText="ကိုး ထောင်";
            else
                kyatText="ကိုး ေထာင္";
        }

        else {
            // The do-while yields at least one digit, so "0" produces a single "zero" entry, which
            // composeKyatText turns into the zero word.
            do {
                kyatDigit = kyatAmount % 10;

                if (kyatDigit == 0) {
                    // The "zero" marker is never displayed: the compose methods skip places that
                    // hold it. Their == comparisons match because every marker is this same string
                    // literal.
                    kyatDigitWords.add("zero");
                } else if (kyatDigit == 1) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("တစ်");
                    else
                        kyatDigitWords.add("တစ္");
                } else if (kyatDigit == 2) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("နှစ်");
                    else
                        kyatDigitWords.add("\u108f\u103d\u1005\u1039");
                } else if (kyatDigit == 3) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("သုံး");
                    else
                        kyatDigitWords.add("သံုး");
                } else if (kyatDigit == 4) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("လေး");
                    else
                        kyatDigitWords.add("ေလး");
                } else if (kyatDigit == 5) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("ငါး");
                    else
                        kyatDigitWords.add("ငါး");
                } else if (kyatDigit == 6) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("ခြောက်");
                    else
                        kyatDigitWords.add("ေျခာက္");
                } else if (kyatDigit == 7) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("ခုနှစ်");
                    else
                        kyatDigitWords.add("\u1001\u102f\u108f\u103d\u1005\u1039");
                } else if (kyatDigit == 8) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("ရှစ်");
                    else
                        kyatDigitWords.add("ရွစ္");
                }
                else if (kyatDigit == 9) {
                    if(isMyanmarLanguage())
                        kyatDigitWords.add("ကိုး");
                    else
                        kyatDigitWords.add("ကိုး");
                }

                kyatAmount = kyatAmount / 10;

            } while (kyatAmount != 0);

            kyatWordCount = (long) kyatDigitWords.size();

            // Reversal puts the most significant digit first, which is the order the compose
            // methods use when they index places.
            Collections.reverse(kyatDigitWords);

            //If kyatDigitWords size is more than 5, it will have lakhs and crores, we will seperate them.
            if (kyatDigitWords.size()>5){
                // The loop runs size minus five times, each time moving the leading digit. For
                // 1234567 the list [1,2,3,4,5,6,7] gives high [1,2] and low [3,4,5,6,7].
                int digitWordsSize =kyatDigitWords.size();
                for(int i=0; i <= (digitWordsSize-6);i++){
                    kyatHighWords.add(kyatDigitWords.get(0));
                    kyatDigitWords.remove(0);
                }
                // The first call appends the high digits and the high-unit word to kyatText. The
                // second appends the low five digits after them and returns the whole string, so
                // the order of these two calls fixes the word order.
                kyatText = composeKyatText(kyatHighWords,true);
                kyatText = composeKyatText(kyatDigitWords,false);
            }else kyatText = composeKyatText(kyatDigitWords,false);




        }
        return  kyatText;
    }

    /**
     * True only when the "lang" preference equals "mm", ignoring case; the default "my" and any
     * other value select the alternate spellings. The preference is read again on every call.
     */
    private boolean isMyanmarLanguage() {
        return AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("mm");
    }

    /**
     * Mirrors kyatToWords for the pya part, using the pya fields and composePyaText. The pya
     * string is parsed as an integer, so "05" and "5" both give 5.
     */
    private String pyaToWords(String strAmount){
        pyaAmount=Long.parseLong(strAmount);

        // The same exact-thousand shortcut applies; a pya part this large comes from input such as
        // "1.5000".
        if(pyaAmount==1000){
            if(isMyanmarLanguage())
                pyaText="တစ် ထောင်";
            else
                pyaText="တစ္ ေထာင္";
        }
        else if(pyaAmount==2000){
            if(isMyanmarLanguage())
                pyaText="နှစ် ထောင်";
            else
                pyaText="\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(pyaAmount==3000){
            if(isMyanmarLanguage())
                pyaText="သုံး ထောင်";
            else
                pyaText="သံုး ေထာင္";
        }
        else if(pyaAmount==4000){
            if(isMyanmarLanguage())
                pyaText="လေး ထောင်";
            else
                pyaText="ေလး ေထာင္";
        }
        else if(pyaAmount==5000){
            if(isMyanmarLanguage())
                pyaText="ငါး ထောင်";
            else
                pyaText="ငါး ေထာင္";
        }
        else if(pyaAmount==6000){
            if(isMyanmarLanguage())
                pyaText="ခြောက် ထောင်";
            else
                pyaText="ေျခာက္ ေထာင္";
        }
        else if(pyaAmount==7000){
            if(isMyanmarLanguage())
                pyaText="ခုနှစ် ထောင်";
            else
                pyaText="\u1001\u102f\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(pyaAmount==8000){
            if(isMyanmarLanguage())
                pyaText="ရှစ် ထောင်";
            else
                pyaText="ရွစ္ ေထာင္";
        }else if(pyaAmount==9000){
            if(isMyanmarLanguage())
                pyaText="ကိုး ထောင်";
            else
                pyaText="ကိုး ေထာင္";
        }

        else {
            // Same digit loop as in kyatToWords, writing into pyaDigitWords.
            do {
                pyaDigit = pyaAmount % 10;

                if (pyaDigit == 0) {
                    pyaDigitWords.add("zero");
                } else if (pyaDigit == 1) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("တစ်");
                    else
                        pyaDigitWords.add("တစ္");
                } else if (pyaDigit == 2) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("နှစ်");
                    else
                        pyaDigitWords.add("\u108f\u103d\u1005\u1039");
                } else if (pyaDigit == 3) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("သုံး");
                    else
                        pyaDigitWords.add("သံုး");
                } else if (pyaDigit == 4) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("လေး");
                    else
                        pyaDigitWords.add("ေလး");
                } else if (pyaDigit == 5) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("ငါး");
                    else
                        pyaDigitWords.add("ငါး");
                } else if (pyaDigit == 6) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("ခြောက်");
                    else
                        pyaDigitWords.add("ေျခာက္");
                } else if (pyaDigit == 7) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("ခုနှစ်");
                    else
                        pyaDigitWords.add("\u1001\u102f\u108f\u103d\u1005\u1039");
                } else if (pyaDigit == 8) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("ရှစ်");
                    else
                        pyaDigitWords.add("ရွစ္");
                }
                else if (pyaDigit == 9) {
                    if(isMyanmarLanguage())
                        pyaDigitWords.add("ကိုး");
                    else
                        pyaDigitWords.add("ကိုး");
                }

                pyaAmount = pyaAmount / 10;

            } while (pyaAmount != 0);

            pyaWordCount = (long) kyatDigitWords.size();

            // Reversal gives the most-significant-first order that composePyaText indexes by
            // place.
            Collections.reverse(pyaDigitWords);

            //If pyaDigitWords size is more than 5, it will have lakhs and crores, we will seperate them.
            if (pyaDigitWords.size()>5){
                // Same high and low split as for kyat: size minus five leading digits become the
                // high part.
                int digitWordsSize =pyaDigitWords.size();
                for(int i=0; i <= (digitWordsSize-6);i++){
                    pyaHighWords.add(pyaDigitWords.get(0));
                    pyaDigitWords.remove(0);
                }
                // Appended in the same order as for kyat: the high part with its unit word first,
                // then the low five digits.
                pyaText = composePyaText(pyaHighWords,true);
                pyaText = composePyaText(pyaDigitWords,false);
            }else pyaText = composePyaText(pyaDigitWords,false);




        }
        return  pyaText;
    }


    /**
     * Appends words for a list of one to five digit words, most significant first, to kyatText and
     * returns it. A place word follows each non-zero digit, and places holding "zero" are skipped.
     * Example: [2,zero,5] gives the word for 2, a space, the hundred word, then the word for 5. A
     * longer list matches no branch and adds only the optional high-unit word.
     */
    private String composeKyatText(ArrayList<String> digitWords, boolean hasHighValues){
        // Five digits: ten-thousands, thousands, hundreds, tens and units, in that order.
        if(digitWords.size() == 5 ){
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Ten Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);
                        kyatText += " ";
                        if(isMyanmarLanguage())
                            kyatText += "သောင်း";
                        else
                            kyatText += "ေသာင္း";
                        kyatText += " ";
                    }
                }else if (i == 1){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        // The thousand word has two forms: one when the hundreds, tens and units
                        // are all zero, as in 25000, and the other when any lower digit follows,
                        // as in 25300.
                        if (digitWords.get(2).equals("zero")&& digitWords.get(3).equals("zero") && digitWords.get(4).equals("zero")){
                        kyatText += digitWords.get(i);
                        kyatText += " ";
                        if(isMyanmarLanguage())
                            kyatText += "ထောင်";
                        else
                            kyatText += "ေထာင္";
                        kyatText += " ";
                    }
                    else {
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ထောင့်";
                            else
                                kyatText += "ေထာင့္";
                            kyatText += " ";
                        }
                    }
                }else if (i == 2){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);
                        kyatText += " ";
                        if(isMyanmarLanguage())
                            kyatText += "ရာ";
                        else
                            kyatText += "ရာ";
                        kyatText += " ";
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        // Likewise, the tens word has one form when the units digit is zero, as in
                        // 50, and another when a units digit follows, as in 55.
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ်";
                            else
                                kyatText += "ဆယ္";
                            kyatText += " ";
                        }else{
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ့်";
                            else
                                kyatText += "ဆယ့္";
                            kyatText += " ";
                        }
                    }
                }else if (i == 4){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        // The units digit is appended without a trailing space, so it ends this
                        // part of the text.
                        kyatText += digitWords.get(i);
                    }
                }

            }
            if(kyatText.contains("null")){
                kyatText = kyatText.replace("null","");
            }
            else kyatText = kyatText.replace("","");



        }else if (digitWords.size() == 4 ){
            // Four digits use only the thousand form that comes before lower digits. Exact
            // thousands from 1000 to 9000 are answered in kyatToWords before this point, but a
            // four-digit high part, such as the front of 123400000, also passes through here.
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);
                        kyatText += " ";
                        if(isMyanmarLanguage())
                            kyatText += "ထောင့်";
                        else
                            kyatText += "ေထာင့္";
                        kyatText += " ";
                    }
                }else if (i == 1){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);
                        kyatText += " ";
                        if(isMyanmarLanguage())
                            kyatText += "ရာ";
                        else
                            kyatText += "ရာ";
                        kyatText += " ";
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ်";
                            else
                                kyatText += "ဆယ္";
                            kyatText += " ";
                        }else{
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ့်";
                            else
                                kyatText += "ဆယ့္";
                            kyatText += " ";
                        }
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);

                    }
                }

            }

            if(kyatText.contains("null")){
                kyatText = kyatText.replace("null","");
            }
            else kyatText = kyatText.replace("","");



        }else if (digitWords.size() == 3 ){
            // Three digits: hundreds, tens, units. For 305 this gives the word for 3 and the
            // hundred word, skips the zero tens, and ends with the word for 5.
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);
                        kyatText += " ";
                        if(isMyanmarLanguage())
                            kyatText += "ရာ";
                        else
                            kyatText += "ရာ";
                        kyatText += " ";
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ်";
                            else
                                kyatText += "ဆယ္";
                            kyatText += " ";
                        }else{
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ့်";
                            else
                                kyatText += "ဆယ့္";
                            kyatText += " ";
                        }
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);

                    }
                }

            }

            if(kyatText.contains("null")){
                kyatText = kyatText.replace("null","");
            }
            else kyatText = kyatText.replace("","");



        }else if (digitWords.size() == 2 ){
            // Two digits: tens and units. For 14 the tens word takes the form used before a units
            // digit; for 40 it takes the form used when the units digit is zero.
            for(int i=0; i< digitWords.size();i++){
                if (i == 0){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ်";
                            else
                                kyatText += "ဆယ္";
                            kyatText += " ";
                        }else{
                            kyatText += digitWords.get(i);
                            kyatText += " ";
                            if(isMyanmarLanguage())
                                kyatText += "ဆယ့်";
                            else
                                kyatText += "ဆယ့္";
                            kyatText += " ";
                        }
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        kyatText += digitWords.get(i);

                    }
                }

            }

            if(kyatText.contains("null")){
                kyatText = kyatText.replace("null","");
            }
            else kyatText = kyatText.replace("","");



        }else if (digitWords.size() == 1 ){
                // A lone zero replaces kyatText with the zero word instead of appending. Only the
                // input "0" reaches it, since a dotted amount with zero kyat skips kyatToWords.
                if (digitWords.get(0) == "zero"){
                    if(isMyanmarLanguage())
                        kyatText =" သုည ";
                    else
                        kyatText =" သုည ";
                }
                else {
                    kyatText += digitWords.get(0);
                    kyatText += " " ;
                    kyatText += " ";
                }


            if(kyatText.contains("null")){
                kyatText = kyatText.replace("null","");
            }
            else kyatText = kyatText.replace("","");


        }
        // Set only for the high part, so the unit word comes after the high digits and before the
        // low five.
        if(hasHighValues) {
            if(isMyanmarLanguage())
                kyatText += " သိန်း ";
            else
                kyatText += " သိန္း ";
        }

        return kyatText;
    }

    /**
     * Same place logic as composeKyatText, applied to pyaText. There are two differences: in
     * five-digit lists the thousand word always takes the form used before lower digits, and a
     * lone zero appends a space rather than the zero word.
     */
    private String composePyaText(ArrayList<String> digitWords, boolean hasHighValues){
        if(digitWords.size() == 5 ){
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Ten Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);
                        pyaText += " ";
                        if(isMyanmarLanguage())
                            pyaText += "သောင်း";
                        else
                            pyaText += "ေသာင္း";
                        pyaText += " ";
                    }
                }else if (i == 1){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);
                        pyaText += " ";
                        if(isMyanmarLanguage())
                            pyaText += "ထောင့်";
                        else
                            pyaText += "ေထာင့္";
                        pyaText += " ";
                    }
                }else if (i == 2){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);
                        pyaText += " ";
                        if(isMyanmarLanguage())
                            pyaText += "ရာ";
                        else
                            pyaText += "ရာ";
                        pyaText += " ";
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ်";
                            else
                                pyaText += "ဆယ္";
                            pyaText += " ";
                        }else{
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ့်";
                            else
                                pyaText += "ဆယ့္";
                            pyaText += " ";
                        }
                    }
                }else if (i == 4){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);

                    }
                }

            }
            if(pyaText.contains("null")){
                pyaText = pyaText.replace("null","");
            }
            else pyaText = pyaText.replace("","");



        }else if (digitWords.size() == 4 ){
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);
                        pyaText += " ";
                        if(isMyanmarLanguage())
                            pyaText += "ထောင့်";
                        else
                            pyaText += "ေထာင့္";
                        pyaText += " ";
                    }
                }else if (i == 1){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);
                        pyaText += " ";
                        if(isMyanmarLanguage())
                            pyaText += "ရာ";
                        else
                            pyaText += "ရာ";
                        pyaText += " ";
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ်";
                            else
                                pyaText += "ဆယ္";
                            pyaText += " ";
                        }else{
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ့်";
                            else
                                pyaText += "ဆယ့္";
                            pyaText += " ";
                        }
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);

                    }
                }

            }

            if(pyaText.contains("null")){
                pyaText = pyaText.replace("null","");
            }
            else pyaText = pyaText.replace("","");



        }else if (digitWords.size() == 3 ){
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);
                        pyaText += " ";
                        if(isMyanmarLanguage())
                            pyaText += "ရာ";
                        else
                            pyaText += "ရာ";
                        pyaText += " ";
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ်";
                            else
                                pyaText += "ဆယ္";
                            pyaText += " ";
                        }else{
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ့်";
                            else
                                pyaText += "ဆယ့္";
                            pyaText += " ";
                        }
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);

                    }
                }

            }

            if(pyaText.contains("null")){
                pyaText = pyaText.replace("null","");
            }
            else pyaText = pyaText.replace("","");



        }else if (digitWords.size() == 2 ){
            for(int i=0; i< digitWords.size();i++){
                if (i == 0){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ်";
                            else
                                pyaText += "ဆယ္";
                            pyaText += " ";
                        }else{
                            pyaText += digitWords.get(i);
                            pyaText += " ";
                            if(isMyanmarLanguage())
                                pyaText += "ဆယ့်";
                            else
                                pyaText += "ဆယ့္";
                            pyaText += " ";
                        }
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        pyaText += digitWords.get(i);

                    }
                }

            }

            if(pyaText.contains("null")){
                pyaText = pyaText.replace("null","");
            }
            else pyaText = pyaText.replace("","");



        }else if (digitWords.size() == 1 ){
            if (digitWords.get(0) == "zero"){
                pyaText += " ";
            }
            else {
                pyaText += digitWords.get(0);
                pyaText += " " ;
                pyaText += " ";
            }


            if(pyaText.contains("null")){
                pyaText = pyaText.replace("null","");
            }
            else pyaText = pyaText.replace("","");


        }
        // Same high-unit handling as composeKyatText, appended after the high pya digits.
        if(hasHighValues) {
            if(isMyanmarLanguage())
                pyaText += " သိန်း ";
            else
                pyaText += " သိန္း ";
        }

        return pyaText;
    }

    /**
     * Reports only the most recent task's current MediaPlayer. A released player throws
     * IllegalStateException, which is read here as not playing, so between clips this can return
     * false while a sequence is still in progress.
     */
    public boolean isPlaying(){
        if(mSpeechTask!=null) {
            if (mSpeechTask.mediaPlayer != null) {
                try {
                    return mSpeechTask.mediaPlayer.isPlaying();
                } catch (IllegalStateException ex) {
                    return false;
                }
            }
        }
        return false;
    }
    /**
     * Plays the voice string as a chain of raw clips on the AsyncTask background thread, waiting
     * for each clip before starting the next. As an inner class it reads the outer context,
     * completed, prefix and the listeners directly.
     */
    @SuppressLint("StaticFieldLeak")
    class SpeechTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Maps each token to its clip resource ids. LinkedHashMap keeps insertion order, and the
         * list per key lets one token play several clips in sequence.
         */
        Map<String, List<Integer>> clipMap;
        String text;
        /**
         * The raw amount this task was started for. prepareSpeech compares it with new requests,
         * and clearing it to "" marks the request as no longer pending.
         */
        String pendingText = "";
        /**
         * Replaced for each clip, so it refers to the latest player; isPlaying and releasePlayer
         * read it from outside the loop.
         */
        public MediaPlayer mediaPlayer;

        /**
         * Builds the token table each time a task is created. Only tokens that exactly match a key
         * after whitespace splitting produce sound.
         */
        SpeechTask(String text,String pendingText)
        {
            this.text = text;
            this.pendingText = pendingText;
            clipMap = new LinkedHashMap<String, List<Integer>>();

            // Keys must match the voice words exactly. Changing a spelling in the short
            // converters, or a unit string in the speak methods, needs the matching key here
            // changed too, or that word plays nothing.
            addClip(clipMap,"\u1010\u1005\u1039",new Integer(R.raw.one));
            addClip(clipMap,"\u108f\u103d\u1005\u1039",new Integer(R.raw.two));
            addClip(clipMap,"\u101e\u1036\u102f\u1038",new Integer(R.raw.three));
            addClip(clipMap,"\u1031\u101c\u1038",new Integer(R.raw.four));
            addClip(clipMap,"ငါး",new Integer(R.raw.five));
            addClip(clipMap,"\u1031\u103b\u1001\u102c\u1000\u1039",new Integer(R.raw.six));
            addClip(clipMap,"\u1001\u102f\u108f\u103d\u1005\u1039",new Integer(R.raw.seven));
            addClip(clipMap,"\u101b\u103d\u1005\u1039",new Integer(R.raw.eight));
            addClip(clipMap,"ကိုး",new Integer(R.raw.nine));
            addClip(clipMap,"\u1006\u101a\u1037\u1039",new Integer(R.raw.ten));
            addClip(clipMap,"ရာ",new Integer(R.raw.hundred));
            addClip(clipMap,"\u1031\u1011\u102c\u1004\u1037\u1039",new Integer(R.raw.thousand));
            addClip(clipMap,"\u1031\u101e\u102c\u1004\u1039\u1038",new Integer(R.raw.ten_thousand));
            addClip(clipMap,"\u101e\u102d\u1014\u1039\u1038",new Integer(R.raw.lakh));
            addClip(clipMap,"\u101e\u1014\u1039\u1038",new Integer(R.raw.million));
            addClip(clipMap,"\u1000\u102f\u1031\u100b",new Integer(R.raw.crore));
            addClip(clipMap,"\u1031\u1011\u102c\u1004\u1039",new Integer(R.raw.thousandtoninethousand));
            addClip(clipMap,"\u1006\u101a\u1039",new Integer(R.raw.ten_to_ninety));
            addClip(clipMap,"\u1000\u103a\u1015\u1039",new Integer(R.raw.kyat));
            addClip(clipMap,"\u103b\u1015\u102c\u1038",new Integer(R.raw.pya));

            //Add for go_online_voice
            addClip(clipMap,"\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039\u1001\u103a\u102d\u1010\u1039\u1006\u1000\u1039\u1015\u102b\u104b",new Integer(R.raw.go_online_voice));

            //Add for payto
            addClip(clipMap,"\u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038",new Integer(R.raw.okcashin));
            addClip(clipMap,"\u1031\u1004\u103c\u1011\u102f\u1010\u1039",new Integer(R.raw.okcashout));
            // English tokens: a prefix or suffix word such as "received" or "commission" plays
            // these clips. playVoice removes "received" from the prefix when a suffix is also
            // given.
            addClip(clipMap,"received",new Integer(R.raw.payto_received));
            addClip(clipMap,"commission",new Integer(R.raw.cash_in_commision));
        }

        /**
         * Appends to an existing key's list instead of replacing it, so registering a key twice
         * makes that token play both clips, in registration order.
         */
        public void addClip(Map<String,List<Integer>> clipMap, String key, Integer soundClipId)
        {
            if (clipMap.get(key) == null)
            {
                List<Integer> list = new ArrayList<Integer>();
                list.add(soundClipId);
                clipMap.put(key,list);
            }else  clipMap.get(key).add(soundClipId);
        }

        /**
         * Runs the whole clip sequence on the background thread and returns null.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return playClips(params);
        }

        /**
         * Splits text on runs of whitespace and plays each clip registered for each token in turn;
         * tokens without a clip are skipped silently. Leading whitespace yields an empty first
         * token, which is skipped but still counts in keys.length.
         */
        protected Void playClips(Void... params){
            try {
                // text is the voice string after playVoice has added any prefix and suffix.
                String[] keys = text.split("\\s+");
                for (int i = 0; i < keys.length; i++) {
                    final String key = keys[i];
                    // finalI is captured so the completion listener can tell whether this clip
                    // belongs to the last token.
                    final int finalI = i;

                    if (clipMap.get(key) == null || clipMap.get(key).size() <= 0)
                            continue;
                    for (int j = 0; j < clipMap.get(key).size(); j++) {
                        // Cancellation stops the clips of the current token. Each later token with
                        // clips reaches this check and breaks too, so the outer loop ends without
                        // playing.
                        if (isCancelled()) break;
                        // MediaPlayer.create prepares the resource synchronously and returns null
                        // on failure. The NullPointerException from start then lands in the outer
                        // catch and ends the sequence.
                        mediaPlayer = MediaPlayer.create(context, clipMap.get(key).get(j));
                        mediaPlayer.start();
                        // On each completion the listener clears pendingText, releases the player
                        // and reports completed to PlaybackCallback. For the last token it also
                        // clears prefix and notifies FinishListener.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // A cancelled task stops and releases the player here and skips
                                // all reporting, so neither listener hears about a cancelled clip.
                                if (isCancelled()) {
                                    stopPlayback();
                                    return;
                                }
                                //Now, we will make completed= false if it is the last word.
                                if (finalI == keys.length - 1) completed = false;

                                //As was not interrupted before and reaching complete, making back pendingText to empty string
                                pendingText = "";
                                // mediaPlayer still points to this released player, so the wait
                                // loop's next isPlaying may throw IllegalStateException, which it
                                // catches as the end of the clip.
                                mp.reset();
                                mp.release();

                                // Runs after every clip, not only the last, with completed still
                                // true until a clip of the last token ends.
                                if (playbackCallback != null) playbackCallback.onCompleted(completed);

                                // Only the last token's clip notifies FinishListener. prefix is
                                // cleared just before, so a later plain speakAmount call plays no
                                // prefix.
                                if (finalI == keys.length - 1) {
                                    if (finishListener != null) {
                                        //As It is last word and already played completely, making back prefix to empty string
                                        prefix = "";
                                        finishListener.onSpeechFinished();
                                    }
                                }

                            }
                        });
                        // Busy-waits on isPlaying so clips never overlap. Each pass calls
                        // stopPlayback, which stops the clip once the task is cancelled and
                        // cancels the task when the voice preference is off.
                        try {
                            //Wait while the clip is playing; stopPlayback stops it if the task was cancelled.
                            while (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                stopPlayback();
                            }
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // Cleared whenever the loop ends, whether by completion, cancellation or a caught
            // exception, so the same amount can be requested again.
            pendingText = "";
            return null;
        }
        /**
         * Called repeatedly from the wait loop and once from onCancelled. On a cancelled task it
         * stops, resets and releases the current player, ignoring errors from a null or already
         * released player. Separately, a false voice preference cancels the task, so the next call
         * takes the first branch.
         */
        private void stopPlayback(){
            if(isCancelled()){
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }catch(IllegalStateException | NullPointerException ex){
                    //If mediaPlayer does not exist, then we don't need to stop it.
                }
                pendingText = "";
            }
            //Cancel the task when voice is turned off
            if(!AppPreferences.getInstance().get("voice",false)){
                // cancel(true) may also interrupt the background thread; the loop notices through
                // isCancelled on its next check.
                this.cancel(true);
            }
        }
        @Override
        protected void onCancelled(){
            super.onCancelled();
            stopPlayback();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Normal completion goes through releasePlayer.
            releasePlayer(aVoid);
        }
        /**
         * Releases the last player only if it still reports playing. Any exception from a null or
         * already released player is ignored.
         */
        protected void releasePlayer(Void aVoid){
            super.onPostExecute(aVoid);
            try {
                //Release the player if it is still playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                }
            }catch(Exception ex){
                //Media player could be null or already released, so there is nothing to do.
            }
        }
    }


    /**
     * Separate state for the voice-side converters, so building the voice string leaves the
     * display text in kyatText and pyaText untouched.
     */
    private String shortKyatText,shortPyaText;
    private Long shortKyatAmount;
    private Long shortPyaAmount,shortPyaDigit;
    private  ArrayList<String> shortKyatDigitWords = new ArrayList<>();
    private  ArrayList<String> shortPyaDigitWords = new ArrayList<>();
    private ArrayList<String> shortKyatHighWords=new ArrayList<>();
    private ArrayList<String> shortPyaHighWords=new ArrayList<>();
    private Long shortKyatWordCount,shortPyaWordCount;
    private  Long shortKyatDigit=(long)0;

    /**
     * Produces voice-side words for a whole number with the same digit and place logic as
     * kyatToWords, but with one fixed set of spellings and without reading the language setting.
     * It clears all short-kyat and short-pya state first, so it can run several times in one speak
     * call, as the kyat-and-pya path does for both parts.
     */
    private String shortKyatToWords(String strAmount){

        //Make empty value to current words
        shortKyatHighWords=new ArrayList<>();
        shortKyatDigitWords = new ArrayList<>();
        shortPyaDigitWords = new ArrayList<>();
        shortPyaHighWords = new ArrayList<>();
        shortKyatText="";
        shortPyaText="";
        shortKyatAmount=(long)0;
        shortPyaAmount=(long)0;
        shortKyatDigit=(long)0;
        shortPyaDigit=(long)0;
        shortKyatWordCount=(long)0;
        shortPyaWordCount=(long)0;

        shortKyatAmount=Long.parseLong(strAmount);

        // Exact thousands take fixed text, matching the kyatToWords shortcut.
        if(shortKyatAmount==1000){
            shortKyatText="တစ္ ေထာင္";
        }
        else if(shortKyatAmount==2000){
            // The second token here is the same string that clipMap keys to
            // R.raw.thousandtoninethousand, and the first is the key for R.raw.two.
            shortKyatText="\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(shortKyatAmount==3000){
            shortKyatText="သံုး ေထာင္";
        }
        else if(shortKyatAmount==4000){
            shortKyatText="ေလး ေထာင္";
        }
        else if(shortKyatAmount==5000){
            shortKyatText="ငါး ေထာင္";
        }
        else if(shortKyatAmount==6000){
            shortKyatText="ေျခာက္ ေထာင္";
        }
        else if(shortKyatAmount==7000){
            shortKyatText="\u1001\u102f\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(shortKyatAmount==8000){
            shortKyatText="ရွစ္ ေထာင္";
        }else if(shortKyatAmount==9000){
            shortKyatText="ကိုး ေထာင္";

        }

        else {
            // Digits are collected least significant first and reversed below.
            do {
                shortKyatDigit = shortKyatAmount % 10;

                if (shortKyatDigit == 0) {
                    shortKyatDigitWords.add("zero");
                } else if (shortKyatDigit == 1) {
                    shortKyatDigitWords.add("တစ္");
                } else if (shortKyatDigit == 2) {
                    shortKyatDigitWords.add("\u108f\u103d\u1005\u1039");
                } else if (shortKyatDigit == 3) {
                    shortKyatDigitWords.add("သံုး");
                } else if (shortKyatDigit == 4) {
                    shortKyatDigitWords.add("ေလး");
                } else if (shortKyatDigit == 5) {
                    shortKyatDigitWords.add("ငါး");
                } else if (shortKyatDigit == 6) {
                    shortKyatDigitWords.add("ေျခာက္");
                } else if (shortKyatDigit == 7) {
                    shortKyatDigitWords.add("\u1001\u102f\u108f\u103d\u1005\u1039");
                } else if (shortKyatDigit == 8) {
                    shortKyatDigitWords.add("ရွစ္");
                }
                else if (shortKyatDigit == 9) {
                    shortKyatDigitWords.add("ကိုး");
                }

                shortKyatAmount = shortKyatAmount / 10;

            } while (shortKyatAmount != 0);

            shortKyatWordCount = (long) shortKyatDigitWords.size();

            Collections.reverse(shortKyatDigitWords);

            //If shortKyatDigitWords size is more than 5, it will have lakhs and crores, we will seperate them.
            if (shortKyatDigitWords.size()>5){
                // Same split as in kyatToWords: size minus five leading digits become the high
                // part.
                int digitWordsSize =shortKyatDigitWords.size();
                for(int i=0; i <= (digitWordsSize-6);i++){
                    shortKyatHighWords.add(shortKyatDigitWords.get(0));
                    shortKyatDigitWords.remove(0);
                }
                // Both calls append to shortKyatText; the second returns the combined high and low
                // words.
                shortKyatText = composeShortKyatText(shortKyatHighWords,true);
                shortKyatText = composeShortKyatText(shortKyatDigitWords,false);
            }else shortKyatText = composeShortKyatText(shortKyatDigitWords,false);




        }
        return  shortKyatText;
    }

    /**
     * Voice-side words for a pya-only amount. Unlike shortKyatToWords, it chooses spellings with
     * isMyanmarLanguage, the same way pyaToWords does.
     */
    private String shortPyaToWords(String strAmount){
        shortPyaAmount=Long.parseLong(strAmount);

        if(shortPyaAmount==1000){
            if(isMyanmarLanguage())
                shortPyaText="တစ် ထောင်";
            else
                shortPyaText="တစ္ ေထာင္";
        }
        else if(shortPyaAmount==2000){
            if(isMyanmarLanguage())
                shortPyaText="နှစ် ထောင်";
            else
                shortPyaText="\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(shortPyaAmount==3000){
            if(isMyanmarLanguage())
                shortPyaText="သုံး ထောင်";
            else
                shortPyaText="သံုး ေထာင္";
        }
        else if(shortPyaAmount==4000){
            if(isMyanmarLanguage())
                shortPyaText="လေး ထောင်";
            else
                shortPyaText="ေလး ေထာင္";
        }
        else if(shortPyaAmount==5000){
            if(isMyanmarLanguage())
                shortPyaText="ငါး ထောင်";
            else
                shortPyaText="ငါး ေထာင္";
        }
        else if(shortPyaAmount==6000){
            if(isMyanmarLanguage())
                shortPyaText="ခြောက် ထောင်";
            else
                shortPyaText="ေျခာက္ ေထာင္";
        }
        else if(shortPyaAmount==7000){
            if(isMyanmarLanguage())
                shortPyaText="ခုနှစ် ထောင်";
            else
                shortPyaText="\u1001\u102f\u108f\u103d\u1005\u1039 \u1031\u1011\u102c\u1004\u1039";
        }
        else if(shortPyaAmount==8000){
            if(isMyanmarLanguage())
                shortPyaText="ရှစ် ထောင်";
            else
                shortPyaText="ရွစ္ ေထာင္";
        }else if(shortPyaAmount==9000){
            if(isMyanmarLanguage())
                shortPyaText="ကိုး ထောင်";
            else
                shortPyaText="ကိုး ေထာင္";
        }

        else {
            // Same digit loop, writing into shortPyaDigitWords.
            do {
                shortPyaDigit = shortPyaAmount % 10;

                if (shortPyaDigit == 0) {
                    shortPyaDigitWords.add("zero");
                } else if (shortPyaDigit == 1) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("တစ်");
                    else
                        shortPyaDigitWords.add("တစ္");
                } else if (shortPyaDigit == 2) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("နှစ်");
                    else
                        shortPyaDigitWords.add("\u108f\u103d\u1005\u1039");
                } else if (shortPyaDigit == 3) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("သုံး");
                    else
                        shortPyaDigitWords.add("သံုး");
                } else if (shortPyaDigit == 4) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("လေး");
                    else
                        shortPyaDigitWords.add("ေလး");
                } else if (shortPyaDigit == 5) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("ငါး");
                    else
                        shortPyaDigitWords.add("ငါး");
                } else if (shortPyaDigit == 6) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("ခြောက်");
                    else
                        shortPyaDigitWords.add("ေျခာက္");
                } else if (shortPyaDigit == 7) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("ခုနှစ်");
                    else
                        shortPyaDigitWords.add("\u1001\u102f\u108f\u103d\u1005\u1039");
                } else if (shortPyaDigit == 8) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("ရှစ်");
                    else
                        shortPyaDigitWords.add("ရွစ္");
                }
                else if (shortPyaDigit == 9) {
                    if(isMyanmarLanguage())
                        shortPyaDigitWords.add("ကိုး");
                    else
                        shortPyaDigitWords.add("ကိုး");
                }

                shortPyaAmount = shortPyaAmount / 10;

            } while (shortPyaAmount != 0);

            shortPyaWordCount = (long) kyatDigitWords.size();

            // Reversal gives the most-significant-first order that composeShortPyaText indexes by
            // place.
            Collections.reverse(shortPyaDigitWords);

            //If shortPyaDigitWords size is more than 5, it will have lakhs and crores, we will seperate them.
            if (shortPyaDigitWords.size()>5){
                // Leading digits beyond five move to shortPyaHighWords, as in the other
                // converters.
                int digitWordsSize =shortPyaDigitWords.size();
                for(int i=0; i <= (digitWordsSize-6);i++){
                    shortPyaHighWords.add(shortPyaDigitWords.get(0));
                    shortPyaDigitWords.remove(0);
                }
                // The high part with its unit word comes first, then the low five digits, both
                // appended to shortPyaText.
                shortPyaText = composeShortPyaText(shortPyaHighWords,true);
                shortPyaText = composeShortPyaText(shortPyaDigitWords,false);
            }else shortPyaText = composeShortPyaText(shortPyaDigitWords,false);




        }
        return  shortPyaText;
    }


    /**
     * Same place logic as composeKyatText, appended to shortKyatText, with each place word and the
     * zero and high-unit words fixed to one spelling. Example: [1,2,zero,5] appends the word for 1
     * and the thousand form used before lower digits, then the word for 2 and the hundred word,
     * skips the zero tens, and ends with the word for 5.
     */
    private String composeShortKyatText(ArrayList<String> digitWords, boolean hasHighValues){
        if(digitWords.size() == 5 ){
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Ten Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);
                        shortKyatText += " ";
                        shortKyatText += "ေသာင္း";
                        shortKyatText += " ";
                    }
                }else if (i == 1){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        // The three-zero test chooses between the two thousand forms, as in
                        // composeKyatText: 24000 takes the first, and 24010 takes the escaped one
                        // below.
                        if (digitWords.get(2).equals("zero")&& digitWords.get(3).equals("zero") && digitWords.get(4).equals("zero")){
                                shortKyatText += digitWords.get(i);
                                shortKyatText += " ";
                                shortKyatText += "ေထာင္";
                                shortKyatText += " ";
                        }
                        else {
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            // This escaped form is the same string that clipMap maps to
                            // R.raw.thousand.
                            shortKyatText += "\u1031\u1011\u102c\u1004\u1037\u1039";
                            shortKyatText += " ";
                        }

                    }
                }else if (i == 2){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);
                        shortKyatText += " ";
                        shortKyatText += "ရာ";
                        shortKyatText += " ";
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ္";
                            shortKyatText += " ";
                        }else{
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ့္";
                            shortKyatText += " ";
                        }
                    }
                }else if (i == 4){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);
                    }
                }

            }
            if(shortKyatText.contains("null")){
                shortKyatText = shortKyatText.replace("null","");
            }
            else shortKyatText = shortKyatText.replace("","");



        }else if (digitWords.size() == 4 ){
            // For 3050, [3,zero,5,zero] gives the word for 3 with this thousand form, skips the
            // hundreds, and takes the tens form used when the units digit is zero.
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);
                        shortKyatText += " ";
                        shortKyatText += "ေထာင့္";
                        shortKyatText += " ";
                    }
                }else if (i == 1){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);
                        shortKyatText += " ";
                        shortKyatText += "ရာ";
                        shortKyatText += " ";
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ္";
                            shortKyatText += " ";
                        }else{
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ့္";
                            shortKyatText += " ";
                        }
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);

                    }
                }

            }

            if(shortKyatText.contains("null")){
                shortKyatText = shortKyatText.replace("null","");
            }
            else shortKyatText = shortKyatText.replace("","");



        }else if (digitWords.size() == 3 ){
            // For 305 this appends the word for 3 and the hundred word, skips the zero tens, and
            // ends with the word for 5.
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);
                        shortKyatText += " ";
                        shortKyatText += "ရာ";
                        shortKyatText += " ";
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ္";
                            shortKyatText += " ";
                        }else{
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ့္";
                            shortKyatText += " ";
                        }
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);

                    }
                }

            }

            if(shortKyatText.contains("null")){
                shortKyatText = shortKyatText.replace("null","");
            }
            else shortKyatText = shortKyatText.replace("","");



        }else if (digitWords.size() == 2 ){
            // For 40 the tens word takes the form used when the units digit is zero; for 45 it
            // takes the form used before a units digit.
            for(int i=0; i< digitWords.size();i++){
                if (i == 0){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ္";
                            shortKyatText += " ";
                        }else{
                            shortKyatText += digitWords.get(i);
                            shortKyatText += " ";
                            shortKyatText += "ဆယ့္";
                            shortKyatText += " ";
                        }
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortKyatText += digitWords.get(i);

                    }
                }

            }

            if(shortKyatText.contains("null")){
                shortKyatText = shortKyatText.replace("null","");
            }
            else shortKyatText = shortKyatText.replace("","");



        }else if (digitWords.size() == 1 ){
            // A lone zero replaces the text with the zero word; the digit loop produces it only
            // for the input "0".
            if (digitWords.get(0) == "zero"){
                shortKyatText =" သုည ";
            }
            else {
                shortKyatText += digitWords.get(0);
                shortKyatText += " " ;
                shortKyatText += " ";
            }


            if(shortKyatText.contains("null")){
                shortKyatText = shortKyatText.replace("null","");
            }
            else shortKyatText = shortKyatText.replace("","");


        }
        // Appends the high-unit word after the high digits, in the single spelling this method
        // uses.
        if(hasHighValues) {
            shortKyatText += " သိန္း ";
        }

        return shortKyatText;
    }

    /**
     * Mirrors composePyaText for shortPyaText, including its language-dependent spellings.
     */
    private String composeShortPyaText(ArrayList<String> digitWords, boolean hasHighValues){
        if(digitWords.size() == 5 ){
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Ten Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);
                        shortPyaText += " ";
                        if(isMyanmarLanguage())
                            shortPyaText += "သောင်း";
                        else
                            shortPyaText += "ေသာင္း";
                        shortPyaText += " ";
                    }
                }else if (i == 1){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);
                        shortPyaText += " ";
                        // The five-digit thousand word is picked by language; its non-"mm" escape
                        // is the string that clipMap maps to R.raw.thousand.
                        if(isMyanmarLanguage())
                            shortPyaText += "\u1011\u1031\u102c\u1004\u1037\u103a";
                        else
                            shortPyaText += "\u1031\u1011\u102c\u1004\u1037\u1039";
                        shortPyaText += " ";
                    }
                }else if (i == 2){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);
                        shortPyaText += " ";
                        if(isMyanmarLanguage())
                            shortPyaText += "ရာ";
                        else
                            shortPyaText += "ရာ";
                        shortPyaText += " ";
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ်";
                            else
                                shortPyaText += "ဆယ္";
                            shortPyaText += " ";
                        }else{
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ့်";
                            else
                                shortPyaText += "ဆယ့္";
                            shortPyaText += " ";
                        }
                    }
                }else if (i == 4){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);

                    }
                }

            }
            if(shortPyaDigitWords.contains("null")){
                shortPyaText = shortPyaText.replace("null","");
            }
            else shortPyaText = shortPyaText.replace("","");



        }else if (digitWords.size() == 4 ){
            // Four pya digits come from input such as "1.1234"; the exact thousands from 1000 to
            // 9000 are answered earlier, in shortPyaToWords.
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Thousand
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);
                        shortPyaText += " ";
                        if(isMyanmarLanguage())
                            shortPyaText += "ထောင့်";
                        else
                            shortPyaText += "ေထာင့္";
                        shortPyaText += " ";
                    }
                }else if (i == 1){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);
                        shortPyaText += " ";
                        if(isMyanmarLanguage())
                            shortPyaText += "ရာ";
                        else
                            shortPyaText += "ရာ";
                        shortPyaText += " ";
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ်";
                            else
                                shortPyaText += "ဆယ္";
                            shortPyaText += " ";
                        }else{
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ့်";
                            else
                                shortPyaText += "ဆယ့္";
                            shortPyaText += " ";
                        }
                    }
                }else if (i == 3){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);

                    }
                }

            }

            if(shortPyaText.contains("null")){
                shortPyaText = shortPyaText.replace("null","");
            }
            else shortPyaText = shortPyaText.replace("","");



        }else if (digitWords.size() == 3 ){
            // Three digits: hundreds, tens, units, using the same tens-form rule that depends on
            // the units digit.
            for(int i=0; i< digitWords.size();i++){

                if (i == 0){//Hundred
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);
                        shortPyaText += " ";
                        if(isMyanmarLanguage())
                            shortPyaText += "ရာ";
                        else
                            shortPyaText += "ရာ";
                        shortPyaText += " ";
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ်";
                            else
                                shortPyaText += "ဆယ္";
                            shortPyaText += " ";
                        }else{
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ့်";
                            else
                                shortPyaText += "ဆယ့္";
                            shortPyaText += " ";
                        }
                    }
                }else if (i == 2){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);

                    }
                }

            }

            if(shortPyaText.contains("null")){
                shortPyaText = shortPyaText.replace("null","");
            }
            else shortPyaText = shortPyaText.replace("","");



        }else if (digitWords.size() == 2 ){
            // Two digits: tens and units; the units digit alone decides which tens form is used.
            for(int i=0; i< digitWords.size();i++){
                if (i == 0){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        if (digitWords.get(digitWords.size()-1) == "zero") {
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ်";
                            else
                                shortPyaText += "ဆယ္";
                            shortPyaText += " ";
                        }else{
                            shortPyaText += digitWords.get(i);
                            shortPyaText += " ";
                            if(isMyanmarLanguage())
                                shortPyaText += "ဆယ့်";
                            else
                                shortPyaText += "ဆယ့္";
                            shortPyaText += " ";
                        }
                    }
                }else if (i == 1){
                    if (digitWords.get(i) == "zero"){}
                    else {
                        shortPyaText += digitWords.get(i);

                    }
                }

            }

            if(shortPyaText.contains("null")){
                shortPyaText = shortPyaText.replace("null","");
            }
            else shortPyaText = shortPyaText.replace("","");



        }else if (digitWords.size() == 1 ){
            if (digitWords.get(0) == "zero"){
                shortPyaText += " ";
            }
            else {
                shortPyaText += digitWords.get(0);
                shortPyaText += " " ;
                shortPyaText += " ";
            }


            if(shortPyaText.contains("null")){
                shortPyaText = shortPyaText.replace("null","");
            }
            else shortPyaText = shortPyaText.replace("","");


        }
        // High-unit word, spelled by language as in composePyaText.
        if(hasHighValues) {
            if(isMyanmarLanguage())
                shortPyaText += " သိန်း ";
            else
                shortPyaText += " သိန္း ";
        }

        return shortPyaText;
    }
}
