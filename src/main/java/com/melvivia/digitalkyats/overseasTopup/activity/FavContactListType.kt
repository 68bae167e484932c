/*
 * Supplies Gson the full List<FavContact> type, which a plain class literal loses to type erasure.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

import com.google.gson.reflect.TypeToken
import com.melvivia.digitalkyats.model.FavContact

internal class FavContactListType : TypeToken<List<FavContact>>()
