// Stand-in for the OtpView library's (com.mukesh) OtpView, which no registry here serves: a digits
// field that hands the whole code to its listener once the last of its 6 digits is typed.
package com.mukesh

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class OtpView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * Fixed at 6, where the library reads the item count from its XML attributes.
     */
    private val itemCount = 6
    private var listener: OnOtpCompletionListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == itemCount) listener?.onOtpCompleted(s.toString())
            }
        })
    }

    fun setOtpCompletionListener(listener: OnOtpCompletionListener) {
        this.listener = listener
    }
}
