/*
 * RespNotifications is a bare class whose instances hold no values.
 */
package com.talnenia.connect.model.notification

class RespNotifications
