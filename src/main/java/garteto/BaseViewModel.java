package garteto;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models (shared through ViewModelProviders by the screens). Subclasses
 * close the app's progress dialog from their network results.
 */
public class BaseViewModel extends ViewModel {

    public void dismissProgressDialog() {
        AppUtils2.dismissProgressDialog();
    }
}
