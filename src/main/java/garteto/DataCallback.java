package garteto;

import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.BankModel;

/**
 * Callbacks the bank-counter and cash-in/cash-out option fragments ask of their host activity.
 */
public interface DataCallback {
    public void onCancel2();

    public <T> void onBankChosen(T item, BankModel bank, int position);

    public <T> void onBankSelected(T item, BankDetailsModel bankDetails, String first, String second);

    public <T> void onToggled(T item, int position, boolean checked);

    public <T> void onSubmitted(T item, String first, String second, String third, String fourth, String fifth,
                                Long amount, String sixth, String seventh, String eighth, String ninth);

    public <T> void onResponse2(T item, int requestCode, String value);
}
