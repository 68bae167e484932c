package garteto

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * One instance per subject name; mSubject is the key it is stored and removed under in
 * LiveEventBus.
 */
class SubjectLiveData(private var mSubject: String) : LiveData<Any>() {

    // Publishes the value to the observers of this subject.
    fun emit(`object`: Any?) {
        postValue(`object`)
    }

    // Drops the subject from the bus once no observers are left.
    override fun removeObserver(observer: Observer<in Any>) {
        super.removeObserver(observer)
        if (!hasObservers()) {
            LiveEventBus.removeSubject(mSubject)
        }
    }
}
