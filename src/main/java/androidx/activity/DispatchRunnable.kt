/*
 * Runs one of five actions on its target, chosen by type. The actions are the ComponentDialog
 * back-press fallback, a branch that always throws, hiding an image holder's loading view,
 * starting an animation on an e_2 target, and a FirebaseMessaging sync that runs only when
 * auto-init is enabled.
 */
package androidx.activity

import android.view.View
import chat.attachments.AttachmentListAdapter
import app.callbacks2.ListReturnStub
import com.google.android.material.search.c_2
import com.google.android.material.search.e_2
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Collections

class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> ComponentDialog.onBackPressedFallback(target as ComponentDialog)
            1 -> {
                target as ListReturnStub
                Collections.emptyList<Any>()
                // The receiver is only checked; this action always fails.
                throw NullPointerException()
            }
            2 -> (target as AttachmentListAdapter.ImageViewHolder).hideLoadingView()
            3 -> (target as e_2).animateContentIn()
            else -> (target as FirebaseMessaging).syncIfAutoInitEnabled()
        }
    }

    private fun AttachmentListAdapter.ImageViewHolder.hideLoadingView() {
        binding.loadingView.visibility = View.INVISIBLE
    }

    private fun e_2.animateContentIn() {
        val contentView = c
        // The view starts offset by its full height, so a 400px view begins at translationY 400
        // before g(true)'s animator runs.
        contentView.translationY = contentView.height.toFloat()
        g(true).apply {
            // The listener is attached before start so it sees the whole animation.
            addListener(c_2(this@animateContentIn))
        }.start()
    }

    private fun FirebaseMessaging.syncIfAutoInitEnabled() {
        val autoInit = g
        // An explicit setting wins, otherwise the app's default decides.
        val enabled = synchronized(autoInit) {
            autoInit.a()
            val autoInitEnabled = autoInit.c
            autoInitEnabled ?: a.g()
        }
        // g() is called after the lock on autoInit is released.
        if (enabled) {
            g()
        }
    }

}
