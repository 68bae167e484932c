package com.melvivia.digitalkyats.newegistration.ui.personalreg

import garteto.ViewModelStore
import garteto.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    /**
     * The owner is resolved on each call, not when the provider is constructed.
     */
    override fun invoke(): ViewModelStore = ownerProducer().getViewModelStore()
}
