/*
 * Routes messages by string subject: post and subscribe create that subject's SubjectLiveData on
 * first use, and it leaves the map when its last observer goes or on clearAll. Posts arrive later
 * on the main thread, and a new subscriber also gets the latest value.
 */
package garteto

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.HashMap

object LiveEventBus {
    private val subjectMap: HashMap<String, SubjectLiveData> = HashMap<String, SubjectLiveData>()

    private fun getOrCreate(subject: String): SubjectLiveData {
        var liveData: SubjectLiveData? = subjectMap[subject]
        if (liveData == null) {
            liveData = SubjectLiveData(subject)
            subjectMap[subject] = liveData
        }
        return liveData
    }

    fun subscribe(subject: String, lifecycle: LifecycleOwner, action: Observer<Any>) {
        try {
            getOrCreate(subject).observe(lifecycle, action)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun removeSubject(subject: String) {
        subjectMap.remove(subject)
    }

    fun post(subject: String, message: Any) {
        getOrCreate(subject).emit(message)
    }

    fun clearAll() {
        subjectMap.clear()
    }
}
