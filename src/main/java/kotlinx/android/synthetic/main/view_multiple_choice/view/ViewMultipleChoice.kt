// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generates
// for layout view_multiple_choice (the plugin is not part of this build). Each looks the view
// up by its id in the inflated layout.
package kotlinx.android.synthetic.main.view_multiple_choice.view

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dranelor.app.R

val View.questionTextView: TextView get() = findViewById(R.id.questionTextView)
val View.optionGroup: RadioGroup get() = findViewById(R.id.optionGroup)
val View.optionOne: RadioButton get() = findViewById(R.id.optionOne)
val View.optionTwo: RadioButton get() = findViewById(R.id.optionTwo)
val View.optionThree: RadioButton get() = findViewById(R.id.optionThree)
val View.optionFour: RadioButton get() = findViewById(R.id.optionFour)
val View.optionFive: RadioButton get() = findViewById(R.id.optionFive)
val View.optionOneTextView: TextView get() = findViewById(R.id.optionOneTextView)
val View.optionTwoTextView: TextView get() = findViewById(R.id.optionTwoTextView)
val View.optionThreeTextView: TextView get() = findViewById(R.id.optionThreeTextView)
val View.optionFourTextView: TextView get() = findViewById(R.id.optionFourTextView)
val View.optionFiveTextView: TextView get() = findViewById(R.id.optionFiveTextView)
