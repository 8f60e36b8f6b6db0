/*
 * An empty class: ReqFetchChallenges has no fields of its own.
 */
package com.talnenia.connect.model.practice

class ReqFetchChallenges
