/*
 * Serializable holder for four independent strings. Each starts as "", so its getter returns empty
 * text rather than null until a setter stores something else.
 */
package garteto;

import java.io.Serializable;

public class StringBundle implements Serializable {
    String firstValue = "";
    String secondValue = "";
    String thirdValue = "";
    String fourthValue = "";

    public String getFirstValue() {
        return firstValue;
    }

    /**
     * Setters store their argument as given, so passing null replaces the "" default with null.
     */
    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }
}
