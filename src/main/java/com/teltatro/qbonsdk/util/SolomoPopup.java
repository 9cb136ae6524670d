/*
 * Same API client as SolomoSelf, with SOLOMO_TYPE overwritten after the parent constructor sets
 * it.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

/**
 * 客戶端呼叫Solomo API的類別，主要用來做Popup的訪問
 */
public class SolomoPopup extends SolomoSelf {
	public SolomoPopup(Context context, boolean isStaging, String applicationKey) {
		super(context, isStaging, applicationKey);
		SOLOMO_TYPE = "milestone_sdk";
	}

}
