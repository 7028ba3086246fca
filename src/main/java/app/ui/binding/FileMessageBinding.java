/*
 * Binds one ChatAttachment to a file-message row: it maps seven views from the root, and each
 * binding pass sets their visibility, loads the thumbnail and video preview from the file path,
 * and picks the file label's text and background. Setters and invalidateAll record work as bits in
 * dirtyFlags and ask for a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views whose bits are set. A tap on the open button calls open() on the current
 * attachment.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import callback.ClickListener;
import viewmodel.ChatAttachment;

import net.peltador.R;

public class FileMessageBinding extends ProfileHeaderBinding
        implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout container;
    private final ImageView thumbnail;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final LinearLayout fileLayout;
    private final TextView fileName;
    private final ImageView openButton;
    private final View.OnClickListener openClickListener;
    /**
     * Bit 1 means a new attachment was set and bit 2 means a full rebind. It starts at -1 but the
     * constructor replaces it through invalidateAll, and every access holds the lock on this.
     */
    private long dirtyFlags = -1L;

    public FileMessageBinding(DataBindingComponent bindingComponent, View root) {
        // The layout has exactly seven bound views, so mapBindings fills a seven-slot array that
        // the private constructor reads by index.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Each mapped view gets a null tag so binding markers from the layout are cleared, and the
     * root is tagged so the binding can be looked up from it later. invalidateAll must run last,
     * after every view field is assigned, because it schedules the first executeBindings.
     */
    private FileMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        container = (RelativeLayout) bindings[0];
        container.setTag(null);
        thumbnail = (ImageView) bindings[1];
        thumbnail.setTag(null);
        downloadIcon = (ImageView) bindings[2];
        downloadIcon.setTag(null);
        shareIcon = (ImageView) bindings[3];
        shareIcon.setTag(null);
        fileLayout = (LinearLayout) bindings[4];
        fileLayout.setTag(null);
        fileName = (TextView) bindings[5];
        fileName.setTag(null);
        openButton = (ImageView) bindings[6];
        openButton.setTag(null);
        setRootTag(root);
        // The single ClickListener uses source id 1. onClick ignores the id, so every click sent
        // through it opens the attachment.
        this.openClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 still passes the (flags & 3) test in executeBindings, so a full rebind
            // refreshes the attachment-driven views and also reattaches the open button's click
            // listener.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 42 is accepted. Any other id returns false, so the caller knows the
        // value was not applied here.
        if (42 == variableId) {
            setFileItem((ChatAttachment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the attachment, null included, sets bit 1 and requests a rebind. Views change only
     * when executeBindings runs later.
     */
    public void setFileItem(ChatAttachment FileItem) {
        this.viewModel = FileItem;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // A snapshot of viewModel is taken so a concurrent setFileItem cannot swap it between the
        // null check and the call. With no attachment the click does nothing.
        ChatAttachment viewModel = this.viewModel;

        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.open();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatAttachment viewModel = this.viewModel;
        int shareIconVisibility = 0;
        boolean imageVisibility;
        String itemFileName;
        boolean transparentLayout;
        boolean itemPDFVisibility;
        int thumbnailVisibility;
        String lastDownload;
        int itemImageVisibility;

        // The attachment-derived values are computed only when bit 1 or bit 2 is set.
        long modelDirtyFlags = dirtyFlags & 3;
        if (modelDirtyFlags != 0) {
            if (viewModel != null) {
                imageVisibility = viewModel.isImage();
                itemFileName = viewModel.getFileName();
                transparentLayout = viewModel.isVideo();
                itemPDFVisibility = viewModel.isPdf();
                lastDownload = viewModel.getFilePath();
            } else {
                // A null attachment is treated as a non-image, non-video, non-PDF file with no
                // name or path.
                imageVisibility = false;
                transparentLayout = false;
                itemPDFVisibility = false;
                itemFileName = null;
                lastDownload = null;
            }

            if (modelDirtyFlags != 0) {
                dirtyFlags |= imageVisibility ? 128 : 64;
                dirtyFlags |= imageVisibility ? 8192 : 4096;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= transparentLayout ? 512 : 256;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= itemPDFVisibility ? 32 : 16;
            }
            // 0 and 8 are View.VISIBLE and View.GONE. For an image the thumbnail shows. For a
            // video the downloadIcon and shareIcon show. A plain document hides all three.
            thumbnailVisibility = imageVisibility ? 0 : 8;
            itemImageVisibility = transparentLayout ? 0 : 8;
        } else {
            thumbnailVisibility = 0;
            itemImageVisibility = 0;
            imageVisibility = false;
            transparentLayout = false;
            itemPDFVisibility = false;
            lastDownload = null;
            itemFileName = null;
        }

        Drawable itemFileBackground;
        // Bit 16 is only set for attachments that are not PDFs
        long storageFileDirtyFlags = dirtyFlags & 16;
        if (storageFileDirtyFlags != 0) {
            boolean storageFile;
            if (viewModel != null) {
                // For non-PDF attachments the label background is file_audio for audio and the
                // generic file drawable otherwise. A null attachment gets the generic one.
                storageFile = viewModel.isAudio();
            } else {
                storageFile = false;
            }
            if (storageFileDirtyFlags != 0) {
                dirtyFlags |= storageFile
                        ? 2048
                        : 1024;
            }
            if (storageFile) {
                itemFileBackground = AppCompatResources.getDrawable(this.fileName.getContext(), R.drawable.file_audio);
            }
            else {
                itemFileBackground = AppCompatResources.getDrawable(this.fileName.getContext(), R.drawable.file);
            }
        } else {
            itemFileBackground = null;
        }

        modelDirtyFlags = dirtyFlags & 3;
        if (modelDirtyFlags != 0) {
            if (imageVisibility) {
                // Images join videos here: for either one, fileLayout gets GONE (8) and the name
                // row is hidden. A plain file or PDF keeps it VISIBLE (0).
                transparentLayout = true;
            }
            if (modelDirtyFlags != 0) {
                dirtyFlags |= transparentLayout ? 8 : 4;
            }
            shareIconVisibility = transparentLayout ? 8 : 0;
        }

        modelDirtyFlags = dirtyFlags & 3;
        if (modelDirtyFlags != 0) {
            if (itemPDFVisibility) {
                // A PDF replaces the background with file_pdf. For a non-PDF the audio or generic
                // drawable from the earlier step is kept.
                itemFileBackground = AppCompatResources.getDrawable(this.fileName.getContext(), R.drawable.file_pdf);
            }
        } else {
            itemFileBackground = null;
        }

        if (modelDirtyFlags != 0) {
            // All attachment-driven views are written together and only on a model or full rebind.
            // Both image loaders get the same file path.
            this.thumbnail.setVisibility(thumbnailVisibility);
            BindingAdapters.loadImage(this.thumbnail, lastDownload);
            this.downloadIcon.setVisibility(itemImageVisibility);
            BindingAdapters.loadVideoThumbnail(this.downloadIcon, lastDownload);
            this.shareIcon.setVisibility(itemImageVisibility);
            this.fileLayout.setVisibility(shareIconVisibility);
            TextViewBindingAdapter.c(this.fileName, itemFileBackground);
            TextViewBindingAdapter.setText(this.fileName, itemFileName);
        }
        if ((dirtyFlags & 2) != 0) {
            // Bit 2 is set only by invalidateAll, so the listener is attached on the first bind
            // and on full rebinds, but not on every attachment change.
            this.openButton.setOnClickListener(this.openClickListener);
        }
    }

}
