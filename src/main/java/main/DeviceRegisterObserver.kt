package main

import androidx.lifecycle.Observer
import com.branelor.app.main.activity.MainActivity

/**
 * Kind 0 (MainActivity, deviceRegisterLive): once the features are known, checks this device's
 * registration, push token and first push-group subscription. The emitted value is ignored.
 */
class DeviceRegisterObserver(val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            else -> (target as MainActivity).mainViewModel.checkDeviceUUID()
        }
    }
}
