/*
 * ReqNotification declares no properties, so it stores no data at all.
 */
package com.talnenia.connect.model.notification

class ReqNotification
