/*
 * Declares the binding contract for a list screen layout with a recycler list, a fragment host and
 * a nested top-bar binding. A subclass passes every view to the constructor once. The two abstract
 * setters supply a click listener and a ConferenceViewModel, which the subclass may keep in the
 * protected fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import viewmodels.ConferenceViewModel;

public abstract class ListFragmentBinding extends ViewDataBinding {

    protected View.OnClickListener listClickListener;
    protected ConferenceViewModel listItem;

    public final ImageView iconImage;
    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerList;
    /**
     * Typed as a plain View, so callers get only View methods on it without a cast.
     */
    public final View divider;
    public final Button actionButton;
    public final FragmentContainerView fragmentHost;
    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * A nested AssistantTopBarBinding, the same type ChatFragmentBinding uses for toolbarInclude;
     * its views and variables are reached through that binding.
     */
    public final AssistantTopBarBinding emptyStub;

    protected ListFragmentBinding(Object bindingComponent, View root, int propertyCount,
                                  ImageView iconImage, TextView titleText, LinearLayout contentLayout,
                                  RecyclerView recyclerList, View divider, Button actionButton,
                                  FragmentContainerView fragmentHost, TextView primaryText,
                                  TextView secondaryText, AssistantTopBarBinding emptyStub) {
        super(bindingComponent, root, propertyCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.recyclerList = recyclerList;
        this.divider = divider;
        this.actionButton = actionButton;
        this.fragmentHost = fragmentHost;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.emptyStub = emptyStub;
    }

    public abstract void setListClickListener(View.OnClickListener listener);

    public abstract void setListItem(ConferenceViewModel conferenceViewModel);
}
