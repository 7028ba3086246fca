/*
 * Abstract data-binding base for a settings form with email and phone inputs, six rows, a continue
 * row, a nested top-bar binding, an icon and a title. It carries a SettingsModel and six listener
 * fields; subclasses implement three setters, one for the model and two for click listeners, to
 * wire them to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import account.viewmodels.SettingsModel;

public abstract class BaseSettingsBinding extends ViewDataBinding {
    public final EditText etEmail;
    public final EditText etPhoneNumberr;
    /**
     * A nested binding of type AssistantTopBarBinding2, distinct from the AssistantTopBarBinding
     * that BaseToolbarBinding wraps.
     */
    public final AssistantTopBarBinding2 includedHeader;
    public final ImageView iconView;
    public final LinearLayout rowFive;
    public final LinearLayout rowFour;
    public final LinearLayout rowOne;
    public final LinearLayout llContinue;
    public final LinearLayout rowSix;
    public final LinearLayout rowThree;
    public final LinearLayout rowTwo;
    public final TextView titleText;
    /**
     * One checked-change listener and five click listeners are held, yet only two click setters
     * are declared here, so which fields they fill is up to each subclass.
     */
    protected CompoundButton.OnCheckedChangeListener checkedListener;
    protected View.OnClickListener clickListenerOne;
    protected View.OnClickListener clickListenerTwo;
    protected View.OnClickListener clickListenerThree;
    protected View.OnClickListener clickListenerFour;
    protected View.OnClickListener clickListenerFive;
    protected SettingsModel settingsModel;

    /**
     * Parameter order is inputs, icon, rows one to six, the continue row, header, then title. It differs from
     * field order, so pass views in this sequence.
     */
    protected BaseSettingsBinding(final Object o, final View view, final int n, final EditText etEmail, final EditText etPhoneNumberr, final ImageView iconView, final LinearLayout rowOne, final LinearLayout rowTwo, final LinearLayout rowThree, final LinearLayout rowFour, final LinearLayout rowFive, final LinearLayout rowSix, final LinearLayout llContinue, final AssistantTopBarBinding2 includedHeader, final TextView titleText) {
        // Only the first three arguments reach ViewDataBinding; each view is then kept as passed,
        // with no null check.
        super(o, view, n);
        this.etEmail = etEmail;
        this.etPhoneNumberr = etPhoneNumberr;
        this.iconView = iconView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.llContinue = llContinue;
        this.includedHeader = includedHeader;
        this.titleText = titleText;
    }

    public abstract void setOnClickListener(final View.OnClickListener p0);

    public abstract void setOnSecondaryClickListener(final View.OnClickListener p0);

    public abstract void setSettingsModel(final SettingsModel p0);
}
