/*
 * Holds the sent/draft screen's views in final fields that the constructor fills once, so they
 * cannot be swapped later. The two click listeners and the view model sit in protected fields,
 * which a concrete subclass sets through the abstract setters. getViewModel returns whatever that
 * field holds, which is null until a subclass assigns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import viewmodels.EmailListViewModel;

/**
 * Views of the sent/draft screen: the two tabs (sent, drafts), the search row, the list with its
 * empty text, the included title bar and progress overlay, and the variables they are bound to.
 */
public abstract class AbstractSentDraftBinding extends ViewDataBinding {
    public final TextView sendText;
    public final ImageView emptyButton;
    public final TextView emptyText;
    public final ImageView deleteButton;
    public final EditText draftText;
    public final RecyclerView recyclerView;
    public final SlidingPaneLayout slidingPane;
    public final LinearLayout tabsLayout;
    public final AssistantTopBarBinding topBar;
    public final TextView emptyView;
    public final BaseProgressBinding waitLayout;
    /**
     * These fields are protected so the subclass can read them when it binds, and set them in its
     * setters.
     */
    protected View.OnClickListener deleteListener;
    protected View.OnClickListener sendListener;
    protected EmailListViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding: it is the number of observable slots the
     * subclass may register. topBar and waitLayout are bindings of included layouts, so the
     * subclass builds them before calling this constructor.
     */
    protected AbstractSentDraftBinding(Object bindingComponent, View root, int localFieldCount,
            TextView sendText, ImageView emptyButton, TextView emptyText, ImageView deleteButton,
            EditText draftText, RecyclerView recyclerView, SlidingPaneLayout slidingPane,
            LinearLayout tabsLayout, AssistantTopBarBinding topBar, TextView emptyView,
            BaseProgressBinding waitLayout) {
        super(bindingComponent, root, localFieldCount);
        this.sendText = sendText;
        this.emptyButton = emptyButton;
        this.emptyText = emptyText;
        this.deleteButton = deleteButton;
        this.draftText = draftText;
        this.recyclerView = recyclerView;
        this.slidingPane = slidingPane;
        this.tabsLayout = tabsLayout;
        this.topBar = topBar;
        this.emptyView = emptyView;
        this.waitLayout = waitLayout;
    }

    /** Listener of the drafts tab. */
    public abstract void setDeleteClickListener(View.OnClickListener listener);

    /** Listener of the sent tab. */
    public abstract void setSendClickListener(View.OnClickListener listener);

    public abstract void setViewModel(EmailListViewModel viewModel);

    /**
     * Reads back the stored field and does not create a view model.
     */
    public EmailListViewModel getViewModel() {
        return viewModel;
    }
}
