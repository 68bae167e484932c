/*
 * Exposes title, message and IRDModel values as public MutableLiveData, so any holder of this view
 * model can set and observe them.
 */
package garteto;

import com.melvivia.digitalkyats.taxPayment.model.IRDModel;
import androidx.lifecycle.MutableLiveData;

public class TaxPaymentViewModel extends BaseViewModel {

    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<IRDModel> irdListLiveData = new MutableLiveData<>();

}
