package org.linphone;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.SearchView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.peltador.R;

/**
 * Contact list for email invitations: tapping a contact looks up its email rows and opens an email
 * composer addressed to the last address found.
 */
public class InviteEmailFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    // This is the Adapter being used to display the list's data.
    private ContactsAdapter contactsAdapter;

    // If non-null, this is the current filter the user has provided.
    String searchQuery;

    // Position of the previously selected item, restored from the saved state.
    private int selectedPosition;

    // Set when the restored selection should be applied once the next load finishes.
    boolean needsScroll;

    ImageWorker imageWorker;

    String contactId;
    String email;
    String displayName;

    /**
     * Section letters for the indexer: 26 sections, A to Z, with no leading space section, unlike
     * the indexers in the other invite fragments.
     */
    final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    AlphabetIndexer alphabetIndexer;

    /**
     * Flag that's set if this fragment is in SINGLE_CHOICE mode. Otherwise, the fragment
     * is in the default CHOICE_MODE_NONE mode.
     */
    private boolean choiceModeEnabled;

    /**
     * Flag that's set if search has been hidden.
     */
    private boolean searchHidden;

    @Override
    public void onPause() {
        super.onPause();

        // Lets the image worker load images again.
        imageWorker.setPauseWork(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);

        // Create an empty adapter; its cursor is set when loading finishes.
        contactsAdapter = new ContactsAdapter(this, getActivity());

        // If savedState exists, retrieves the previously selected list item's position.
        if (bundle != null) {
            searchQuery = bundle.getString("query");
            // This key must match the one written in onSaveInstanceState(); the default 0 also
            // means there is no selection to restore.
            selectedPosition = bundle.getInt("com.example.android.contactslist.ui.SELECTED_ITEM", 0);
        }

        // Built with a null cursor and column index 4, so it has no rows to index until a cursor
        // is given to it.
        alphabetIndexer = new AlphabetIndexer(null, 4, alphabet);
            // Contact images are decoded at the list's preferred item height, and that one size is
            // used for both width and height.
            imageWorker = (new ContactImageWorker(this, getActivity(), this.getItemHeight()));
            imageWorker.setLoadingImage(R.drawable.unknown_small);
            imageWorker.addImageCache(getActivity().getSupportFragmentManager(), 0.1f);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Inflate the layout for this fragment
        return layoutinflater.inflate(R.layout.contact_list_fragment, viewgroup, false);

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        setListAdapter(contactsAdapter);

        getListView().setOnItemClickListener(this);
        getListView().setOnScrollListener(new ContactsScrollListener(this));

        if (choiceModeEnabled) {
            getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
        // Initializes the loader unless a selected position is being restored.
        if (selectedPosition == 0) {
            // Loader id 1 is the only id onCreateLoader builds a loader for; any other id gets
            // null.
            getLoaderManager().initLoader(1, null, this);
        }
    }

    /**
     * Returns the list's preferred item height in pixels, used as the size of contact images.
     */
    private int getItemHeight() {
        // The theme dimension is converted to pixels with the display metrics and then truncated.
        // For example, 64dp at density 2.0 gives 128.
        final TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) typedValue.getDimension(displayMetrics);
    }

    /**
     * Decodes and scales a contact's photo, returning null if it can't be loaded.
     */
    Bitmap loadContactPhoto(String photoData, int imageSize) {
        Bitmap bitmap = null;
        // No need to load the photo if the Fragment is not resumed or no longer attached.
        if (!isAdded() || getActivity() == null) {
            return bitmap;
        }
        // Given a content Uri pointing to an image file, the
        // ContentResolver can return an AssetFileDescriptor for the file.
        AssetFileDescriptor afd = null;
        Uri thumbUri;
        try {

            if (ApiLevelUtils.hasHoneycomb()) {
                // Sets the URI from the incoming photo data
                thumbUri = Uri.parse(photoData);
            } else {
                // Prior to Android 3.0, constructs the URI using the contact's `_ID`,
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, photoData);
                // and then appends the "Contacts Photo" directory
                thumbUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
            // Retrieves a file descriptor from the Contacts Provider.
            afd = getActivity().getContentResolver().openAssetFileDescriptor(thumbUri, "r");
            FileDescriptor fileDescriptor = afd.getFileDescriptor();
            if (fileDescriptor != null) {
                // Decodes a Bitmap from the image pointed to by the FileDescriptor, and scales it
                // to the specified width and height
               return ImageWorker.decodeSampledBitmapFromDescriptor(fileDescriptor, imageSize, imageSize);
            }
        } catch (FileNotFoundException e) {
            // If the file pointed to by the thumbnail URI doesn't exist, or the file can't be
            // opened in "read" mode, ContentResolver#openAssetFileDescriptor throws a
            // FileNotFoundException.
        }  finally {
            // If an AssetFileDescriptor was returned, try to close it
            if (afd != null) {
                // This runs on every path, including after a decoded bitmap has been returned.
                try {
                    afd.close();
                } catch (IOException e) {
                    // Closing a file descriptor might cause an IOException if the file is
                    // already closed. Nothing extra is needed to handle this.
                }
            }
        }
        // If the decoding failed, returns null
        return bitmap;
    }

    public void onItemClick(AdapterView adapterview, View itemClicked, int position, long id) {
        // The clicked position indexes the adapter's cursor, and that row supplies the contact _ID
        // and display name.
        Cursor cursor = contactsAdapter.getCursor();
        ContentResolver cr = getActivity().getContentResolver();

        cursor.moveToPosition(position);
        contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        // Selects every Email data row whose CONTACT_ID equals this contact's _ID.
        Cursor emailCur = cr.query(
        ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
        // With no email rows the composer still opens, through the else branch, with an empty
        // recipient.
        if (emailCur.getCount() > 0) {
                emailCur.getCount();
                int columns = emailCur.getColumnCount();

                while (emailCur.moveToNext()) {
                // Keeps the last email address found
                        for (int j = 0; j < columns; j++)
                        {
                            email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        }

                }
                emailCur.close();
                sendInviteEmail(email);
            }

        else {
                emailCur.close();
                sendInviteEmail("");
            }

        // In single-choice mode the clicked row stays checked.
        if (choiceModeEnabled) {
                      getListView().setItemChecked(position, true);
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to email apps. The recipient is appended to
     * the URI as given. The intent is started only if some activity resolves it, and finish() is
     * called either way, so the screen closes even when no email app exists.
     */
    private void sendInviteEmail(String toAddress) {
        Resources resources = getActivity().getResources();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:?to=" + toAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.invite_subject));
        intent.putExtra(Intent.EXTRA_TEXT,resources.getString(R.string.sms_message_body));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }

        getActivity().finish();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu resource
        inflater.inflate(R.menu.contact_list_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        if (searchHidden) {
            searchItem.setVisible(false);
        }

       // SearchView action views exist only from Honeycomb on. Earlier versions reach search
       // through onSearchRequested in onOptionsItemSelected.
       if (ApiLevelUtils.hasHoneycomb()) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            // The expand listener and expandActionView need Ice Cream Sandwich or later.
            if (ApiLevelUtils.hasIceCreamSandwich()) {
                searchItem.setOnActionExpandListener(new SearchExpandListener(this));
            }

            // A restored query expands the search view and refills it. Passing false keeps it from
            // being submitted again.
            if (searchQuery != null) {
                String query = searchQuery;
                if (ApiLevelUtils.hasIceCreamSandwich()) {
                    searchItem.expandActionView();
                }
                searchView.setQuery(query, false);
            }
       }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                // Before Honeycomb there is no SearchView, so the system search dialog is
                // requested instead.
                if (!ApiLevelUtils.hasHoneycomb()) {
                    getActivity().onSearchRequested();
                }
                break;
            case R.id.menu_add_contact:
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                startActivity(intent);
                break;
        }

        // Every item, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the current search string
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("query", searchQuery);
            outState.putInt("com.example.android.contactslist.ui.SELECTED_ITEM", getListView().getCheckedItemPosition());
        }
    }

    @Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
		if (id == 1) {
            Uri uri;

            // If there's no search filter (the search box is empty), load all contacts
            if (searchQuery == null) {
              uri = ContactsQuery.contentUri;
            } else {
                // Uri.encode keeps the query inside one path segment. For example, "a b" becomes
                // "a%20b" and "/" becomes "%2F".
                uri = Uri.withAppendedPath(ContactsQuery.filterUri, Uri.encode(searchQuery));
            }

            cursorLoader = new CursorLoader(getActivity(), uri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
        } else {
            // An invalid id was passed in
            Log.e("InviteEmailFragment","onCreateLoader - incorrect ID provided (" + id + ")");
        }

		return cursorLoader;
	}

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        // This swaps the new cursor into the adapter.
        if (cursorLoader.getId() == 1) {
            contactsAdapter.swapCursor(data);
            // With a search query, restores the previously selected search item.
            if (choiceModeEnabled && !TextUtils.isEmpty(searchQuery) && needsScroll) {
                // If the new cursor is shorter than the saved position, the checked choice is
                // cleared instead.
                if (data == null || !data.moveToPosition(selectedPosition)) {
                    clearSelection();
                } else {
                    Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(data.getLong(0)));
                    getListView().setItemChecked(selectedPosition, true);
                }
                // Only restore from the saved state once (so that selection can
                // move with user events)
                selectedPosition = 0;
                needsScroll = false;
            }
        }
    }

    final void clearSelection() {
        getListView().clearChoices();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Clears the adapter's reference to the Cursor so it doesn't hold onto
        // a reference to the Cursor any longer.
        if (cursorLoader.getId() == 1) {
            // The adapter drops its cursor when loader 1 is reset.
            contactsAdapter.swapCursor(null);
        }
    }
}
