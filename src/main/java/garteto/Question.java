/*
 * Holds one question with its code and its text in three variants. It is filled either by Gson
 * through the SerializedName keys or by the constructor from an org.json JSONObject. Both paths
 * use the same keys, so they set the same fields.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Question implements Serializable {
    @SerializedName("QuestionCode")
    private String code;
    @SerializedName("Question")
    private String question;
    @SerializedName("QuestionBurmese")
    private String burmeseQuestion;
    @SerializedName("QuestionBurmeseUniCode")
    private String burmeseUnicodeQuestion;

    /**
     * Each key is copied only when present, so an absent key leaves its field null instead of
     * making getString throw.
     */
    public Question(JSONObject question) throws Exception{
        if (question.has("QuestionCode"))
            setCode(question.getString("QuestionCode"));
        if (question.has("Question"))
            setQuestion(question.getString("Question"));
        if (question.has("QuestionBurmese"))
            setBurmeseQuestion(question.getString("QuestionBurmese"));
        if (question.has("QuestionBurmeseUniCode"))
            setBurmeseUnicodeQuestion(question.getString("QuestionBurmeseUniCode"));
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    public String getBurmeseQuestion() {
        return burmeseQuestion;
    }
    public void setBurmeseQuestion(String burmeseQuestion) {
        this.burmeseQuestion = burmeseQuestion;
    }

    public String getBurmeseUnicodeQuestion() {
        return burmeseUnicodeQuestion;
    }

    public void setBurmeseUnicodeQuestion(String burmeseUnicodeQuestion) {
        this.burmeseUnicodeQuestion = burmeseUnicodeQuestion;
    }
}
