/*
 * Turns integer relation codes into log labels and into the relation badge on a text view. The
 * codes are ordinals of RelationshipType, so every method compares against .ordinal, and the
 * enum's order fixes what each code means. applyRelationStyle does the drawing. bindRelationView
 * and updateRelationView first choose which code to draw and then return that code, while
 * setRelationText only sets text and visibility.
 */
package com.ss.android.buzz.util

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag as CommentTempSetting
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

object RelationshipViewUtils {

    /**
     * The codes are NONE 0, FOLLOWING 1, FOLLOWED 2, FRIEND 3 and CONTACT 4, so reordering or
     * inserting constants changes what stored or received codes mean. relationType is the label
     * string, and NONE's label is the literal text "null".
     */
    enum class RelationshipType(val relationType: String) {
        RELATIONSHIP_NONE(relationType = "null"),
        RELATIONSHIP_FOLLOWING(relationType = "following"),
        RELATIONSHIP_FOLLOWED(relationType = "followed"),
        RELATIONSHIP_FRIEND(relationType = "friend"),
        RELATIONSHIP_CONTACT(relationType = "contact");
    }

    /** The relation as events log it. */
    @JvmStatic
    fun getRelationLabel(relationType: Int?): String = getRelationTypeText(relationType)

    /**
     * Without isFriend, the code maps to its label and an unknown code maps to "null". With
     * isFriend, (4, false) gives contact, any other false gives "null", and true gives friend for
     * codes 2 or 3 and following otherwise; for example, (0, true) gives following.
     */
    @JvmStatic
    fun getRelationTypeText(relationType: Int?, isFriend: Boolean? = null): String {
        return when {
            isFriend == null -> {
                when (relationType) {
                    RelationshipType.RELATIONSHIP_NONE.ordinal -> RelationshipType.RELATIONSHIP_NONE.relationType
                    RelationshipType.RELATIONSHIP_FOLLOWING.ordinal -> RelationshipType.RELATIONSHIP_FOLLOWING.relationType
                    RelationshipType.RELATIONSHIP_FOLLOWED.ordinal -> RelationshipType.RELATIONSHIP_FOLLOWED.relationType
                    RelationshipType.RELATIONSHIP_FRIEND.ordinal -> RelationshipType.RELATIONSHIP_FRIEND.relationType
                    RelationshipType.RELATIONSHIP_CONTACT.ordinal -> RelationshipType.RELATIONSHIP_CONTACT.relationType
                    else -> "null"
                }
            }
            // isFriend is smart-cast to non-null here because the null case was handled above.
            relationType == RelationshipType.RELATIONSHIP_CONTACT.ordinal && !isFriend -> RelationshipType.RELATIONSHIP_CONTACT.relationType
            else -> {
                if (!isFriend) {
                    "null"
                } else if (relationType == RelationshipType.RELATIONSHIP_FOLLOWED.ordinal) {
                    RelationshipType.RELATIONSHIP_FRIEND.relationType
                } else if (relationType == RelationshipType.RELATIONSHIP_FRIEND.ordinal) {
                    RelationshipType.RELATIONSHIP_FRIEND.relationType
                } else {
                    RelationshipType.RELATIONSHIP_FOLLOWING.relationType
                }
            }
        }
    }

    /**
     * Only code 4 is drawn. A null code hides the view and returns null, and every other code,
     * friend included, hides it and returns 0, so the caller learns what is shown.
     */
    @JvmStatic
    fun bindRelationView(textView: SSTextView, relationType: Int?, greaterThan60: Boolean = false): Int? {
        return when (relationType) {
            null -> null.also { textView.visibility = View.GONE }
            // Only a contact relation is shown here
            RelationshipType.RELATIONSHIP_CONTACT.ordinal -> {
                applyRelationStyle(textView, relationType, greaterThan60)
                RelationshipType.RELATIONSHIP_CONTACT.ordinal
            }
            else -> {
                textView.visibility = View.GONE
                RelationshipType.RELATIONSHIP_NONE.ordinal
            }
        }
    }


