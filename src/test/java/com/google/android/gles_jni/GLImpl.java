package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/** Test-only GL for Robolectric (see EGLImpl): nothing is ever drawn with it. */
public class GLImpl implements GL {
}
