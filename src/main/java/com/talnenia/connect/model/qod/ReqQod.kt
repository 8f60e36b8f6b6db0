/*
 * ReqQod declares no properties, so an instance carries no data.
 */
package com.talnenia.connect.model.qod

class ReqQod
