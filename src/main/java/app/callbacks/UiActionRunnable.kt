package app.callbacks

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import app.animation.EasingInterpolator
import databinding.MainActivityBinding
import app.binding.MessagesListFragmentBinding as MessagesListBinding
import app.ui.callbacks2.AnimationUpdateListener
import app.ui.callbacks2.FunctionAnimationListener
import app.ui.callbacks2.MenuAnimationCallback
import app.ui.callbacks2.SchoolsAnimatorListener
import app.ui.callbacks2.SchoolsSetListener
import app.util.AppUtils
import chat.attachments.AttachmentListAdapter
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.chat.ui.MessagesListFragment
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Runs one of several UI actions, chosen by [kind], on [target].
 */
class UiActionRunnable(private val kind: Int, private val target: Any) : Runnable {
    /**
     * Each kind casts target to its own type, so a mismatched pair throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                (activity.getBinding() as MainActivityBinding).bottomBar.alpha = 0.0f
                // The bar starts offset by its bottom margin plus its height: a 16px margin and
                // 56px height gives 72px.
                val params = (activity.getBinding() as MainActivityBinding).bottomBar.layoutParams as ViewGroup.MarginLayoutParams
                // Start below the screen edge, then slide up while fading in
                (activity.getBinding() as MainActivityBinding).bottomBar.translationY = params.bottomMargin.toFloat() + params.height
                val animator: ViewPropertyAnimator = (activity.getBinding() as MainActivityBinding).bottomBar.animate()
                animator.alpha(1.0f)
                animator.translationY(0.0f)
                animator.setInterpolator(EasingInterpolator())
                animator.setDuration(1000L)
                animator.start()
            }
            1 -> {
                val fragment = target as SchoolsMenuFragment
                val callback = MenuAnimationCallback(fragment)
                val set = AnimatorSet()
                set.addListener(SchoolsAnimatorListener(fragment))
                set.addListener(SchoolsSetListener(fragment))
                // Grows from 32dp to 84dp, then the second animator shrinks it back.
                val animator = ValueAnimator.ofInt(AppUtils.dpToPx(32), AppUtils.dpToPx(84))
                animator.addUpdateListener(AnimationUpdateListener(0, callback))
                animator.setStartDelay(800L)
                animator.setDuration(400L)
                val animator2 = ValueAnimator.ofInt(AppUtils.dpToPx(84), AppUtils.dpToPx(32))
                animator2.addUpdateListener(FunctionAnimationListener(callback))
                // Sequential play applies this delay after the first animator ends, so the whole
                // cycle lasts 2400 ms.
                animator2.setStartDelay(800L)
                animator2.setDuration(400L)
                set.playSequentially(animator, animator2)
                // Stored before starting so that startMenuAnimation finds this set.
                fragment.menuAnimatorSet = set
                fragment.startMenuAnimation()
            }
            2 -> {
                val fragment = target as MessagesListFragment
                (fragment.getBinding() as MessagesListBinding).threadsRecyclerView.scrollToPosition(0)
            }
            3 -> {
                val holder = target as AttachmentListAdapter.DocumentViewHolder
                holder.binding.loadingIndicator.visibility = View.GONE
            }
            4 -> {
                // Material's SideSheetBehavior settling runnable, merged here by R8. Its tracker (posted
                // flag, target state), drag helper and setStateInternal are library internals with no
                // public API, and nothing in the app creates this kind: only the cast remains.
                target as SideSheetBehavior<*>
            }
            else -> {
                // Every kind outside 0 to 4, including negative values, falls through to here.
                // A LaunchDarkly SDK internal merged here by R8; that SDK is not in the build and
                // nothing in the app creates this kind, so it does nothing.
                // com.launchdarkly.sdk.android.m.a(target as com.launchdarkly.sdk.android.m)
            }
        }
    }
}
