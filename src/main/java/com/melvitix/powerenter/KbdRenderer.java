/*
 * Forwards GLSurfaceView render callbacks to the activity's native keyboard handle.
 */
package com.melvitix.powerenter;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class KbdRenderer implements GLSurfaceView.Renderer {
	final PEKbdActivity activity;

	KbdRenderer(PEKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		activity.jni.drawFrame();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// Orientation comes from the screen size captured in onCreate, not from the surface size.
		// On a square screen neither branch runs, so the previous value, 0 by default, stays.
		if (activity.screenWidth < activity.screenHeight) {
			activity.orientation = 0;
		} else if (activity.screenHeight < activity.screenWidth) {
			activity.orientation = 1;
		}
		activity.jni.setHoverType(activity.orientation, width, height);
		activity.jni.surfaceChanged(width, height);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		activity.jni.surfaceCreated();
	}

}
