/*
 * Defines the binding contract for an email compose form layout. The constructor receives every
 * panel, row, field, icon and label once and keeps them as public final references. A single
 * bindable variable holds an EmailComposeViewModel: it is written through an abstract setter and
 * read back through a plain getter. The first three input fields are also exposed under
 * recipient-specific accessor names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodels.EmailComposeViewModel;

public abstract class FormBinding extends ViewDataBinding {

    /**
     * Starts as null and is assigned only by a subclass, so getFormData returns null until that
     * happens.
     */
    protected EmailComposeViewModel formData;

    public final RelativeLayout leftPanel;
    public final RelativeLayout centerPanel;
    public final RelativeLayout rightPanel;
    public final ImageView logoImage;
    /**
     * The six input fields are numbered in constructor order. The accessors below return the first
     * three, so reordering these arguments changes which view each accessor hands out.
     */
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    public final EditText fourthField;
    public final EditText fifthField;
    public final EditText sixthField;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final RelativeLayout bottomPanel;
    public final TextView firstLabel;
    public final RelativeLayout topPanel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final TextView sixthLabel;
    public final TextView seventhLabel;

    protected FormBinding(Object bindingComponent, View root, int propertyCount,
                          RelativeLayout leftPanel, RelativeLayout centerPanel, RelativeLayout rightPanel,
                          ImageView logoImage, EditText firstField, EditText secondField,
                          EditText thirdField, EditText fourthField, EditText fifthField,
                          EditText sixthField, ImageView firstIcon, ImageView secondIcon,
                          ImageView thirdIcon, LinearLayout firstRow, LinearLayout secondRow,
                          LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow,
                          LinearLayout sixthRow, RelativeLayout bottomPanel, TextView firstLabel,
                          RelativeLayout topPanel, TextView secondLabel, TextView thirdLabel,
                          TextView fourthLabel, TextView fifthLabel, TextView sixthLabel,
                          TextView seventhLabel) {
        // Several parameters share a type, such as bottomPanel and topPanel among the
        // RelativeLayouts or the seven TextView labels. Passing two same-typed views in swapped
        // positions still compiles, so the argument order is the only thing that ties each field
        // to its view.
        super(bindingComponent, root, propertyCount);
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.logoImage = logoImage;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
        this.sixthField = sixthField;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.bottomPanel = bottomPanel;
        this.firstLabel = firstLabel;
        this.topPanel = topPanel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
    }

    /** The To, Cc and Bcc fields, under the names the compose screen reads them by. */
    public EditText getEtTo() {
        // Returns the same object as firstField, so text read or written through either name
        // belongs to one view.
        return firstField;
    }

    public EditText getEtCc() {
        return secondField;
    }

    public EditText getEtBcc() {
        return thirdField;
    }

    /**
     * Abstract, so whether the model lands in formData, and so what getFormData later returns,
     * depends on the subclass.
     */
    public abstract void setFormData(EmailComposeViewModel emailComposeViewModel);

    public EmailComposeViewModel getFormData() {
        return formData;
    }
}
