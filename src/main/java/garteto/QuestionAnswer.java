/*
 * One question-and-answer pair that Gson parses in three forms, a default text, a Burmese text and
 * a Unicode text, each under its own JSON key.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswer {

    @SerializedName("Question")
    private String question;

    @SerializedName("Answer")
    private String answer;

    /**
     * is Burmese
     */
    @SerializedName("QuestionInBurmese")
    private String questionBurmese;


    /**
     * is Burmese
     */

    @SerializedName("AnswerInBurmese")
    private String answerBurmese;

    /**
     * is Unicode
     */
    @SerializedName("QuestionInUniCode")
    private String questionUnicode;

    /**
     * is Unicode
     */
    @SerializedName("AnswerInUniCode")
    private String answerUnicode;

    /**
     * The class has no setters, so a key absent from the JSON leaves its getter returning null.
     */
    public String getQuestionUnicode() {
        return questionUnicode;
    }

    public String getAnswerUnicode() {
        return answerUnicode;
    }

    public String getQuestionBurmese() {
        return questionBurmese;
    }

    public String getAnswerBurmese() {
        return answerBurmese;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
