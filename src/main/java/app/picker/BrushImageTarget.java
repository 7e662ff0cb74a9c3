/*
 * Receives the Glide bitmap load started by BrushClickListener, closes the adapter's progress
 * dialog and passes the outcome to the adapter's listener together with the tapped icon.
 */
package app.picker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/*package*/ class BrushImageTarget
extends CustomTarget<Bitmap>
{
    final BrushClickListener listener;

    BrushImageTarget(
            final BrushClickListener brushClickListener)
    {
        this.listener = brushClickListener;
    }

    @Override
    public void onLoadCleared(
        Drawable placeholder)
    {
        listener.adapter.hideProgress();
    }

    @Override
    public void onLoadFailed(
            Drawable errorDrawable) {
        listener.adapter.hideProgress();
        // Failure is still reported, as the icon with null bitmap and item, so the listener can
        // tell it apart from the all-null "none" choice.
        listener.adapter.listener.onBrushChosen(listener.icon, null, null);
    }

    @Override
    public void onResourceReady(
            Bitmap resource, Transition<? super Bitmap> transition) {
        listener.adapter.hideProgress();
        listener.adapter.listener.onBrushChosen(listener.icon, resource, listener.adapter.items.get(listener.itemIndex));
    }
}
