/*
 * Shows a one-tap list of batch names; a pick saves that batch and announces it through EventBus.
 */
package com.talnenia.connect.customviews

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.data.model.user.Batche
import com.talnenia.connect.utils.events.ContentBatchEvent
import org.greenrobot.eventbus.EventBus

/** Lists the batches; the one tapped becomes the current batch and its content is asked for. */
class ContentCustomDialog {
    fun showDialog(activity: Activity, batches: List<Batche>) {
        // Item i shows batches[i].name, so the index the click returns selects the same batch.
        AlertDialog.Builder(activity)
            .setTitle("Select batch")
            .setItems(batches.map { it.name }.toTypedArray()) { dialog, which ->
                val batch = batches[which]
                // Both values are saved before the event is posted, so subscribers that read Prefs
                // see the new batch.
                Prefs.putString("current_batch_id", batch.id)
                Prefs.putString("current_batch", batch.name)
                EventBus.getDefault().post(ContentBatchEvent(batch.id))
                dialog.dismiss()
            }
            .show()
    }
}
