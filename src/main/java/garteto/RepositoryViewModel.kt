/*
 * Declares a view model that takes the repository but keeps no members.
 */
package garteto

import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository

class RepositoryViewModel(repository: OverSeasRepository) : BaseViewModel() {
}
