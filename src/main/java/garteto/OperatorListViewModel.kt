/*
 * Holds the repository given by OverseasViewModelFactory and a fixed JSON array of two operator
 * records as private state kept for the ViewModel's lifetime.
 */
package garteto

import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import androidx.lifecycle.ViewModel

class OperatorListViewModel(private val repository: OverSeasRepository): ViewModel() {

    /**
     * Raw string with two operator records that share one CountryId; each also gives a name, code,
     * logo, active flag, creation time and two numeric ids.
     */
    private val operatorJson = """[
  {
    "OperatorId": "5da4efd0-4274-44d8-aad8-1cb24d408d2b",
    "OperatorName": "Tata Indicom India",
    "OperatorCode": "622",
    "CountryId": "9a024740-edaf-403c-999c-87d2a8e7fe5d",
    "OperatorLogo": "",
    "IsActive": true,
    "CreatedDate": "2017-10-23T10:33:38.663",
    "TalkTimeCountryId": 766,
    "DataPlanCountryId": 0
  },
  {
    "Ope${"\u0325"}ratorId": "2f3bec41-85d8-481a-a475-21791cd46e9d",
    "OperatorName": "Vodafone Maharashtra India",
    "OperatorCode": "1396",
    "CountryId": "9a024740-edaf-403c-999c-87d2a8e7fe5d",
    "OperatorLogo": "",
    "IsActive": true,
    "CreatedDate": "2017-10-23T10:33:37.293",
    "TalkTimeCountryId": 766,
    "DataPlanCountryId": 0
  }
]"""
}
