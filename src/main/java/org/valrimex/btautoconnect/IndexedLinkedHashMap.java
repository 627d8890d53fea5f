package org.valrimex.btautoconnect;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap with access by insertion position.
 */
class IndexedLinkedHashMap<K,O> extends LinkedHashMap<K, O> {
	
	/**
	 * Walks the values in order, so the cost is O(index); returns null when the index is out of
	 * range.
	 */
	public O getValueAt(int index) {
		int i=0;
		for (O v1 : this.values()) {
			if (i==index) {
				return v1;
			}
			++i;
		}
		return null;
	}
}
