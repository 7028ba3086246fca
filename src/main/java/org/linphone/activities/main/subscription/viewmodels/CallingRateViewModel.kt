package org.linphone.activities.main.subscription.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import va.PryJsonApi

/** One destination's price of a call: country, dialling prefix and price per minute. */
data class CallingRate(val country: String, val prefix: String, val rate: Double)

/**
 * Loads the calling rates from the server (GET 700821, answer {"rates": [{"country", "prefix",
 * "rate"}]}). A failed request gives an empty list.
 */
class CallingRateViewModel : ViewModel() {
    val isLoading = MutableLiveData(true)
    val results = MutableLiveData<List<CallingRate>>()

    init {
        PryJsonApi.get("secure11/index.php/700821", true, { json ->
            val rates = json.optJSONArray("rates")
            results.value = (0 until (rates?.length() ?: 0)).map {
                val rate = rates!!.getJSONObject(it)
                CallingRate(rate.optString("country"), rate.optString("prefix"), rate.optDouble("rate"))
            }
            isLoading.value = false
        }, {
            results.value = emptyList()
            isLoading.value = false
        })
    }

    fun hasResults(): Boolean = !results.value.isNullOrEmpty()
}
