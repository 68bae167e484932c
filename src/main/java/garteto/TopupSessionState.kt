/*
 * Holds the top-up flow's shared objects and current selections in one process-wide singleton, so
 * later screens can read what earlier steps chose.
 */
package garteto

import com.melvivia.digitalkyats.overseasTopup.model.DataPackModel
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry
import com.melvivia.digitalkyats.overseasTopup.model.Result
import com.melvivia.digitalkyats.overseasTopup.model.TalkTimeProduct
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu

/**
 * These lateinit values throw UninitializedPropertyAccessException if read before they
 * are assigned.
 */
object TopupSessionState {
lateinit var binding: TopupFormBinding
lateinit var overseasViewModel: OverseasTopupViewModel
lateinit var authVal: String
lateinit var topupNumber: String
/**
 * These selections start null until a screen picks one, so readers must handle the unset case.
 */
var selectedCountry: OverseasCountry? = null
var selectedResult: Result? = null
var selectedDataPack: DataPackModel? = null
var selectedTalkTime: TalkTimeProduct? = null

var pendingNumber: String? = null
var selectedIndex: Int? = null
lateinit var validationNumber: PhoneNumberHelper
lateinit var menuDialog : PaytoContactMenu
}
