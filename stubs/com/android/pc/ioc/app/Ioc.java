// Stand-in for the outside IoC library (no registry serves it): assets/config.properties, and the injection of the
// @InjectLayer layout, the @InjectAll views (id = field name) and the @InjectBinder clicks (OnClick, the only one).
package com.android.pc.ioc.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectLayer;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class Ioc {
	private static final Ioc ioc = new Ioc();
	private Properties config;

	public static Ioc getIoc() {
		return ioc;
	}

	public String getConfigValue(String key) {
		return config.getProperty(key);
	}

	public void inject(Activity activity) throws Exception {
		if (config == null) {
			config = new Properties();
			config.load(new InputStreamReader(activity.getAssets().open("config.properties"), "UTF-8"));
		}
		InjectLayer layer = activity.getClass().getAnnotation(InjectLayer.class);
		if (layer != null) {
			activity.getLayoutInflater().inflate(layer.value(), (ViewGroup) activity.findViewById(layer.parent()));
		}
		for (Field field : activity.getClass().getDeclaredFields()) {
			if (!field.isAnnotationPresent(InjectAll.class)) {
				continue;
			}
			Constructor<?> constructor = field.getType().getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			Object views = constructor.newInstance(activity);
			for (Field f : field.getType().getDeclaredFields()) {
				if (f.isSynthetic()) {
					continue;
				}
				View view = activity.findViewById(activity.getResources().getIdentifier(f.getName(), "id", activity.getPackageName()));
				f.setAccessible(true);
				f.set(views, view);
				InjectBinder binder = f.getAnnotation(InjectBinder.class);
				if (binder != null) {
					Method method = activity.getClass().getMethod(binder.method(), View.class);
					view.setOnClickListener(v -> {
						try {
							method.invoke(activity, v);
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
					});
				}
			}
			field.setAccessible(true);
			field.set(activity, views);
		}
	}
}
