/*
 * Calls connect, disconnect and setPriority on a profile proxy object by reflection, returning the
 * call's Boolean, or null when the lookup or the call throws. Static getDisplayName prefers a
 * device alias, found by reflection, over the device's plain name.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.lang.reflect.Method;

import org.valrimex.library.DebugLog;

public class ProfileConnector {

	final Object proxy;

	public ProfileConnector(Object proxy) {
		this.proxy = proxy;
	}
	
	private static FallbackTask instance=null;
	public static void init(Context context) {
		getDisplayName(context, null);
	}
	
	/**
	 * Tries getAlias, then getAliasName; a later success overwrites the earlier alias, and a null
	 * alias falls back to getName. With a null device both lookups throw inside their try blocks,
	 * are logged, and the result is null.
	 */
	public static String getDisplayName(Context context, BluetoothDevice d) {
		String name = d != null ? d.getName() : null ;
		String alias = null;
		try {
			Method m = d.getClass().getMethod("getAlias", new Class[]{});
			if (m != null) {
				alias = (String)m.invoke(d, new Object[]{});
			}
		}
		catch(Exception e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		} catch (Error e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		}
		try {
			Method m = d.getClass().getMethod("getAliasName", new Class[]{});
			if (m != null) {
				alias = (String)m.invoke(d, new Object[]{});
			}
		}
		catch(Exception e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		} catch (Error e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		}
		
		
		return alias != null ? alias : name;
	}	

	/**
	 * throw null raises a NullPointerException when instance is set.
	 */
	public static void assertNoInstance() {
		if (instance != null) {
			throw null;
		}
	}
	
	/**
	 * Null means the reflective call failed and was logged, which is distinct from a false result
	 * returned by the proxy.
	 */
	public Boolean connect(BluetoothDevice d) {
		try {
			final Method method = proxy.getClass().getMethod("connect",  new Class[] {
					BluetoothDevice.class });
			final Boolean res = (Boolean) method.invoke(
					proxy, // the instance
					d // the parameters
			);

			return res;
		} catch (Exception e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		}
		return null;
	}

	public Boolean disconnect(BluetoothDevice d) {
		try {
			final Method method = proxy.getClass().getMethod("disconnect",  new Class[] {
					BluetoothDevice.class });
			final Boolean res = (Boolean) method.invoke(
					proxy, // the instance
					d // the parameters
			);

			return res;
		} catch (Exception e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		}
		return null;
	}
	
	/**
	 * Looks up setPriority(BluetoothDevice, int) using Integer.TYPE, since the boxed Integer class
	 * would not match a primitive parameter; also catches Error, unlike connect and disconnect.
	 */
	public Boolean setPriority(BluetoothDevice device, int priority) {
		
		try {
			final Method method = proxy.getClass().getMethod("setPriority",  new Class[] {
					BluetoothDevice.class,
					Integer.TYPE});
			final Boolean res = (Boolean) method.invoke(proxy, // the instance
					device,
					priority // the parameters
			);

			return res;
		} 
		catch(Exception e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		} catch (Error e) {
			DebugLog.logWithTag(ProfileConnector.class.getName(), null, e);
		}
		
		return null;
	}	
}
