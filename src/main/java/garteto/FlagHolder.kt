/*
 * Holds one mutable boolean flag, starting false, in a ViewModel.
 */
package garteto

import androidx.lifecycle.ViewModel

class FlagHolder : ViewModel() {
    var isFlag = false
}
