package com.bytedance.i18n.search.ugc.pick

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser

/**
 * Helper class for handling UGC selection results
 * Provides utility methods to process user and topic selection results
 */
class UgcSelectionResultHelper {

    /**
     * Toggle topic selection state based on topic ID
     * Implements the toggle logic: if topic exists remove it, if not add it
     */
    fun toggleTopicSelection(
        activity: FragmentActivity?,
        topic: BuzzTopic,
        selectedTopics: List<BuzzTopic>,
        selectedTopicsExtra: Boolean? = null,
        additionalExtra: Int? = null
    ) {
        // Works on a copy, so the caller's list is never changed.
        val newSelection = selectedTopics.toMutableList()

        // Topics match by id, not by instance. Only the first match is removed, so an id listed
        // twice leaves one copy.
        val topicToRemove = newSelection.firstOrNull { it.id == topic.id }

        // Toggle logic: if topic already selected, remove it; otherwise add it
        if (topicToRemove != null) {
            newSelection.remove(topicToRemove)
        } else {
            newSelection.add(topic)
        }

        val data = Intent()
        // Build result intent with selected topics
        @Suppress("UNCHECKED_CAST")
        data.putExtra("selected_topics", newSelection.toTypedArray() as Array<Parcelable>)

        // Add optional extras if provided (nullable handling)
        if (additionalExtra != null) {
            data.putExtra("selected_topics_type", additionalExtra)
        }
        if (selectedTopicsExtra != null) {
            data.putExtra("input_length_toast_show", selectedTopicsExtra)
        }

        if (activity != null) {
            // -1 is Activity.RESULT_OK. A null activity gets neither a result nor a finish.
            activity.setResult(-1, data)
        }

        if (activity != null) {
            activity.finish()
        }
    }

    /**
     * Return single user selection result and close activity
     * Provides direct user selection without toggle logic
     */
    fun finishWithUser(activity: FragmentActivity?, user: BuzzUser?) {
        val data = Intent()
        // A null user still yields a one-element array holding null.
        data.putExtra("selected_users", arrayOf(user))

        if (activity != null) {
            activity.setResult(-1, data)
        }

        if (activity != null) {
            activity.finish()
        }
    }

    /**
     * Return single topic selection result and close activity
     * Skips the extra when the topic is not Parcelable
     */
    fun finishWithTopic(activity: FragmentActivity?, topic: BuzzTopic) {
        val data = Intent()
        val topicParcelable = topic as? Parcelable
        if (topicParcelable != null) {
            data.putExtra("search_super_topic", topicParcelable)
        }

        if (activity != null) {
            activity.setResult(-1, data)
        }

        if (activity != null) {
            activity.finish()
        }
    }
}
