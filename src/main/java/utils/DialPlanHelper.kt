package utils

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import org.linphone.core.DialPlan
import org.linphone.core.Factory

/** Finds the core's dial plans by country or calling code. */
object DialPlanHelper {
    /** The dial plan of the country the device is in (its SIM's, else its locale's). */
    @JvmStatic
    fun getDialPlan(context: Context): DialPlan? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val iso = telephony?.simCountryIso.takeUnless { it.isNullOrEmpty() } ?: Locale.getDefault().country
        return Factory.instance().dialPlans.firstOrNull { it.isoCountryCode.equals(iso, true) }
    }

    /** The dial plan whose calling code is the given one, without "+". */
    @JvmStatic
    fun findDialPlan(countryCallingCode: String): DialPlan? =
        Factory.instance().dialPlans.firstOrNull { it.countryCallingCode == countryCallingCode }

    @JvmStatic
    fun getDialPlanFromPrefix(countryCallingCode: String): DialPlan? = findDialPlan(countryCallingCode)
}
