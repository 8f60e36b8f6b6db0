/*
 * RespStoreComplain declares nothing beyond its type, so it carries no fields.
 */
package com.talnenia.connect.model.complain

class RespStoreComplain
