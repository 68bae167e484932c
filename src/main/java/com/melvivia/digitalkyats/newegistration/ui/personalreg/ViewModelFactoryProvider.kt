/*
 * Exposes an activity's default ViewModelProvider.Factory as a no-argument function. Both invoke
 * and getViewModelFactory read the activity's property at the moment they are called.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory()
    }

    fun getViewModelFactory(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
