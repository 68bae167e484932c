/*
 * View model that publishes a title and description to observers through LiveData.
 */
package garteto;
import androidx.lifecycle.MutableLiveData;

public class PaymentViewModel extends BaseViewModel {
    public String title = "";
    public String description = "";

    public MutableLiveData<String> titleData = new MutableLiveData<>();
    public MutableLiveData<String> descriptionData = new MutableLiveData<>();

    /**
     * Both setters call setValue, which LiveData only allows on the main thread.
     */
    public void setTitle(String title) {
        this.titleData.setValue(title);
    }

    public void setDescription(String description) {
        this.descriptionData.setValue(description);
    }

}
