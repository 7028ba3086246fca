package org.linphone.activities.main.subscription

import net.peltador.R
import utils.ResourceHelper

/** Texts of the subscription screen. */
object SubscriptionText {
    /** The name of the plan the app sells. */
    fun planName(): String = ResourceHelper.getString(R.string.pry_subscription_plan_name)
}
