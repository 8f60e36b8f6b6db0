/*
 * Hosts the score screen, whose ViewPager gets its pages from ScorePager and is linked to a
 * TabLayout. The shared toolbar sets the heading and wires its back button to onBackPressed.
 */
package com.talnenia.connect.views.profile

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.connect.talnenia.R
import com.google.android.material.tabs.TabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class MyScoreActivity : AppCompatActivity() {

    lateinit var viewPagerAdapter:ScorePager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_score)

        findViewById<TextView>(R.id.tvToolbarHeading).text="My Score"

        val btToolbarBack = findViewById<LinearLayout>(R.id.btToolbarBack)
        btToolbarBack.setOnClickListener {
            onBackPressed()
        }

       FragmentPagerItems.with(this).add("Quizzes", QuizListFragment::class.java)
        viewPagerAdapter= ScorePager(supportFragmentManager)
        // The TabLayout builds its tabs from this pager's adapter and follows page changes in both
        // directions, so the pager must be found after setContentView.
        findViewById<ViewPager>(R.id.scoreviewPager).adapter= viewPagerAdapter
        findViewById<TabLayout>(R.id.scoreTab).setupWithViewPager(findViewById<ViewPager>(R.id.scoreviewPager))
    }
}
