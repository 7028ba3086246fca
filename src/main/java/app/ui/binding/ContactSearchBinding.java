/*
 * Holds the views of a contact search screen: back, clear, add, filter and cancel icons, a contact
 * list, two text inputs, a horizontal scroll view and a nested top-bar binding. Subclasses
 * implement the setters for a ContactSearchAdapter and three click listeners. The constructor only
 * forwards to ViewDataBinding and stores the views in order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.chat2.ContactSearchAdapter;

public abstract class ContactSearchBinding extends ViewDataBinding  {

    // variables
    protected ContactSearchAdapter mAdapter;
    /**
     * Three listener slots are kept, and the implementing subclass decides which of the icons each
     * one is wired to.
     */
    protected View.OnClickListener mClickListener;
    protected View.OnClickListener mSecondClickListener;
    protected View.OnClickListener mThirdClickListener;
    public final ImageView backButton;
    public final RecyclerView contactList;
    public final ImageView clearButton;
    public final TextInputEditText searchInput;
    public final HorizontalScrollView scrollView;
    public final ImageView addButton;
    public final ImageView filterButton;
    public final ImageView cancelButton;
    public final EditText searchText;
    /**
     * A nested binding object, so the top bar's own views are reached through its fields.
     */
    public final AssistantTopBarBinding topBar;

    /**
     * The arguments must be given in this exact order, because several of them share the ImageView
     * type and a swap would still compile.
     */
    protected ContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , androidx.recyclerview.widget.RecyclerView contactList
        , android.widget.ImageView clearButton
        , com.google.android.material.textfield.TextInputEditText searchInput
        , android.widget.HorizontalScrollView scrollView
        , android.widget.ImageView addButton
        , android.widget.ImageView filterButton
        , android.widget.ImageView cancelButton
        , android.widget.EditText searchText
        , AssistantTopBarBinding topBar
        ) {
        // The superclass is initialized first. mAdapter and the listeners are not set here and
        // remain null after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contactList = contactList;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.scrollView = scrollView;
        this.addButton = addButton;
        this.filterButton = filterButton;
        this.cancelButton = cancelButton;
        this.searchText = searchText;
        this.topBar = topBar;
    }
    /**
     * The adapter is declared as a binding variable rather than a view, so the layout receives it
     * through the concrete setter.
     */
    public abstract void setAdapter(ContactSearchAdapter Adapter);
    public abstract void setClickListener(View.OnClickListener ClickListener);
    public abstract void setSecondClickListener(View.OnClickListener SecondClickListener);
    public abstract void setThirdClickListener(View.OnClickListener ThirdClickListener);
}
