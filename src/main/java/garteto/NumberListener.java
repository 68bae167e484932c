/*
 * Callback contract for phone-number checks: success with operator details, an error, a colour
 * update, a promo check returning a verdict, and hideAdd.
 */
package garteto;

public interface NumberListener {

    public void onNumberSuccess(String number, String operatorName,String operatorColor,Operator operator);
    public void onNumberError();
    public void operatorColor(String operatorName,String operatorColor,String number);
    public boolean promoValidation(String number,String operatorName);
    public void hideAdd();
}
