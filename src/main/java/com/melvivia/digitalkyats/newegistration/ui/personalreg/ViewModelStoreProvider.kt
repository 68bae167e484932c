/*
 * A function object that fetches the ViewModelStore from its owner producer on each call. The
 * owner is resolved at call time, and the secondary constructor wraps an activity as that owner.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    constructor(activity: ComponentActivity) : this({ activity })

    override fun invoke(): ViewModelStore = ownerProducer().getViewModelStore()

    fun getViewModelStoreOwner(): ViewModelStore {
        return invoke()
    }
}
