/*
 * Abstract data-binding base for a searchable contacts list: it keeps final references to the
 * list, the search bar and input, the action buttons and an empty-state layout, plus a protected
 * SearchViewModel. Subclasses store the model through setContactsModel, and getContactsModel reads
 * it back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodels.SearchViewModel;

public abstract class BaseContactsBinding extends ViewDataBinding {
    public final ImageView addButton;
    protected SearchViewModel contactsModel;
    public final RecyclerView contactsList;
    public final ImageView backButton;
    public final ImageView callButton;
    public final ImageView clearButton;
    public final TextView emptyText;
    public final RelativeLayout emptyLayout;
    public final ImageView deleteButton;
    public final EditText searchInput;
    public final ImageView searchButton;
    public final RelativeLayout searchBar;
    public final ImageView iconMenu;

    /**
     * Parameter order (add, call, back, delete and search buttons, list, search bar, clear, input,
     * empty text, empty layout, menu icon) differs from field order, so callers must pass views in
     * this sequence; nothing is null-checked.
     */
    protected BaseContactsBinding(final Object o, final View view, final int n, final ImageView addButton, final ImageView callButton, final ImageView backButton, final ImageView deleteButton, final ImageView searchButton, final RecyclerView contactsList, final RelativeLayout searchBar, final ImageView clearButton, final EditText searchInput, final TextView emptyText, final RelativeLayout emptyLayout, final ImageView iconMenu) {
        super(o, view, n);
        this.addButton = addButton;
        this.callButton = callButton;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.searchButton = searchButton;
        this.contactsList = contactsList;
        this.searchBar = searchBar;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.emptyLayout = emptyLayout;
        this.iconMenu = iconMenu;
    }

    public abstract void setContactsModel(final SearchViewModel p0);

    /**
     * Returns the field as it stands, so the result is null until a subclass has stored a model.
     */
    public SearchViewModel getContactsModel() {
        return contactsModel;
    }
}
