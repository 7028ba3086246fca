/*
 * Activity that only inflates the account conversion layout when created and adds no behaviour of
 * its own.
 */
package net.peltador.settings.account_conversion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.peltador.R

class AccountConversionActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_pry_account_conversion_fragment)

    }


}
