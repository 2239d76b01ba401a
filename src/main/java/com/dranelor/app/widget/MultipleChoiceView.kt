/*
 * Shows a question with five labelled radio options inflated from a layout, and reports which
 * option the user checked. Every constructor funnels into init, which inflates the layout into
 * this FrameLayout and then applies the questionText attribute. The view getters look up children
 * by id on each read, so they only work after that inflation. choices fills the five labels, and
 * selectedOption reads the radio group's state.
 */
package com.dranelor.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dranelor.app.R

/**
 * Shows a question with five selectable options.
 */
class MultipleChoiceView : FrameLayout {

    // The views of R.layout.view_multiple_choice, looked up by id.
    private val questionTextView: TextView get() = findViewById(R.id.questionTextView)
    /**
     * Each getter calls findViewById on every read rather than caching, so its result depends on
     * the layout inflated in init.
     */
    private val optionGroup: RadioGroup get() = findViewById(R.id.optionGroup)
    private val optionOne: RadioButton get() = findViewById(R.id.optionOne)
    private val optionTwo: RadioButton get() = findViewById(R.id.optionTwo)
    private val optionThree: RadioButton get() = findViewById(R.id.optionThree)
    private val optionFour: RadioButton get() = findViewById(R.id.optionFour)
    private val optionFive: RadioButton get() = findViewById(R.id.optionFive)
    private val optionOneTextView: TextView get() = findViewById(R.id.optionOneTextView)
    private val optionTwoTextView: TextView get() = findViewById(R.id.optionTwoTextView)
    private val optionThreeTextView: TextView get() = findViewById(R.id.optionThreeTextView)
    private val optionFourTextView: TextView get() = findViewById(R.id.optionFourTextView)
    private val optionFiveTextView: TextView get() = findViewById(R.id.optionFiveTextView)

    var questionId: Int? = null

    var questionText: String? = null
        set(text) {
            // `also` stores the new value in the backing field before the same value reaches the
            // TextView.
            questionTextView.text = text.also { field = it }
        }

    var choices: Map<Int, String>? = null
        set(choices) {
            // A null map, or one without exactly five entries, is ignored and leaves the previous
            // labels and field unchanged.
            if (choices == null || choices.size != 5) {
                return
            }
            field = choices
            // Labels are read by the keys 1 to 5, so a five-entry map that lacks one of those keys
            // sets that label to null text.
            optionOneTextView.text = choices[1]
            optionTwoTextView.text = choices[2]
            optionThreeTextView.text = choices[3]
            optionFourTextView.text = choices[4]
            optionFiveTextView.text = choices[5]
        }

    var selectedOption: Int? = null
        get() {
            // Returns a 0-based index, so checking optionThree yields 2 while its label came from
            // choices[3]. With nothing checked the group reports -1, which gives null.
            return when(optionGroup.checkedRadioButtonId) {
                optionOne.id -> 0
                optionTwo.id -> 1
                optionThree.id -> 2
                optionFour.id -> 3
                optionFive.id -> 4
                else -> null
            }
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.MultipleChoiceView, defStyle, 0
        )

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflation must come before the questionText setter below touches the child views.
        inflater.inflate(R.layout.view_multiple_choice, this, true)

        questionText = attributes.getString(
            R.styleable.MultipleChoiceView_questionText
        )
        this.questionTextView.text = questionText

        // The TypedArray is recycled only after the questionText string has been read from it.
        attributes.recycle()

        isSaveEnabled = true
    }
}
