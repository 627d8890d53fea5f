/*
 * WorkerBase subclass constructed with a null context, overriding nothing.
 */
package org.valrimex.btautoconnect;

public class FallbackTask extends WorkerBase {

	protected FallbackTask() {
		super(null);
	}
}
