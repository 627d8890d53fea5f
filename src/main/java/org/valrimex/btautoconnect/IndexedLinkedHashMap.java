/*
 * LinkedHashMap adding getValueAt, a linear walk of values in insertion order that returns null
 * past the end.
 */
package org.valrimex.btautoconnect;

import java.util.LinkedHashMap;

class IndexedLinkedHashMap<K,V> extends LinkedHashMap<K, V> {
	
	public V getValueAt(int index) {
		int i=0;
		for (V value : this.values()) {
			if (i==index) {
				return value;
			}
			++i;
		}
		return null;
	}
}
