/*
 * No properties are declared on ReqUpdateProfile, so it stores nothing.
 */
package com.talnenia.connect.model.profile

class ReqUpdateProfile
