/*
 * Binds one call list cell. Each typed setter stores its value in an inherited field, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later copies the flags, clears them under
 * the lock and pushes only the changed values onto the icon, title, subtitle and root views. Bit
 * 0x100 means everything is dirty, so every mask tested in executeBindings includes it. No
 * observable fields are watched, so a rebind comes only from the setters or from invalidateAll.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;

public class CallCellBinding extends ItemDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;

    public CallCellBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of five views found in the inflated tree. The private
        // constructor casts each slot to its expected type, so a layout with other view types in
        // those slots fails with ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CallCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Each mapped view's tag is cleared once its slot is taken, and setRootTag then links the
        // root view back to this binding.
        this.iconView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // The constructor starts with a full rebind so every view gets a value before any setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them, so the single
                // 0x100 bit stands for all of the per-setter bits.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Maps numeric variable ids to setters. An unknown id leaves everything unchanged and
        // returns false. A value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (150 == variableId) {
            setBadgeCount((Integer) variable);
        }
        else if (181 == variableId) {
            setRating((Float) variable);
        }
        else if (186 == variableId) {
            setPosition((Integer) variable);
        }
        else if (92 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (190 == variableId) {
            setMaxLines((Integer) variable);
        }
        else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (176 == variableId) {
            setTitle((String) variable);
        }
        else if (68 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Every setter follows the same order: store the field, set its own dirty bit under
            // the lock, notify with the same id setVariable uses, then request a rebind. The bits
            // are 0x1 for the position field, 0x2 rating, 0x4 for the badgeCount field, 0x8 icon,
            // 0x10 maxLines, 0x20 click listener, 0x40 title and 0x80 selected.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setIcon(Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setBadgeCount(Integer BadgeCount) {
        this.position = BadgeCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    @Override
    public void setRating(Float Rating) {
        this.rating = Rating;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }
    @Override
    public void setPosition(Integer Position) {
        this.badgeCount = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }
    @Override
    public void setMaxLines(Integer MaxLines) {
        this.maxLines = MaxLines;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, so a setter that runs during this
            // pass schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer propPosition = position;
        String badgeText = null;
        Float propRating = rating;
        Integer propBadgeCount = badgeCount;
        Drawable propIcon = icon;
        Integer propMaxLines = maxLines;
        View.OnClickListener propClickListener = clickListener;
        String propTitle = title;
        Boolean propSelected = selected;
        // The icon's rotation is the position field's value, read only when bit 0x1 or a full
        // rebind is pending. A null position unboxes to 0.
        int rotation = (dirtyFlags & 0x101L) != 0L ? ViewDataBinding.safeUnbox(propPosition) : 0;
        // Mask 0x106 covers the badgeCount bit and also the rating bit, because the subtitle
        // translation below depends on hasBadge as well as on rating.
        long badgeFlags = dirtyFlags & 0x106L;
        boolean hasBadge;
        int badgeVisibility;
        if (badgeFlags != 0L) {
            int count = ViewDataBinding.safeUnbox(propBadgeCount);
            if ((dirtyFlags & 0x104L) != 0L) {
                badgeText = Integer.toString(count);
            }
            // A badge shows only for a positive count. A count of 3 gives text "3" and VISIBLE,
            // while 0 or a null count gives text "0" and GONE.
            hasBadge = count > 0;
            if (badgeFlags != 0L) {
                dirtyFlags |= hasBadge ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x104L) != 0L) {
                dirtyFlags |= hasBadge ? 0x4000L : 0x2000L;
            }
            badgeVisibility = (dirtyFlags & 0x104L) != 0L ? (hasBadge ? View.VISIBLE : View.GONE) : 0;
        } else {
            hasBadge = false;
            badgeVisibility = 0;
        }
        int rootVisibility = (dirtyFlags & 0x110L) != 0L ? ViewDataBinding.safeUnbox(propMaxLines) : 0;
        long selectedFlags = dirtyFlags & 0x180L;
        float translation = 0.0F;
        float alpha;
        boolean enabled;
        if (selectedFlags != 0L) {
            // A null selected value unboxes to false, so an unset cell is disabled and dimmed.
            enabled = ViewDataBinding.safeUnbox(propSelected);
            if (selectedFlags != 0L) {
                dirtyFlags |= enabled ? 0x1000L : 0x800L;
            }
            // disabled cells are dimmed
            alpha = enabled ? 1.0F : 0.33F;
        } else {
            enabled = false;
            alpha = 0.0F;
        }
        long translationFlags = dirtyFlags & 0x106L;
        // The subtitle's Y translation is the rating only while a badge is shown. With badgeCount
        // 2 and rating 4.5 it moves 4.5 pixels; with badgeCount 0 it goes back to 0.
        if (translationFlags != 0L) {
            if (hasBadge) {
                // safeUnbox turns a rating not yet set into 0.
                translation = ViewDataBinding.safeUnbox(propRating);
            }
            translation = ViewDataBinding.safeUnbox(translation);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            // setAlpha and setRotation exist only from API 11, hence the guards. The enabled state
            // is applied on any version.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconView.setAlpha(alpha);
                this.titleText.setAlpha(alpha);
                this.subtitleText.setAlpha(alpha);
            }
            this.rootLayout.setEnabled(enabled);
            this.contentLayout.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x101L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.iconView.setRotation(rotation);
        }
        // Each update below runs only when its own bit or 0x100 is set, so an unchanged value is
        // not pushed to its view again.
        if ((dirtyFlags & 0x108L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, propIcon);
        }
        if ((dirtyFlags & 0x120L) != 0L) {
            this.rootLayout.setOnClickListener(propClickListener);
        }
        if ((dirtyFlags & 0x110L) != 0L) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x140L) != 0L) {
            this.titleText.setText(propTitle);
        }
        if (translationFlags != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.subtitleText.setTranslationY(translation);
        }
        if ((dirtyFlags & 0x104L) != 0L) {
            this.subtitleText.setVisibility(badgeVisibility);
            this.subtitleText.setText(badgeText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
