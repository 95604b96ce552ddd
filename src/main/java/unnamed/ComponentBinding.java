/*
 * Pairs a component name with its binder as two fixed values set once at construction.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ComponentBinding {
	final IBinder binder;
	final ComponentName component;

	public ComponentBinding(ComponentName component, IBinder binder) {
		this.component = component;
		this.binder = binder;
	}
}
