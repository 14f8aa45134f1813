/*
 * Lets the user put a line of text over a picture, either typed or picked from a horizontal list
 * of categories, in an input field that can be dragged, rotated and closed. onCreate gets a
 * PoemViewModel scoped to the activity, asks it for a REFRESH load, and observes both the category
 * list and any earlier editResult so the field can be restored. onViewCreated wires the close and
 * confirm buttons, sets up the field and builds the category adapter. selectedSentence and
 * selectedCategory are written by the check listener, the restore observer and the close handler,
 * and ConfirmClickListener reads them back into a new PoemEditResult.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.pictures.model.PoemEditResult
import com.bytedance.i18n.ugc.postedit.pictures.model.PoemTransform
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory as PoemCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicForegroundWord as PoemSentence
import com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view.CheckedPair
import com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view.PoemCategoryAdapter
import com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view.PoemCategoryCheckListener
import com.bytedance.i18n.ugc.postedit.pictures.repository.UgcPoemRepository
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.PoemViewModel
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.buzz.highlight.IHighLightManager as HighlightService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.edittext.EditTextWithMaxLineEx
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class UgcPicturesEditAddWordsFragment : AbsUgcFragment() {

    /**
     * Created in initCategoryList during onViewCreated, yet read by the categories observer set up
     * in onCreate. This works because LiveData observers tied to the fragment only deliver once it
     * is started, which comes after the view exists.
     */
    private lateinit var poemCategoriesAdapter: PoemCategoryAdapter
    /**
     * Obtained through ViewModelProviders.of(activity), so editResult and poemCategories are
     * shared with anything else in the same activity that uses PoemViewModel.
     */
    lateinit var poemViewModel: PoemViewModel
    /**
     * Null until a category check or a restored result sets it. The input's close handler sets it
     * back to null.
     */
    private var selectedSentence: PoemSentence? = null
    private var selectedCategory: PoemCategory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        return inflater.inflate(R.layout.a12, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is detached; onCreate normally runs after attach.
        poemViewModel =
            ViewModelProviders.of(activity!!).get(PoemViewModel::class.java)
        // Each delivery replaces the adapter's items completely. A null wrapper or null data
        // leaves the current list as it is.
        poemViewModel.poemCategories.observe(this, Observer { categories ->
            if (null == categories) return@Observer
            val categoryList = categories.data
            if (categoryList != null) {
                poemCategoriesAdapter.items.clear()
                poemCategoriesAdapter.items.addAll(categoryList)
                poemCategoriesAdapter.notifyDataSetChanged()
            }

        })

        // Requested on every creation of the fragment, so the categories are reloaded even when
        // the view model already holds some.
        poemViewModel.loadPoems(UgcPoemRepository.LoadType.REFRESH)

        // Restores the last confirmed edit. The two selections are always copied, but the field is
        // touched only when the text is not blank. For example, text "Hi" with a null transform
        // resets the field to scale 1, no translation and rotation 0, then sets "Hi".
        poemViewModel.editResult.observe(this, Observer {
            val result = it ?: return@Observer
            selectedSentence = result.poemSentence
            selectedCategory = result.poemCategory

            if (!result.text.isNullOrBlank()) {
                result.transform?.let {
                    requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).apply {
                        scaleX = it.scale
                        scaleY = it.scale
                        translationX = it.translationX
                        translationY = it.translationY
                        rotation = it.rotation
                    }
                } ?: requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).apply {
                    scaleX = 1f
                    scaleY = 1f
                    translationX = 0f
                    translationY = 0f
                    rotation = 0f
                }

                requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et)
                    .setText(result.text)
            }
        })
    }

    /**
     * Sets up the category list with a check listener. When the checked index falls inside the
     * category's items, the listener shows the field (resetting it first if it was hidden),
     * selects that sentence and copies its word into the field. The category is stored even when
     * the index is out of range. For example, index 3 with 3 items leaves the sentence unchanged
     * but still updates selectedCategory.
     */
    private fun initCategoryList() {
        requireView().findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_text_category_rv)?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            val poemItems = mutableListOf<PoemCategory>()
            // Starts with an empty list; the poemCategories observer fills it later.
            poemCategoriesAdapter = PoemCategoryAdapter(
                poemItems,
                ServiceLocator.getInstance(HighlightService::class.java)
            ).apply {
                setCheckListener(object : PoemCategoryCheckListener<PoemCategory> {
                        override fun onChecked(checkedPair: CheckedPair<PoemCategory>) {

                            checkedPair.category?.items?.let { sentences ->
                                if (checkedPair.index < 0 || checkedPair.index >= sentences.size) return@let
                                requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et)?.let { editText ->
                                    if (editText.visibility != View.VISIBLE) {
                                        editText.reset()
                                        editText.visibility = View.VISIBLE
                                    }
                                    selectedSentence = sentences[checkedPair.index]
                                    // The !! is safe only because the element was assigned on the
                                    // line above; it would throw if the list holds a null entry.
                                    editText.setText(selectedSentence!!.word)
                                }
                            }
                            selectedCategory = checkedPair.category
                        }
                    })
            }
            // Cleared before the adapter is attached, so no category appears checked on first
            // display.
            poemCategoriesAdapter.clearSelection()
            it.adapter = poemCategoriesAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_add_text_close_btn)
            .setOnClickListener(CloseClickListener(this))

        requireView().findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_add_text_confirm_btn)
            .setOnClickListener(ConfirmClickListener(this))

        initPoemInputView()

        initCategoryList()

        // Slide the bottom section in from below
        requireView().findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_bottom_section)?.let {
            // Starts the section 125dp below its laid-out position, then animates it up to 0 using
            // the default duration.
            it.translationY = DimensUtils.dip2Px(125, it.context).toFloat()
            ViewCompat.animate(it)
                .translationY(0f)
                .start()
        }

        // Focus is requested only when there is no earlier result. The keyboard is shown in both
        // cases.
        if (poemViewModel.editResult.value == null) {
            requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et)?.requestFocus()
        }
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et)?.let { DimensUtils.showKeyboard(it) }
    }

    /**
     * Tapping the field hides the soft keyboard, but only while the field has focus. Repeated taps
     * inside the debounce interval are ignored.
     */
    @Suppress("MemberVisibilityCanPrivate")
    class KeyboardHideClickListener(id: Long, interval: Long) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                if (v.hasFocus()) {
                    DimensUtils.hideKeyboard(v)
                }
            }
        }
    }

    /**
     * Hides the keyboard and goes back without writing editResult, so any previously confirmed
     * result stays as it was.
     */
    class CloseClickListener(val fragment: UgcPicturesEditAddWordsFragment) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_DEBOUNCING_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                fragment.requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et)?.let {
                    DimensUtils.hideKeyboard(it)
                }
                fragment.activity?.onBackPressed()
            }
        }
    }

    /**
     * Takes a snapshot of the text, both selections and the field's current transform into
     * editResult, then goes back. Only scaleX is stored, and the restore observer applies that
     * single scale to both axes.
     */
    class ConfirmClickListener(val fragment: UgcPicturesEditAddWordsFragment) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_DEBOUNCING_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v?.let { _ ->
                fragment.requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et)?.let { editText ->
                    fragment.poemViewModel.editResult.value =
                        PoemEditResult(
                            text = editText.text.toString(),
                            poemSentence = fragment.selectedSentence,
                            poemCategory = fragment.selectedCategory,
                            transform = PoemTransform(
                                scale = editText.scaleX,
                                rotation = editText.rotation,
                                translationX = editText.translationX,
                                translationY = editText.translationY
                            )
                        )

                    // Runs after the value is set, so observers of the shared view model already
                    // see the new result when the back press is handled.
                    fragment.activity?.onBackPressed()
                }

            }
        }
    }

    /**
     * Makes the field rotatable, draggable, closable, editable and focusable by touch, then
     * installs the tap and close handlers.
     */
    private fun initPoemInputView() {
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setRotatable(true)
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setDraggable(true)
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setClosable(true)
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setEditMode(true)
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).isFocusable = true
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).isFocusableInTouchMode = true

        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setOnClickListener(KeyboardHideClickListener(DebouncedClickListener.DEFAULT_DEBOUNCING_INTERVAL,DebouncedClickListener.DEFAULT_DEBOUNCING_INTERVAL))
        // Closing the input clears it and drops the current poem selection
        requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setOnCloseListener {
            requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).reset()
            requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).setText(null)
            requireView().findViewById<EditTextWithMaxLineEx>(R.id.ugc_pictures_edit_add_text_input_et).visibility = View.INVISIBLE

            // Unchecks the list too, so that it matches the selection fields that are nulled just
            // below.
            poemCategoriesAdapter.clearSelection()

            selectedCategory = null
            selectedSentence = null
        }
    }
}