    /**
     * The view is made visible before the branch, and an unknown code hides it again. When
     * greaterThan60 is true, only the text is set, and the colour and background are left as they
     * were.
     */
    @JvmStatic
    fun applyRelationStyle(textView: SSTextView, relationType: Int?, greaterThan60:Boolean = false) {
        textView.visibility = View.VISIBLE
        when (relationType) {
            RelationshipType.RELATIONSHIP_FRIEND.ordinal -> {
                textView.setText(R.string.relation_friends)
                if (greaterThan60) return
                textView.setTextColor(textView.resources.getColor(R.color.relation_friend_text))
                textView.setBackgroundResource(R.drawable.bg_relation_friend)
            }
            RelationshipType.RELATIONSHIP_FOLLOWING.ordinal -> {
                textView.setText(R.string.relation_following)
                if (greaterThan60) return
                textView.setTextColor(
                    textView.resources.getColor(
                        if (ServiceManager.require(CommentTempSetting::class.java, 141, 2).isEnabled()) {
                            R.color.relation_follow_text_new
                        } else {
                            R.color.relation_follow_text
                        }
                    )
                )
                textView.setBackgroundResource(R.drawable.bg_relation_follow)
            }
            RelationshipType.RELATIONSHIP_FOLLOWED.ordinal -> {
                // Quantity 1 picks the singular form of the followed plural.
                textView.text = textView.context.resources.getQuantityText(
                    R.plurals.relation_followed,
                    1
                )
                if (greaterThan60) return
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.relation_follow_text))
                textView.setBackgroundResource(R.drawable.bg_relation_follow)
            }
            RelationshipType.RELATIONSHIP_CONTACT.ordinal -> {
                textView.setText(R.string.relation_contact)
                if (greaterThan60) return
                textView.setTextColor(textView.resources.getColor(R.color.relation_contact_text))
                textView.setBackgroundResource(R.drawable.bg_relation_contact)
            }
            else -> textView.visibility = View.GONE
        }
    }


    /**
     * Hidden when there is no buzz, or when a self view has no code; a non-self view with a null
     * code shows following. Codes 0, 1 and 4 show following, 2 and 3 show friends, and an unknown
     * code leaves the view visible with its previous text. Colours are never touched here.
     */
    @JvmStatic
    fun setRelationText(textView: SSTextView, relationType: Int?, hasBuzz: Boolean, isSelf: Boolean) {
        if ((relationType == null && isSelf) || !hasBuzz) {
            textView.visibility = View.GONE
            return
        }

        if (relationType != null) {
            textView.visibility = View.VISIBLE
            when (relationType) {
                RelationshipType.RELATIONSHIP_NONE.ordinal, RelationshipType.RELATIONSHIP_FOLLOWING.ordinal, RelationshipType.RELATIONSHIP_CONTACT.ordinal -> textView.setText(R.string.relation_following)
                RelationshipType.RELATIONSHIP_FOLLOWED.ordinal -> textView.setText(R.string.relation_friends)
                RelationshipType.RELATIONSHIP_FRIEND.ordinal -> textView.setText(R.string.relation_friends)
                else -> return
            }
        } else {
            textView.visibility = View.VISIBLE
            textView.setText(R.string.relation_following)
        }

    }


    /**
     * Collapses codes into two badges. For others, a null code and codes 0, 1 and 4 draw following
     * and return 1, while codes 2 and 3 draw friend and return 3, so a followed user appears as a
     * friend. A null code on a self view hides it, and an unknown code returns null and leaves the
     * view as it was.
     */
    @JvmStatic
    fun updateRelationView(textView: SSTextView, relationType: Int?, greaterThan60:Boolean = false,isSelf: Boolean): Int? {
        return when (relationType) {
            null -> if (isSelf) null.also { textView.visibility = View.GONE } else {
                applyRelationStyle(textView, RelationshipType.RELATIONSHIP_FOLLOWING.ordinal,greaterThan60)
                RelationshipType.RELATIONSHIP_FOLLOWING.ordinal
            }
            RelationshipType.RELATIONSHIP_NONE.ordinal, RelationshipType.RELATIONSHIP_FOLLOWING.ordinal, RelationshipType.RELATIONSHIP_CONTACT.ordinal -> {
                applyRelationStyle(textView, RelationshipType.RELATIONSHIP_FOLLOWING.ordinal, greaterThan60)
                RelationshipType.RELATIONSHIP_FOLLOWING.ordinal
            }
            RelationshipType.RELATIONSHIP_FRIEND.ordinal -> {
                applyRelationStyle(textView, RelationshipType.RELATIONSHIP_FRIEND.ordinal, greaterThan60)
                RelationshipType.RELATIONSHIP_FRIEND.ordinal
            }
            RelationshipType.RELATIONSHIP_FOLLOWED.ordinal -> {
                applyRelationStyle(textView, RelationshipType.RELATIONSHIP_FRIEND.ordinal, greaterThan60)
                RelationshipType.RELATIONSHIP_FRIEND.ordinal
            }
            else -> null
        }
    }
}
