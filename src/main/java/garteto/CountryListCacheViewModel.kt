/*
 * Holds the repository given by OverseasViewModelFactory and a fixed JSON array of two country
 * records as private state that lives as long as the ViewModel does.
 */
package garteto

import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import androidx.lifecycle.ViewModel

class CountryListCacheViewModel(private val repository: OverSeasRepository): ViewModel() {

    /**
     * Raw string, so inner quotes need no escaping; each record has an id, names, flag URL, active
     * flag, creation time, two country-code strings and two numeric ids.
     */
    private val countryJson = """[
  {
    "CountryId": "7d099053-08fb-4961-b5dd-026f26eac1db",
    "CountryName": "Greece",
    "CountryNameBurmese": "",
    "CountryFlag": "https://cdn.example/CountryFlag/greece.png",
    "IsActive": true,
    "CreatedDate": "2018-05-28T16:39:16.747",
    "CountryCode": "0030",
    "CountryCode2": "+30",
    "TalkTimeCountryId": 751,
    "DataPlanCountryId": 0
  },
  {
    "CountryId": "547e226a-4322-482e-a7b8-033c4d3ef12e",
    "CountryName": "Nicaragua",
    "CountryNameBurmese": "",
    "CountryFlag": "https://cdn.example/CountryFlag/nicaragua.png",
    "IsActive": true,
    "CreatedDate": "2017-10-23T10:30:53.677",
    "CountryCode": "00505",
    "CountryCode2": "+505",
    "TalkTimeCountryId": 824,
    "DataPlanCountryId": 0
  }
]"""
}
