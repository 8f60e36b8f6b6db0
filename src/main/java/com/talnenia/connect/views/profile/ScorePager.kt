/*
 * Gives a view pager exactly one QuizListFragment, titled "Quizzes" whatever position is asked.
 * Because of RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package com.talnenia.connect.views.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** My Score's one page: the quizzes attempted. */
class ScorePager(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 1

    override fun getItem(position: Int): Fragment = QuizListFragment()

    override fun getPageTitle(position: Int): CharSequence = "Quizzes"
}
