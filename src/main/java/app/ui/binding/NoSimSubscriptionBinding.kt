package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import net.peltador.R

/**
 * The number subscription offer, shared by the onboarding and the number conversion: the price, the
 * subscribe button in its bubble, the store's and the upload's spinners, and the try-later button.
 * The two screens name some of these views differently; each name is given here.
 */
class NoSimSubscriptionBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val priceText: TextView = root.requireViewById(R.id.price_text)
    val bubbleChat: View = root.requireViewById(R.id.bubble_chat)
    val subscribeButton: View = root.requireViewById(R.id.subscribe_button)
    val loadingIndicator: View = root.requireViewById(R.id.loading_indicator)
    val uploadIndicator: View = root.requireViewById(R.id.upload_indicator)
    val btnTryLater: View = root.requireViewById(R.id.btn_try_later)
    val SubcriptionFee get() = priceText
    val Spinner get() = uploadIndicator

    init {
        setRootTag(root)
    }

    fun setOnSubscribeClick(listener: View.OnClickListener?) = subscribeButton.setOnClickListener(listener)

    fun setOnCancelClick(listener: View.OnClickListener?) = btnTryLater.setOnClickListener(listener)

    fun setOnTryLaterClick(listener: View.OnClickListener?) = btnTryLater.setOnClickListener(listener)

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
}
