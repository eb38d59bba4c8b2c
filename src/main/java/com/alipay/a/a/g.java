/*
 * Catch-all bean converter that uses reflection over the class and each superclass up to Object.
 * Reading needs an org.json.alipay.b input and a Class with a no-argument constructor; each
 * declared field whose name passes object.b is set from object.a, converted by e.a against the
 * field's generic type. Writing collects non-static fields into a TreeMap keyed by field name, so
 * keys come out sorted. Any throwable is rethrown unchanged through sneakyThrow.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * Any Object.
 */
@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class g implements i, j {

    @Override
    public final Object a(Object jo, Type type) {
        if (!jo.getClass().equals(org.json.alipay.b.class)) {
            return null;
        }
        org.json.alipay.b object = (org.json.alipay.b) jo;
        Class<?> clazz = (Class<?>) type;
        try {
            Object javabean = clazz.newInstance();
            // Subclass fields are visited before superclass fields, so a name declared in both is
            // set on each.
            while (!clazz.equals(Object.class)) {
                Field[] declaredFields = clazz.getDeclaredFields();
                if (declaredFields != null && declaredFields.length > 0) {
                    for (Field field : declaredFields) {
                        String filedName = field.getName();
                        Type ftype = field.getGenericType();
                        if (object.b(filedName)) {
                            // This is what allows private or otherwise inaccessible fields to be
                            // written.
                            field.setAccessible(true);
                            Object value = object.a(filedName);
                            Object fieldValue = e.a(value, ftype);
                            field.set(javabean, fieldValue);
                        }

                    }
                }
                clazz = clazz.getSuperclass();
            }
            return javabean;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

	@Override
	public final boolean a(Class<?> clazz) {
		// Because it accepts every class, this converter sits last in both registries.
		return true; // Always
	}

	@Override
	public final Object a(Object javaObject) {
		try {
			Map<String, Object> fieldMap = new TreeMap<String, Object>();
			Class<?> clazz = javaObject.getClass();
			while (true) {
				Field[] fields = clazz.getDeclaredFields();
				if (clazz.equals(Object.class)) {
					break;
				}
				if (fields != null && fields.length > 0) {
					for (Field field : fields) {
						// this$0 is the synthetic reference an inner class holds to its enclosing
						// instance, and it is left out, as are static fields.
						if (field != null && javaObject != null && !"this$0".equals(field.getName())
								&& !Modifier.isStatic(field.getModifiers())) {
							// must set as accessible.
							boolean accessible = field.isAccessible();
							field.setAccessible(true);
							Object value = field.get(javaObject);
							if (value == null) {
								// Null fields, and values that f.b turns into null, are left out
								// of the map.
								continue;
							}
							field.setAccessible(accessible);
							value = f.b(value);
							if (value == null) {
								continue;
							}
							// Superclasses are visited later, so a superclass field with the same
							// name replaces the subclass entry: Child.id 1 and Parent.id 2 give
							// id=2.
							fieldMap.put(field.getName(), value);
						}
					}
				}
				clazz = clazz.getSuperclass();
			}
			return fieldMap;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
