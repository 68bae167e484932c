package com.melvivia.digitalkyats.newegistration.ui.personalreg

import androidx.activity.ComponentActivity
import garteto.ViewModelStore

/**
 * Each invoke returns the activity's current store; nothing is cached here.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return getViewModelStoreOwner()
    }

    fun getViewModelStoreOwner(): ViewModelStore {
        return activity.viewModelStore
    }
}
