/*
 * Reads a field or calls a method by name through reflection, climbing from the object's class
 * through each superclass and opening private members; any failure gives null instead of an
 * exception.
 */
package com.medutilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseUtil {

	public static Object getFieldValue(Object obj, String name) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(obj);
			} catch (ReflectiveOperationException e) {
				// look in the superclass
			}
		}
		return null;
	}

	public static Object invokeMethod(Object obj, String name, Object[] args) {
		int count = args == null ? 0 : args.length;
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				// Matches on name and parameter count only, so among overloads of equal arity
				// whichever getDeclaredMethods lists first is invoked; null args counts as zero.
				if (method.getName().equals(name) && method.getParameterTypes().length == count) {
					try {
						method.setAccessible(true);
						return method.invoke(obj, args);
					} catch (Exception e) {
						return null;
					}
				}
			}
		}
		return null;
	}
}
