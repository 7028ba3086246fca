/*
 * Abstract binding for the country picker screen. It keeps final references to the back, clear and
 * search buttons, the country list, the search field and an included top bar, and declares the
 * back-click setter that a subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public abstract class CountryPickerFragmentBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView clearButton;
    public final ListView countryList;
    public final ImageView searchButton;
    public final EditText searchField;
    public final AssistantTopBarBinding2 topBar;
    protected View.OnClickListener mOnClickListener;
    protected CountryPickerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , ImageView clearButton
        , ListView countryList
        , ImageView searchButton
        , EditText searchField
        , AssistantTopBarBinding2 topBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.countryList = countryList;
        this.searchButton = searchButton;
        this.searchField = searchField;
        this.topBar = topBar;
    }
    public abstract void setOnBackClickListener(View.OnClickListener OnBackClickListener);
    public static CountryPickerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CountryPickerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates assistant_country_picker_fragment and casts the result, so that layout must be
        // bound to a subclass of this type. attachToRoot works as it does for LayoutInflater.
        return (CountryPickerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.assistant_country_picker_fragment, root, attachToRoot, bindingComponent);
    }
}
