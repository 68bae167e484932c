/*
 * Builds each ViewModel of the overseas top-up screens, giving all of them the same repository,
 * picks the class through a chain of assignability checks and rejects anything else with
 * IllegalArgumentException.
 */
package garteto

import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OverseasViewModelFactory(private val repository: OverSeasRepository) : ViewModelProvider.Factory {
    /**
     * Branches are tried in order and isAssignableFrom also matches supertypes, so
     * create(ViewModel::class.java) returns an OverseasTopupViewModel; the casts to T are
     * unchecked and each call makes a new instance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(OverseasTopupViewModel::class.java)) {
            return OverseasTopupViewModel(repository) as T
        } else if (modelClass.isAssignableFrom(CountryListViewModel::class.java)) {
            return CountryListViewModel(repository) as T
        } else if (modelClass.isAssignableFrom(OperatorListViewModel::class.java)) {
            return OperatorListViewModel(repository) as T
        } else if (modelClass.isAssignableFrom(RepositoryViewModel::class.java)) {
            return RepositoryViewModel(repository) as T
        } else if (modelClass.isAssignableFrom(CountryListStubViewModel::class.java)) {
            return CountryListStubViewModel(repository) as T
        } else if (modelClass.isAssignableFrom(CountryListFallbackViewModel::class.java)) {
            return CountryListFallbackViewModel(repository) as T
        } else if (modelClass.isAssignableFrom(CountryListCacheViewModel::class.java)) {
            return CountryListCacheViewModel(repository) as T
        } else if(modelClass.isAssignableFrom(FavouriteViewModel::class.java)) {
            return FavouriteViewModel(repository) as T
        } else if(modelClass.isAssignableFrom(TopupViewModel::class.java)) {
            return TopupViewModel(repository) as T
        } else {
            // Reached for any class that is neither one of the nine listed nor a supertype of one.
            throw IllegalArgumentException("UnKnown View Model")
        }
    }
}
