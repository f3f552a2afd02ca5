package app.forms

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment

/**
 * Keeps the "sending" dots of a form's submit button going: each time the animation ends it starts
 * again, for as long as [fragment] is on screen.
 */
class LoadingAnimationCallback(
    private val fragment: Fragment,
    private val animation: AnimatedVectorDrawable
) : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        if (fragment.isAdded) animation.start()
    }
}
