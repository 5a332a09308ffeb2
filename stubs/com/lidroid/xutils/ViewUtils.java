// Stand-in for xUtils' ViewUtils: fills the @ViewInject fields of a holder from a view tree.
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Sets each @ViewInject field declared by handler's class to root.findViewById(value). */
	public static void inject(Object handler, View root) {
		// Only @ViewInject is handled; xUtils also binds @ResInject resources and event
		// annotations such as @OnClick.
		for (Field field : handler.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			field.setAccessible(true);
			try {
				field.set(handler, root.findViewById(inject.value()));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
