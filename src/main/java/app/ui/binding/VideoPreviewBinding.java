/*
 * Pairs a TextureView for a video preview with a nested controls binding and one nullable
 * DeskLinkViewModel slot. The constructor hands the binding component, root and field count to
 * ViewDataBinding, then stores both references.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account.DeskLinkViewModel;

public abstract class VideoPreviewBinding extends ViewDataBinding {

    /**
     * Frames can be drawn here only once its SurfaceTexture is available, which a
     * SurfaceTextureListener reports.
     */
    @NonNull
    public final TextureView previewView;

    @NonNull
    public final PreviewControlsBinding controls;

    @Bindable
    protected DeskLinkViewModel previewModel;

    protected VideoPreviewBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextureView previewView,
            PreviewControlsBinding controls) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
        this.controls = controls;
    }

}
