/*
 * A ViewModel subclass with no members; Koin creates a new one per request.
 */
package com.talnenia.connect.ui.parent.dashboard

import androidx.lifecycle.ViewModel

class QuizViewModel : ViewModel()
