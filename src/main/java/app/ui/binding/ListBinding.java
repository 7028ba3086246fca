/*
 * Abstract data-binding base for a screen with an icon, a title, a RecyclerView and a footer. It
 * holds three click listeners (back, search, clear) and an AssistantViewModel field named adapter
 * for subclasses to bind. The constructor only passes the view and the int argument to
 * ViewDataBinding and keeps the four views as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.AssistantViewModel;

public abstract class ListBinding extends ViewDataBinding {
    protected AssistantViewModel adapter;
    protected View.OnClickListener backClickListener;
    protected View.OnClickListener searchClickListener;
    protected View.OnClickListener clearClickListener;
    public final ImageView icon;
    public final TextView title;
    public final RecyclerView recyclerView;
    public final LinearLayout footer;

    protected ListBinding(Object object, View view, int cancel, ImageView icon,
                           TextView title, RecyclerView recyclerView, LinearLayout footer) {
        super(object, view, cancel);
        this.icon = icon;
        this.title = title;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }
}
