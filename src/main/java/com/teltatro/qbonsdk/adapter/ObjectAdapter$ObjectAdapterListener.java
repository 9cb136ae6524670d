package com.teltatro.qbonsdk.adapter;

/**
 * Gets the tapped row's tag; its type is the element type of the adapter reporting it.
 */
public interface ObjectAdapter$ObjectAdapterListener {
	void onItemClick(Object obj);
}
