/*
 * Binds a settings form built from twenty-one views, including two SwitchCompat toggles, two
 * EditText inputs, ten LinearLayout sections and a nested header binding. It also declares seven
 * nullable @Bindable slots: one RegisterViewModel and six listeners. Six abstract setters,
 * implemented by a subclass, fill those slots. The constructor receives every view already
 * resolved, hands the binding component, root and local field count to ViewDataBinding, and then
 * stores each reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account.RegisterViewModel;

public abstract class SettingsFormBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionRow;

    /**
     * Reading nameInput or valueInput gives the text currently in the widget. Whether that text
     * matches settingsModel depends on how the subclass binds the two.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final ImageView arrowIcon;

    /**
     * SwitchCompat extends CompoundButton, so the CompoundButton.OnCheckedChangeListener type of
     * onCheckedChange fits either enableSwitch or notifySwitch.
     */
    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final LinearLayout sectionEight;

    @NonNull
    public final LinearLayout sectionFive;

    @NonNull
    public final LinearLayout sectionFour;

    @NonNull
    public final LinearLayout sectionNine;

    /**
     * This is a nested binding for an included header. Its views are reached through this object,
     * not through fields of this class.
     */
    @NonNull
    public final AssistantTopBarBinding2 headerView;

    @NonNull
    public final LinearLayout sectionSeven;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout sectionSix;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final EditText valueInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final LinearLayout sectionTen;

    @NonNull
    public final SwitchCompat notifySwitch;

    @Bindable
    protected RegisterViewModel settingsModel;

    /**
     * The five click-listener slots have separate setters, and each setter changes only its own
     * slot.
     */
    @Bindable
    protected android.view.View.OnClickListener onRowClick;

    @Bindable
    protected android.view.View.OnClickListener onSwitchClick;

    @Bindable
    protected android.view.View.OnClickListener onSaveClick;

    @Bindable
    protected android.view.View.OnClickListener onCancelClick;

    @Bindable
    protected android.view.View.OnClickListener onDeleteClick;

    @Bindable
    protected android.widget.CompoundButton.OnCheckedChangeListener onCheckedChange;

    /**
     * Twelve parameters are LinearLayout, so they are matched only by position. Counting view
     * arguments after _localFieldCount, rootLayout is 1st, sectionOne to sectionNine are 7th to
     * 15th, titleText is 16th, sectionTen is 17th and actionRow is 18th. Moving sectionTen next to
     * sectionNine would shift the bindings and still compile.
     */
    protected SettingsFormBinding2(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            LinearLayout rootLayout,
            SwitchCompat enableSwitch,
            SwitchCompat notifySwitch,
            EditText nameInput,
            EditText valueInput,
            ImageView arrowIcon,
            LinearLayout sectionOne,
            LinearLayout sectionTwo,
            LinearLayout sectionThree,
            LinearLayout sectionFour,
            LinearLayout sectionFive,
            LinearLayout sectionSix,
            LinearLayout sectionSeven,
            LinearLayout sectionEight,
            LinearLayout sectionNine,
            TextView titleText,
            LinearLayout sectionTen,
            LinearLayout actionRow,
            RelativeLayout container,
            AssistantTopBarBinding2 headerView,
            TextView summaryText) {
        // Java requires this call before the final fields are assigned. ViewDataBinding keeps the
        // root and uses _localFieldCount to size the tracking of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.enableSwitch = enableSwitch;
        this.notifySwitch = notifySwitch;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.arrowIcon = arrowIcon;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.sectionEight = sectionEight;
        this.sectionNine = sectionNine;
        this.titleText = titleText;
        this.sectionTen = sectionTen;
        this.actionRow = actionRow;
        this.container = container;
        this.headerView = headerView;
        this.summaryText = summaryText;
    }

    public abstract void setOnRowClick(@Nullable android.view.View.OnClickListener onRowClick);

    public abstract void setOnSwitchClick(@Nullable android.view.View.OnClickListener onSwitchClick);

    public abstract void setOnSaveClick(@Nullable android.view.View.OnClickListener onSaveClick);

    public abstract void setOnCancelClick(@Nullable android.view.View.OnClickListener onCancelClick);

    public abstract void setOnDeleteClick(@Nullable android.view.View.OnClickListener onDeleteClick);

    public abstract void setSettingsModel(@Nullable RegisterViewModel settingsModel);

}
