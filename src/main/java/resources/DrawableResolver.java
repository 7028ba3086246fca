/*
 * Loads drawables through AppCompatResources, which also inflates vector drawables on older
 * platforms; the private constructor keeps the class static-only.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Resolves the drawables the hand-kept bindings show. */
public final class DrawableResolver {
    private DrawableResolver() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
