/*
 * ReqPaymentValidity defines no properties, so an instance holds nothing at all.
 */
package com.talnenia.connect.model.payment

class ReqPaymentValidity
